package com.zendalia.asdk_indoor.asdkBase.common.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class DrawableUtils {

	/**
	 * Fade-in of an ad view as it is shown.
	 */
	public static Animation getDisplayAnim() {
		Animation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(300);
		return animation;
	}
}
