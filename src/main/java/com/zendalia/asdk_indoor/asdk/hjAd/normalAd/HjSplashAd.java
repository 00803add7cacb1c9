/*
 * Splash ad that can replace the plain auto-close timer with a visible once-a-second countdown. It
 * registers itself as clickChangeListener, so click state changes passed to the controller come
 * back to onClickAdStateChang, which pauses or restarts the countdown.
 */
package com.zendalia.asdk_indoor.asdk.hjAd.normalAd;

import android.content.Context;

import com.zendalia.asdk_indoor.asdkBase.common.ConstantPool.AdType;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;

public class HjSplashAd extends AbsHjAdNormal<HjSplashAdView> implements ClickAdStateChangListener{
    boolean isShowcCountDown;
    long showAdTime = 3;
    // 定时器标签
    private CountDownTask downCountTask = new CountDownTask(this);

    public HjSplashAd(Context context, String appid, String pk,String adKey) {
        super(context, appid, pk,adKey);
        this.adType = AdType.SPLASH;
        clickChangeListener = this;
    }

    @Override
    protected HjSplashAdView creatAdView(Context context) {
        return new HjSplashAdView(this, context);
    }

    @Override
    protected void onAdClose(int closeType) {
        removeSelf(true);
    }

    @Override
    protected void onAdViewShow() {
        if(isShowcCountDown){
            if(hjAdInterface!=null){
                hjAdInterface.onDisplayAd(getAdView(), adInfo);
            }
            // Converts the display time to whole seconds, so 5500 ms gives 5; the autoClose flag
            // is not consulted on this path.
            showAdTime = autoCloseTime / 1000;
            HjUIUtils.postDelayed(downCountTask, 1000);
        }else{
            super.onAdViewShow();
        }
    }

    @Override
    public void onClickAdStateChang(int state) {
        // States 1 and 32 pause the countdown. States 2, 33 and 34 cancel any pending tick and, if
        // the countdown is on, resume it after 500 ms.
        switch (state) {
            case 1:
            case 32:
                HjUIUtils.removeCallbacks(downCountTask);
                break;
            case 2:
            case 33:
            case 34:
                HjUIUtils.removeCallbacks(downCountTask);
                if(isShowcCountDown){
                    HjUIUtils.postDelayed(downCountTask, 500);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置开屏广告
     * @param isShowcCountDown 是否显示倒计时文字
     */
    public void showCountDown(boolean isShowcCountDown){
        this.isShowcCountDown=isShowcCountDown;
    }

}
