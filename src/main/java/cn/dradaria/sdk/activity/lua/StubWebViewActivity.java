package cn.dradaria.sdk.activity.lua;

import android.os.Bundle;
import android.webkit.WebView;

public class StubWebViewActivity extends LuaViewBaseActivity
{
  private WebView webView;

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903096);
    String str = getLuaUri();
    this.webView = ((WebView)findViewById(2131099837));
    this.webView.loadUrl(str);
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.setWebViewClient(new StubWebViewClient(this));
  }
}
