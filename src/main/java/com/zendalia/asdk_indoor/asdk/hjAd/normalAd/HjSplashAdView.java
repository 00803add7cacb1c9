package com.zendalia.asdk_indoor.asdk.hjAd.normalAd;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;

/**
 * Full-screen view of a splash ad: the label, the logo and the close button, which shows the
 * seconds left while the countdown runs.
 */
final class HjSplashAdView extends AbsHjAdView {
    final HjSplashAd ad;

    HjSplashAdView(HjSplashAd ad, Context context) {
        super(ad, context);
        this.ad = ad;
    }

    @Override
    protected void drawView(Canvas canvas) {
        drawtext(canvas, getSmartSize(20), AbsHjAdNormal.AD_TEXT, getSmartSize(8), Gravity.LEFT | Gravity.TOP);
        drawLogo(canvas, getSmartSize(20));
        String text = ad.isShowcCountDown ? AbsHjAdNormal.CLO_TEXT + " " + Math.max(ad.showAdTime, 0) : null;
        drawCloseView(canvas, getSmartSize(28), text, getSmartSize(20));
    }

    @Override
    public int[] getViewSize() {
        return new int[]{screenSizes[0], screenSizes[1]};
    }
}
