/*
 * Detects taps on the close sign drawn by AbsHjAdView and closes the ad with reason 2 when closing
 * is allowed.
 */
package com.zendalia.asdk_indoor.asdk.hjAd.normalAd;

import android.view.MotionEvent;
import android.view.View;

import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;

  class TouchListener implements View.OnTouchListener {
    private float downX;
    private float downY;
    final AbsHjAdView view;
    TouchListener(AbsHjAdView view) {
        this.view=view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isInClick=false;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                downX = event.getX();
                downY = event.getY();
                break;
            // The hit test uses the last down or move position, not the up position. A tap inside
            // closeArea returns true and is consumed, so it never reaches onClick, even while
            // canClose is still false. Other taps return false and become normal clicks.
            case MotionEvent.ACTION_UP:
                //关闭按钮区域判断
                if (view.closeArea!=null && view.closeArea.contains((int) downX, (int) downY)) {
                    HjAdLogUtils.i("点击了关闭按钮,canClose:"+view.canClose);
                    if(view.canClose){
                        view.adNormal.closeView(2);
                    }
                    isInClick=true;
                }
                break;
        }
        return isInClick;
    }
}
