/*
 * Passes page events from the floating web view back to its activity. Load progress drives the
 * second progress bar, and the page title can fill the title view.
 */
package cn.dradaria.sdk.activity;

import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FloatWebChromeClient extends WebChromeClient {

  private final FloatWebViewActivity activity;

  FloatWebChromeClient(FloatWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    return super.onJsAlert(view, url, message, result);
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    activity.progressBar2.setProgress(view.getProgress());
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    // The page title is used only when the activity has no title of its own and the page gives a
    // non-empty one, so a preset title is never replaced.
    if (TextUtils.isEmpty(activity.title) && !TextUtils.isEmpty(title)) {
      activity.titleView.setText(title);
    }
  }
}
