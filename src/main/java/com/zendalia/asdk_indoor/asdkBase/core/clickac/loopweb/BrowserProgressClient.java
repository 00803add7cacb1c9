/*
 * Shows a thin horizontal progress bar across the top of the browser page while it loads. The
 * first progress event below 100 creates the bar lazily inside webPage, and it is hidden once
 * progress passes 99.
 */
package com.zendalia.asdk_indoor.asdkBase.core.clickac.loopweb;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;

class BrowserProgressClient extends WebChromeClient {
	final BrowserPagNative browser;
	/**
	 * Last value pushed to the bar. Events are skipped unless progress rises more than 4 above it:
	 * 10 after 0 is shown, 13 after 10 is not, and it resets to 0 when loading finishes.
	 */
	private int lastProgress;

	BrowserProgressClient(BrowserPagNative bpn) {
		browser = bpn;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		HjAdLogUtils.i("newProgress:" + newProgress);
		if (newProgress > 99) {
			if (browser.progressBar != null) {
				browser.progressBar.setVisibility(View.INVISIBLE);
				browser.progressBar.setProgress(lastProgress = 0);
			}
		} else {
			// The event that creates the bar sets no progress, so the bar first appears on a later
			// event. Its height is tableBar_h / 15, so a tableBar_h of 150 gives 10 px.
			if (browser.progressBar == null) {
				browser.progressBar = new ProgressBar(browser.mCx, null,
						android.R.attr.progressBarStyleHorizontal);
				ClipDrawable d = new ClipDrawable(new ColorDrawable(
						Color.parseColor("#ff8800")), Gravity.LEFT,
						ClipDrawable.HORIZONTAL);
				browser.progressBar.setProgressDrawable(d);
				browser.webPage.addView(
						browser.progressBar, new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT, browser.tableBar_h / 15,
								Gravity.TOP));
			} else if (newProgress - lastProgress > 4) {
				browser.progressBar.setProgress(lastProgress=newProgress);
				browser.progressBar.setVisibility(View.VISIBLE);
			}
		}
	}
}
