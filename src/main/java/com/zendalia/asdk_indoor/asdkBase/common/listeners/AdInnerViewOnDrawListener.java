/*
 * Callback that lets a slot draw over an ad's creative once it is painted.
 */
package com.zendalia.asdk_indoor.asdkBase.common.listeners;

import android.graphics.Canvas;

public interface AdInnerViewOnDrawListener {
	void onAdDraw(Canvas canvas);
}
