/*
 * Shows a web page in a framed screen whose title and address come from the launching intent's
 * webTitle and webUrl extras. onCreate picks the portrait or landscape layout, binds the views,
 * sets the title only when one is given, configures the WebView and then loads the address. The
 * back key steps back through the page history before it leaves the screen.
 */
package cn.dradaria.sdk.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.util.Logger2;

public class FloatWebViewActivity extends BaseActivity {

  private WebView webView;
  private ImageView closeButton;
  private String url;
  /**
   * Both clients are created along with this activity and attached in setupWebView, so they
   * already exist when onCreate calls it.
   */
  private WebViewClient webViewClient = new FloatWebViewClient(this);
  private WebChromeClient webChromeClient = new FloatWebChromeClient(this);

  TextView titleView;
  ProgressBar progressBar2;
  String title;
  boolean canOpenLink;

  private void setupWebView() {
    WebSettings webSetting = webView.getSettings();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Blocks http resources inside https pages. The setting exists only from Lollipop on, which
      // is why the version is checked.
      webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
    webSetting.setDefaultFontSize(15);
    webSetting.setDefaultZoom(getZoomDensity());
    
    webSetting.setUseWideViewPort(true);
    webSetting.setLoadWithOverviewMode(true);
    webSetting.setJavaScriptEnabled(true);
    webSetting.supportZoom();
    webSetting.setDomStorageEnabled(true);
    webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSetting.setDefaultTextEncodingName("UTF-8");
    webView.setWebViewClient(webViewClient);
    webView.setWebChromeClient(webChromeClient);
    // Zero is a fully transparent colour, so whatever lies behind the WebView shows through until
    // the page draws.
    webView.setBackgroundColor(0);// 设置背景色
  }
  
  /**
   * Maps the screen density to a zoom level: high gives FAR, medium gives MEDIUM and low gives
   * CLOSE. Any other value, such as 320, keeps the MEDIUM default. For example, a densityDpi of
   * 240 matches DENSITY_HIGH and returns FAR.
   */
  private ZoomDensity getZoomDensity() {
    // 根据屏幕Dpi选择缩放密度
    ZoomDensity zoomDensity = ZoomDensity.MEDIUM;
    int dpi = getResources().getDisplayMetrics().densityDpi;
    switch (dpi) {
    case DisplayMetrics.DENSITY_HIGH:
      zoomDensity = ZoomDensity.FAR;
      break;
    case DisplayMetrics.DENSITY_MEDIUM:
      zoomDensity = ZoomDensity.MEDIUM;
      break;
    case DisplayMetrics.DENSITY_LOW:
      zoomDensity = ZoomDensity.CLOSE;
      break;
    default:// 其它
    }
    return zoomDensity;
  }
  
  @Override
  public void onBackPressed() {
    // The screen closes only when the page history has no earlier entry to return to.
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (appInfo.getOrientation() == 1) {
      setContentView(R.layout.activity_float_webview);
    } else {
      setContentView(R.layout.activity_float_webview_landscape);
    }

    titleView = (TextView) findViewById(R.id.tv_title);
    closeButton = (ImageView) findViewById(R.id.iv_close);
    progressBar2 = (ProgressBar) findViewById(R.id.progressBar);
    webView = (WebView) findViewById(R.id.webview);
    title = getIntent().getStringExtra("webTitle");
    url = getIntent().getStringExtra("webUrl");
    canOpenLink = getIntent().getBooleanExtra("webCanOpenLink", true);
    Logger2.info("FloatWebViewActivity", "title: %s, url: %s, canOpenLink: %s", title, url,
        canOpenLink);
    if (!TextUtils.isEmpty(title)) {
      titleView.setText(title);
    }
    
    closeButton.setOnClickListener(new FloatWebViewCloseListener(this));
    setupWebView();
    webView.loadUrl(url);
  }
}
