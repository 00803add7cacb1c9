/*
 * Insert ad view: a box 90% of the screen width with a 4:3 width-to-height ratio, drawing the ad
 * label at top left and the close sign at top right.
 */
package com.zendalia.asdk_indoor.asdk.hjAd.normalAd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;

final class HjInsertAdView extends AbsHjAdView {
    final HjInsertAd ad;
    @SuppressLint("NewApi")
    public HjInsertAdView(HjInsertAd ad,Context context) {
        super(ad,context);
        this.ad=ad;
    }

    @Override
    protected void drawView(Canvas canvas) {
        drawtext(canvas,getSmartSize(20),AbsHjAdNormal.AD_TEXT,getSmartSize(8),Gravity.LEFT | Gravity.TOP);
        drawCloseView(canvas,getSmartSize(36),null,getSmartSize(12));

    }

    @Override
    public int[] getViewSize() {
        // For example, a 1080-wide screen gives 972 by 729.
        int width = (int)(screenSizes[0]*0.9);
        return new int[]{width,(int)(width*0.75)};
    }

}
