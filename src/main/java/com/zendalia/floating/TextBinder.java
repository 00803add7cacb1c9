/*
 * Binds a string from a native ad response into the given TextView and returns that same view as
 * the bound result.
 */
package com.zendalia.floating;

import android.view.View;
import android.widget.TextView;

import com.zendalia.asdk_indoor.asdk.hjAd.HjNativeAd$BindDataProxy;

class TextBinder implements HjNativeAd$BindDataProxy {
    final FloatingAdManager owner;
    final TextView textView;

    TextBinder(FloatingAdManager adManager, TextView textView) {
        this.owner = adManager;
        this.textView = textView;
    }

    @Override
    public Object BindData(Object obj) {
        // The raw interface passes Object, so anything other than a String throws
        // ClassCastException here.
        return bindText((String) obj);
    }

    public View bindText(String str) {
        this.textView.setText(str);
        return this.textView;
    }
}
