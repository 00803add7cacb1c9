/*
 * Binds a native ad response's image URLs to views. Response types 2 and 3 map to the manager's
 * single icon view, and each view gets the URL at the same index through the response's loadImage.
 */
package com.zendalia.floating;

import android.view.View;

import com.zendalia.asdk_indoor.asdk.hjAd.HjNativeAd$BindDataProxy;
import com.zendalia.asdk_indoor.asdk.hjAd.HjNativeAd$NativeResponse;

class ImageBinder implements HjNativeAd$BindDataProxy<View[], String[]> {
    final FloatingAdManager owner;
    final HjNativeAd$NativeResponse response;

    ImageBinder(FloatingAdManager adManager, HjNativeAd$NativeResponse hjNativeAd$NativeResponse) {
        this.owner = adManager;
        this.response = hjNativeAd$NativeResponse;
    }

    @Override
    public View[] BindData(String[] obj) {
        return bindImages(obj);
    }

    public View[] bindImages(String[] strArr) {
        View[] viewArr = null;
        switch (this.response.getType()) {
            case 2:
            case 3:
                viewArr = new View[]{this.owner.iconView};
                break;
        }
        // strArr must hold at least as many URLs as there are views; any extra URLs are ignored.
        for (int i = 0; i < viewArr.length; i++) {
            this.response.loadImage(viewArr[i], strArr[i]);
        }
        return viewArr;
    }
}
