package cn.dradaria.sdk.activity.lua;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient for the stub web page: closes the loading dialog once the page has loaded or
 * failed, opens "neostore:" links in the store app and loads every other link in place.
 */
class StubWebViewClient extends WebViewClient {

    final LuaViewBaseActivity activity;

    StubWebViewClient(LuaViewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadingDialog.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.loadingDialog.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("neostore:")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        return false;
    }
}
