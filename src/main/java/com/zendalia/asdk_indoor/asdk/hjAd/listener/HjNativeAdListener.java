/*
 * Callback for native ad requests: failures arrive through onAdError, and the loaded ads through
 * onAdReach.
 */
package com.zendalia.asdk_indoor.asdk.hjAd.listener;

import com.zendalia.asdk_indoor.asdk.hjAd.HjNativeAd$NativeResponse;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.AdErrorListener;

import java.util.List;

public interface HjNativeAdListener extends AdErrorListener {
	void onAdReach(List<HjNativeAd$NativeResponse> ads);
}
