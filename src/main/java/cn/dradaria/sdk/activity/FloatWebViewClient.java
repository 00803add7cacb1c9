/*
 * Controls page loading in the floating web view. The second progress bar is shown when a page
 * starts and hidden when it finishes or fails. Link navigation is filtered: the activity's flag
 * can block all links, and one custom scheme is handed to another app instead of loaded here.
 */
package cn.dradaria.sdk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.dradaria.sdk.util.Logger2;

class FloatWebViewClient extends WebViewClient {

  private final FloatWebViewActivity activity;

  FloatWebViewClient(FloatWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadResource(WebView view, String url) {
    super.onLoadResource(view, url);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    activity.progressBar2.setVisibility(View.GONE);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    activity.progressBar2.setVisibility(View.VISIBLE);
  }

  @Override
  public void onReceivedError(WebView view, int errorCod, String description, String failingUrl) {
    super.onReceivedError(view, errorCod, description, failingUrl);
    activity.progressBar2.setVisibility(View.GONE);
  }

  @Override
  public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String s, String s1) {
    super.onReceivedHttpAuthRequest(view, handler, s, s1);
  }

  @Override
  @SuppressLint("NewApi")
  public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
    super.onReceivedLoginRequest(view, realm, account, args);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Returning true tells the web view the load is handled. The current page stays, and only a
    // log line records the blocked URL.
    if (!activity.canOpenLink) {
      Logger2.info("FloatWebViewActivity", "can not open link: %s, because is set.", url);
      return true;
    }
    // URLs with this scheme go out as an ACTION_VIEW intent. Returning true keeps the web view
    // from trying to load them itself.
    if (url.startsWith("neostore:")) {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(url));
      activity.startActivity(intent);
      return true;
    }
    // Every other URL follows the default handling.
    return super.shouldOverrideUrlLoading(view, url);
  }
}
