/*
 * Click handler for a native ad view: it forwards the click to the response, reports event 2
 * through access$3300, then calls access$6400 with true, the same flag ReportClickListener passes.
 */
package com.zendalia.floating;

import android.view.View;

import com.zendalia.asdk_indoor.asdk.hjAd.HjNativeAd$NativeResponse;

class NativeAdClickListener implements View.OnClickListener {
    final FloatingAdManager owner;
    final HjNativeAd$NativeResponse response;

    NativeAdClickListener(FloatingAdManager adManager, HjNativeAd$NativeResponse hjNativeAd$NativeResponse) {
        this.owner = adManager;
        this.response = hjNativeAd$NativeResponse;
    }

    @Override
    public void onClick(View view) {
        this.response.handleClick(view);
        FloatingAdManager.access$3300(this.owner, 2);
        FloatingAdManager.access$6400(this.owner, true);
    }
}
