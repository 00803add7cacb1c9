package com.zendalia.asdk_indoor.asdk.hjAd;

import android.view.ViewGroup;

/**
 * The image urls of a native ad and the indexes of the children of the ad's view that show them,
 * paired by position.
 */
class HjNativeAd$NativeResponse$AdImags {
	final HjNativeAd$NativeResponse response;
	String[] imagurls;
	int[] imagViewIds;

	HjNativeAd$NativeResponse$AdImags(HjNativeAd$NativeResponse response, String[] imagurls) {
		this.response = response;
		this.imagurls = imagurls;
	}

	/**
	 * Loads each image into its child; with checkOnly it only checks that the children exist.
	 */
	void setValue(ViewGroup parent, boolean checkOnly) {
		if (imagurls == null || imagViewIds == null) {
			return;
		}
		for (int i = 0; i < imagViewIds.length && i < imagurls.length; i++) {
			response.checkSubView(parent, imagViewIds[i]);
			if (!checkOnly) {
				response.loadImage(parent.getChildAt(imagViewIds[i]), imagurls[i]);
			}
		}
	}
}
