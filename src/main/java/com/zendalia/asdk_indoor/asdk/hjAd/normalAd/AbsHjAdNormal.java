/*
 * Drives a full-view ad from request to close. showAd asks the controller for an ad sized to the
 * lazily created view. onAdReach renders the first ad and, if that took at most 2000 ms, posts
 * ShowAdTask, which shows the view and starts checkView on a background thread. checkView waits
 * until isViewCovered returns false, then reveals the close button and reports the display. Every
 * close goes through closeView with a reason code. The isShow and isDismiss flags are shared with
 * the view and the tasks: they gate display and make closing happen once.
 */
package com.zendalia.asdk_indoor.asdk.hjAd.normalAd;

import android.content.Context;

import com.zendalia.asdk_indoor.asdk.hjAd.listener.HjAdListener;
import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd.Ad;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdFileUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjSystemUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;
import com.zendalia.asdk_indoor.asdkBase.core.adProxy.AdInnerView;

import java.util.List;
import java.util.Properties;

public abstract class AbsHjAdNormal<T extends AbsHjAdView> extends AbsHjAd<HjAdListener> {
    protected long autoCloseTime = 3000;
    protected Ad adInfo;
    protected ClickAdStateChangListener clickChangeListener;
    protected boolean isDismiss;
    protected boolean isShow;
    boolean isCloseBtnVisible = true;
    boolean closeWhenAdClicked = true;
    private String app_id;
    private String pk;
    private boolean isShowNow = true;
    private boolean autoClose = true;
    private AbsHjAdView adView;

    protected AbsHjAdNormal(Context context, String appid, String id, String adKey) {
        super(context, adKey);
        app_id = appid;
        pk = id;

    }

    public void canAutoCloseWhenDisplay(boolean autoClose) {
        this.autoClose = autoClose;
    }

    /**
     * Blocks its thread with 500 ms sleeps, so it runs on the thread ShowAdTask starts. A view
     * that stays covered and never attaches fails about 3000 ms in. A view whose showAdView
     * cleared isShow fails after the next sleep.
     */
    public void checkView() {
        long l = System.currentTimeMillis();
        while (isViewCovered(adView, 0.5F)) {
            if (adView != null && !adView.mAttach && System.currentTimeMillis() - l >= 3000) {
                isShow = false;
                onAdError("广告没有展现成功", -5);
                return;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!isShow) {
                onAdError("广告展现失败", -5);
                return;
            }
        }
        adView.showCloseBtn();
        adController.reportDisCase(adInfo);
    }

    /**
     * Reason codes used here: 0 timed close, 2 close button, 3 detached from window, 4 error, 5 ad
     * clicked.
     */
    void closeView(int reason) {
        HjUIUtils.post(new CloseViewTask(this,reason));
    }

    protected abstract <T extends AbsHjAdView> T creatAdView(Context context);

    /**
     * Synchronized so concurrent first calls build a single view; later calls return that same
     * instance.
     */
    synchronized <T extends AbsHjAdView> T getAdView() {
        if (adView == null) {
            adView = creatAdView(context);
        }
        return (T) adView;
    }



    protected abstract void onAdClose(int closeType);

    @Override
    public void onAdError(String errMsg, int errCode) {
        super.adInfo = adInfo; super.isShow = isShow; // the report reads AbsHjAd's copies
        super.onAdError(errMsg, errCode);
        // Reason 4 makes CloseViewTask skip the listener's onCloseAd, leaving only the error
        // report, but onAdClose still runs.
        closeView(4);
    }

    @Override
    public void onAdReach(List<Ad> ads) {
        adInfo = ads.get(0);
        long l = System.currentTimeMillis();
        HjAdLogUtils.i("start connet ");
        // Render time is measured synchronously against 2000 ms, so a render that succeeds in 2500
        // ms still fails with -3. A failed render, or isShowNow being false, fails with -4.
        if (getAdView().renderAdView(adInfo) && isShowNow) {
            l = System.currentTimeMillis() - l;
            HjAdLogUtils.i("end connet cast " + l);
            if (l <= 2000) {
                isShow = true;
                HjUIUtils.post(new ShowAdTask(this));
            } else {
                onAdError("广告渲染超时", -3);
            }
        } else {
            onAdError("广告渲染失败，createType:" + adInfo.creative_type, -4);
        }
    }

    /**
     * Runs only after a successful display, so the auto-close delay counts from the moment the
     * view is shown.
     */
    protected void onAdViewShow() {
        if (hjAdInterface != null) {
            hjAdInterface.onDisplayAd(getAdView(), adInfo);
        }
        if (autoClose) {
            HjUIUtils.postDelayed(new CloseTask(this), autoCloseTime);
        }
    }

    protected void removeSelf(boolean skip) {
        HjUIUtils.removeSelf(getAdView());
    }

    public void setAutoCloseTime(long time) {
        // Example: 1000 becomes 3000, 5000 stays 5000.
        this.autoCloseTime = Math.max(time, 3000);
    }

    public void setCloseBtnVisible(boolean isVisible) {
        isCloseBtnVisible = isVisible;
    }

    void setCloseWhenAdClicked(boolean close) {
        closeWhenAdClicked = close;
    }

    public void showAd() {
        showAd(hjAdInterface);
    }

    public void showAd(HjAdListener adListener) {
        isShowNow = true;
        hjAdInterface = adListener;
        adController.requestAd(app_id, pk, adType.getType(), getAdView().getViewSize());
    }

    /**
     * Only changes the ad already received; before an ad arrives it does nothing, and the next
     * onAdReach replaces adInfo.
     */
    public void useDefaultClickStrategy(boolean isUseClickStrategy) {
        if (adInfo != null) {
            adInfo.useDefaltClickPolicy = isUseClickStrategy;
        }
    }

    /**
     * Shared by all ads and fixed at class load; AD_TEXT is the insert view's label, and CLO_SIGN
     * is drawn when drawCloseView gets no text.
     */
    static String AD_TEXT;
    static String CLO_SIGN;
    static String CLO_TEXT;
    static {
        AD_TEXT = AdInnerView.AD_TEXT;
        CLO_SIGN = AdInnerView.CLO_SIGN;
        CLO_TEXT = AdInnerView.CLO_TEXT;
        // The three texts are overridden from the "zendalia_ad" properties only when the SDK level
        // is above 8. Missing keys keep the AdInnerView defaults.
        if(HjSystemUtils.getSDK_INT()>8){
            Properties properties = HjAdFileUtils.getProperties("zendalia_ad");
            if (properties != null) {
                AD_TEXT = properties.getProperty("adText",AD_TEXT);
                CLO_SIGN = properties.getProperty("cloSign",CLO_SIGN);
                CLO_TEXT= properties.getProperty("cloText",CLO_TEXT);
            }
        }
    }

}
