package com.zendalia.asdk_indoor.asdk.hjAd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One text field of a native ad and the index of the child of the ad's view that shows it.
 */
class HjNativeAd$NativeResponse$AdText {
	final HjNativeAd$NativeResponse response;
	String text;
	int textViewId;

	HjNativeAd$NativeResponse$AdText(HjNativeAd$NativeResponse response, String text) {
		this.response = response;
		this.text = text;
	}

	/**
	 * Writes the text into the bound child; with checkOnly it only checks that the child exists.
	 */
	void setValue(ViewGroup parent, boolean checkOnly) {
		response.checkSubView(parent, textViewId);
		View view = parent.getChildAt(textViewId);
		if (!checkOnly && view instanceof TextView) {
			((TextView) view).setText(text);
		}
	}
}
