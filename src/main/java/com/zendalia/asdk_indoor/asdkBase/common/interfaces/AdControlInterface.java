/*
 * Declares what an ad slot needs from its controller: requesting ads, reporting errors and
 * displays, handling clicks, making creative views and loading images.
 */
package com.zendalia.asdk_indoor.asdkBase.common.interfaces;

import android.content.Context;
import android.view.View;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;

/**
 * What an ad slot asks of its controller.
 */
public interface AdControlInterface {
	boolean isViewCovered(View view, float split);

	void reportEro(AbsHjAd.Ad ad, String erosmsg, boolean show);

	void requestAd(String appId, String appKey, int type, int[] sizes);

	void requestAd(int type, int[] sizes);

	/**
	 * The listener gets the states after the click, as listed in ClickAdStateChangListener.
	 */
	void clickAd(AbsHjAd.Ad ad, ClickAdStateChangListener listener);

	void reportDisCase(AbsHjAd.Ad ad);

	AdInnerViewInterface getAdInnerView(Context context, int type, int style);

	void loadImage(View view, String path);
}
