/*
 * Bridges the inner view's draw callback to the hosting AbsHjAdView's drawView, so each redraw of
 * the inner view also paints the subclass's label and close sign.
 */
package com.zendalia.asdk_indoor.asdk.hjAd.normalAd;

import android.graphics.Canvas;

import com.zendalia.asdk_indoor.asdkBase.common.listeners.AdInnerViewOnDrawListener;

class DrawListener implements AdInnerViewOnDrawListener {
    final AbsHjAdView view;
    final AbsHjAdNormal adNormal;
    DrawListener(AbsHjAdView absHjAdView,AbsHjAdNormal splashAd) {
        view=absHjAdView;
        adNormal=splashAd;
    }

    @Override
    public void onAdDraw(Canvas canvas) {
        view.drawView(canvas);
    }
}
