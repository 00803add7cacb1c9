/*
 * Shows the page named by the luaUri extra in the stubWebView of the stub_webview layout, with
 * JavaScript enabled and a StubWebViewDialogClient given this activity.
 */
package cn.dradaria.sdk.activity.lua;

import android.os.Bundle;
import android.webkit.WebView;

import cn.dradaria.sdk.R;

public class StubWebViewDialogActivity extends LuaViewBaseActivity
{
  private WebView webView;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.stub_webview);
    String str = getLuaUri();
    // findViewById finds stubWebView only because setContentView has already inflated the layout.
    this.webView = ((WebView)findViewById(R.id.stubWebView));
    this.webView.loadUrl(str);
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.setWebViewClient(new StubWebViewDialogClient(this));
  }
}
