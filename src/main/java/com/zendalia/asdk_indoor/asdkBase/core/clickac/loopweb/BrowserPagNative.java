package com.zendalia.asdk_indoor.asdkBase.core.clickac.loopweb;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;

import java.util.Collection;
import java.util.HashSet;

/**
 * The ad's web page, built in code: a bar with a close button over a WebView. It reports the
 * page's states to its listener: 1 shown, 2 closed, 3 page started, 4 page finished.
 */
public class BrowserPagNative {
	final Collection<String> dUrls = new HashSet<String>();
	ProgressBar progressBar;
	final Context mCx;
	final ViewGroup webPage;
	final int tableBar_h;
	final WebView webView;
	private final LinearLayout root;
	private ClickAdStateChangListener listener;

	public BrowserPagNative(Context context, View.OnClickListener onClose) {
		mCx = context;
		tableBar_h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView close = new TextView(context);
		close.setText("关闭");
		close.setTextColor(Color.WHITE);
		close.setBackgroundColor(Color.DKGRAY);
		close.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		close.setPadding(tableBar_h / 3, 0, tableBar_h / 3, 0);
		close.setOnClickListener(onClose);
		root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tableBar_h));
		webPage = new FrameLayout(context);
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PageClient());
		webView.setWebChromeClient(new BrowserProgressClient(this));
		webView.setDownloadListener(new BrowserDownloadListener(this));
		webPage.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		root.addView(webPage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
	}

	public View getView() {
		return root;
	}

	public void setListener(ClickAdStateChangListener listener) {
		this.listener = listener;
	}

	public void load(String url) {
		reportState(1);
		webView.loadUrl(url);
	}

	/**
	 * Back goes back in the page's history first; false when there is none.
	 */
	public boolean goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	public void close() {
		reportState(2);
		webView.stopLoading();
		webPage.removeView(webView);
		webView.destroy();
	}

	/**
	 * An app downloaded from the page changed state: 3 downloaded, 4 installed, 5 opened.
	 */
	void reportDownloadState(int state, String packageName) {
		HjAdLogUtils.i("web download state " + state + " " + packageName);
	}

	void reportState(int state) {
		if (listener != null) {
			listener.onClickAdStateChang(state);
		}
	}

	private class PageClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			reportState(3);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			reportState(4);
		}

		/**
		 * Web addresses stay in the page; others go to the app that handles them.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("http://") || url.startsWith("https://")) {
				return false;
			}
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mCx.startActivity(intent);
			} catch (Exception e) {
				HjAdLogUtils.e("no app for " + url);
			}
			return true;
		}
	}
}
