/*
 * UI-thread step that wraps the received ads as native responses and passes them to the listener,
 * or reports error -7 when none are usable.
 */
package com.zendalia.asdk_indoor.asdk.hjAd;

import com.zendalia.asdk_indoor.asdk.hjAd.listener.HjNativeAdListener;

import java.util.List;

class NativeReachTask implements Runnable {
	final HjNativeAd nativeAd;
	final List ads;

	NativeReachTask(HjNativeAd nativeAd, List ads) {
		this.nativeAd = nativeAd;
		this.ads = ads;
	}

	@Override
	public void run() {
		List<HjNativeAd$NativeResponse> nativeResponses = nativeAd.parseData(ads);
		if (nativeResponses != null && nativeResponses.size() > 0) {
			((HjNativeAdListener) nativeAd.hjAdInterface).onAdReach(nativeResponses);
		} else {
			((HjNativeAdListener) nativeAd.hjAdInterface).onAdError("广告返回为空", -7);
		}
	}
}
