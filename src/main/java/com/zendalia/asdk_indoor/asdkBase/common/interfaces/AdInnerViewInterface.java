package com.zendalia.asdk_indoor.asdkBase.common.interfaces;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.AdInnerViewOnDrawListener;

/**
 * The view that draws one ad's creative.
 */
public interface AdInnerViewInterface {
	void setOnDrawListener(AdInnerViewOnDrawListener listener);

	View getView();

	/**
	 * Draws text at the given margins from the gravity's edges and returns the area it covers.
	 */
	RectF drawtext(Canvas canvas, String text, int size, int right, int top, int gravity, boolean withBackground);

	void drawAdLogo(Canvas canvas, float textSize);

	boolean renderAdView(AbsHjAd.Ad ad);

	boolean showView();
}
