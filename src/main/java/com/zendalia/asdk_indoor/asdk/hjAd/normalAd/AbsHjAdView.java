/*
 * Hosts the controller's inner ad view in a FrameLayout sized by each subclass's getViewSize, and
 * turns drawing, touches and clicks into actions on the owning AbsHjAdNormal. The inner view's
 * draw callback reaches drawView through DrawListener, where subclasses paint the label and close
 * sign. drawCloseView records the close hit area that TouchListener tests. Other taps become
 * onClick, which reports the click and may close the ad. showAdView is the display step run from
 * ShowAdTask, and detaching from the window always requests a close.
 */
package com.zendalia.asdk_indoor.asdk.hjAd.normalAd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd.Ad;
import com.zendalia.asdk_indoor.asdkBase.common.HjConfig;
import com.zendalia.asdk_indoor.asdkBase.common.interfaces.AdInnerViewInterface;
import com.zendalia.asdk_indoor.asdkBase.common.utils.DrawableUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;

public abstract class AbsHjAdView extends FrameLayout implements View.OnClickListener {
    protected static final int RENDER_AD_TIMEOUT = 2 * 1000;
    final AbsHjAdNormal<?> adNormal;
    protected boolean mAttach;
    protected int[] screenSizes = HjUIUtils.getScreenSize(true);
    boolean canClose;
    /**
     * Hit rectangle of the close sign from the last draw; it is null while the button is hidden,
     * so taps then fall through to onClick.
     */
    RectF closeArea;
    protected AdInnerViewInterface innerView;
    int adType=-1;
    @SuppressLint("ClickableViewAccessibility")
    protected AbsHjAdView(AbsHjAdNormal adNormal, Context context) {
        super(context);
        this.adNormal=adNormal;
        // Both setters are final and ignore their argument, so these calls install this view's own
        // click handler and a TouchListener.
        setOnTouchListener(null);
        setOnClickListener(null);
        setVisibility(GONE);
        // getViewSize runs here, before subclass constructor bodies, so implementations may only
        // use base-class state such as screenSizes.
        int[] ads = getViewSize();
        innerView=adNormal.adController.getAdInnerView(context,ads[0],ads[1]);
        innerView.setOnDrawListener(new DrawListener(this,adNormal));
        addView(innerView.getView(),new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Called from checkView's background thread, hence postInvalidate; the next draw then records
     * closeArea.
     */
    final void showCloseBtn(){
        if(adNormal.isCloseBtnVisible) {
            canClose=true;
            innerView.getView().postInvalidate();
        }
    }



    protected void drawCloseView(Canvas canvas, int size, String text, int right){
        if(!adNormal.isCloseBtnVisible || !canClose){
            closeArea=null;
        }else if(!TextUtils.isEmpty(text)){
             closeArea=innerView.drawtext(canvas,text,size,right,getSmartSize(14),
                   Gravity.RIGHT | Gravity.TOP, true);
        }else{
            closeArea= innerView.drawtext(canvas, AbsHjAdNormal.CLO_SIGN,size,right,0,
                    Gravity.RIGHT | Gravity.TOP, true);
        }
    }

    protected void drawLogo(Canvas canvas, float textSize) {
        innerView.drawAdLogo(canvas,textSize);
    }

    protected abstract void drawView(Canvas canvas);

    protected void drawtext(Canvas canvas, int size, String text, int right,int marginLeft) {
        innerView.drawtext(canvas,text,size,right,0,marginLeft,false);
    }
    /**
     * Scales against a 640-pixel-wide layout: on a 1080-pixel screen, 14 becomes 1080/640*14 =
     * 23.6, truncated to 23.
     */
    protected int getSmartSize(int size){
        return (int) (screenSizes[0]/(640d)*size);
    }


    public boolean isAttachToWindow(){
        return mAttach;
    }

    @Override
    protected void onAttachedToWindow() {
        mAttach=true;
        HjAdLogUtils.i(getClass().getSimpleName()+"onAttachedToWindow");
        super.onAttachedToWindow();
    }


    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped; adInfo must already be set by onAdReach, or the URL check
        // below throws.
        if(HjUIUtils.isFastDoubleClick()){
            return;
        }
        if(adNormal.hjAdInterface!=null){
            adNormal.hjAdInterface.onClickAd(adNormal.adInfo,adNormal.clickChangeListener,adNormal.adController);
        }
        // Clicks whose URL starts with the test-server prefix reach the listener but are not
        // passed to the controller.
        if (!adNormal.adInfo.clkurl.startsWith("http://ad-test.example")) {
            adNormal.adController.clickAd(adNormal.adInfo, adNormal.clickChangeListener);
        }
        if(HjConfig.isMonkeyTest() || adNormal.closeWhenAdClicked){

            adNormal.closeView(5);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttach=false;
        // Reason 3: CloseViewTask notifies the listener but skips onAdClose, since the view is
        // already off the window.
        adNormal.closeView(3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] sizes=getViewSize();
        int width=0;
        int height=0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (widthMode){
            case MeasureSpec.EXACTLY:
                width=widthSize+getPaddingLeft()+getPaddingRight();
                break;
            // Without an exact size, the subclass size plus padding is used, and the spec is
            // rewritten as EXACTLY so children get the same size. For example, an insert ad on a
            // 1080-pixel screen with no padding measures 972 by 729.
            default:
                if(sizes!=null)
                {
                    width=sizes[0]+getPaddingLeft()+getPaddingRight();
                    widthMeasureSpec=MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY);
                }
                break;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode){
            case MeasureSpec.EXACTLY:
                height=heightSize+getPaddingBottom()+getPaddingTop();
                break;
            default:
                if(sizes!=null)
                {
                    height=sizes[1]+getPaddingTop()+getPaddingBottom();
                    heightMeasureSpec=MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY);
                }
                break;
        }
        setMeasuredDimension(width,height);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected boolean renderAdView(Ad ad) {
        return innerView.renderAdView(ad);
    }

    @Override
    public final void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(this);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(new TouchListener(this));
    }

    void showAdView() {
        try{
            // Display fails if the ad was already dismissed, the inner view returns false, or it
            // throws. Clearing isShow then makes checkView report the failure and close.
            if(!adNormal.isDismiss && innerView.showView()){
                startAnimation(DrawableUtils.getDisplayAnim());
                HjAdLogUtils.i(getClass().getSimpleName()+"VISIBLE");
            }else {
                adNormal.isShow=false;
            }
        }catch (Exception e){
            adNormal.isShow=false;
            e.printStackTrace();
        }
        if(adNormal.isShow){
            adNormal.onAdViewShow();
        }
    }

    public abstract int[] getViewSize();
}
