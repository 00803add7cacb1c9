package com.zendalia.asdk_indoor.asdkBase.core.clickac.loopweb;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;

/**
 * The ad's web page in a full-screen dialog over the Activity.
 */
public class BrowserDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
	private final BrowserPagNative page;

	public BrowserDialog(Activity activity) {
		super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		page = new BrowserPagNative(activity, this);
		setContentView(page.getView());
		setOnDismissListener(this);
	}

	public void setWebPagLisener(ClickAdStateChangListener listener) {
		page.setListener(listener);
	}

	/**
	 * Loads the url; the dialog shows unless hidden.
	 */
	public void load(String url, boolean hidden) {
		page.load(url);
		if (!hidden) {
			show();
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	@Override
	public void onBackPressed() {
		if (!page.goBack()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		page.close();
	}
}
