/*
 * Receives native ad load results. On error it sets the static isFloatShow flag and logs; on
 * success it keeps the first response and sends message 21 so the handler renders it.
 */
package com.zendalia.floating;

import com.zendalia.asdk_indoor.asdk.hjAd.HjNativeAd$NativeResponse;
import com.zendalia.asdk_indoor.asdk.hjAd.listener.HjNativeAdListener;

import java.util.List;

class NativeAdCallback implements HjNativeAdListener {
    final FloatingAdManager owner;

    NativeAdCallback(FloatingAdManager adManager) {
        this.owner = adManager;
    }

    @Override
    public void onAdError(String error, int errorCode) {
        FloatingAdManager.isFloatShow = true;
        FloatingAdManager.LOG.d(error + "--" + errorCode);
    }

    @Override
    public void onAdReach(List<HjNativeAd$NativeResponse> ads) {
        if (ads != null && ads.size() != 0) {
            this.owner.nativeResponse = ads.get(0);
        }
        // Message 21 is sent even for a null or empty list, leaving any earlier response in place.
        this.owner.uiHandler.sendEmptyMessage(21);
    }
}
