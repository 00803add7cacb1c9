package com.zendalia.asdk_indoor.asdkBase.core.clickac.loopweb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.common.schedule.ThreadManager;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpHelper;

/**
 * Shows an ad's web page (extra url) and sends its click trackers (extra trck_url) once: when the
 * page starts loading for ctop 1, when it has loaded for ctop 2.
 */
public class BrowserActivity extends Activity implements ClickAdStateChangListener, View.OnClickListener {
	private BrowserPagNative page;
	private String[] clickTrackers;
	private int ctop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clickTrackers = getIntent().getStringArrayExtra("trck_url");
		ctop = getIntent().getIntExtra("ctop", 0);
		page = new BrowserPagNative(this, this);
		page.setListener(this);
		setContentView(page.getView());
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			page.load(url);
		}
	}

	@Override
	public void onClickAdStateChang(int state) {
		if ((ctop == 1 && state == 3) || (ctop == 2 && state == 4)) {
			final String[] trackers = clickTrackers;
			clickTrackers = null;
			for (int i = 0; trackers != null && i < trackers.length; i++) {
				final String tracker = trackers[i];
				ThreadManager.getLongPool().execute(new Runnable() {
					@Override
					public void run() {
						HttpHelper.HttpResult result = HttpHelper.download(tracker);
						if (result != null) {
							result.close();
						}
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onBackPressed() {
		if (!page.goBack()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		page.close();
		super.onDestroy();
	}
}
