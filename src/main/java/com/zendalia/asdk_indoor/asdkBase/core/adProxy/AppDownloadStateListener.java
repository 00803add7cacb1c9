/*
 * Relays one ad's app download lifecycle to an optional click-state listener as numeric states (16
 * start, 17 downloaded, 18 download error, 19 installed, 20 opened) and submits the matching
 * tracker through the controller. Flags on the Ad let each tracker fire at most once even if a
 * callback repeats, while failures become HjEorMsg reports instead.
 */
package com.zendalia.asdk_indoor.asdkBase.core.adProxy;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.AppInfo;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.DownLoadStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.core.repero.HjEorMsg;

class AppDownloadStateListener implements DownLoadStateChangListener {
	final HjAdController controller;
	final AbsHjAd.Ad ad;
	final ClickAdStateChangListener listener;

	AppDownloadStateListener(HjAdController controller,
			AbsHjAd.Ad ad,
			ClickAdStateChangListener listener) {
		this.controller = controller;
		this.ad = ad;
		this.listener = listener;
	}

	@Override
	public void onAppInsalled(AppInfo appInfo) {
		HjAdLogUtils
				.i("onAppInsalled----"
						+ HjEorMsg.formatDate(System.currentTimeMillis()));
		if (this.listener != null)
			this.listener
					.onClickAdStateChang(19);
		// isSubInstallTrk keeps tracker 4 from being sent twice for the same ad.
		if (!this.ad.isSubInstallTrk) {
			this.controller.submitTracker(this.ad, 4);
			this.ad.isSubInstallTrk = true;
		}
		HjAdLogUtils.i("app 安装成功");
	}

	@Override
	public void onAppOpen(AppInfo appInfo, boolean activated) {
		HjAdLogUtils.i("onAppOpen----"
				+ HjEorMsg.formatDate(System.currentTimeMillis()));
		if (this.listener != null)
			this.listener
					.onClickAdStateChang(20);
		// Only an activated open counts: it sends tracker 5 once; an open without activation is
		// reported as error -9 with is_show "1".
		if (activated) {
			if (!this.ad.isSubOpenTrk) {
				this.ad.isSubOpenTrk = true;
				this.controller.submitTracker(this.ad, 5);
			}
			HjAdLogUtils.i("app 打开成功");
		} else {
			HjEorMsg msg = new HjEorMsg();
			msg.eroCode = -9;
			msg.erosMsg = "app 激活监播未触发！";
			msg.is_show = "1";
			this.controller.reportEro(msg, this.ad);
			HjAdLogUtils.i(msg.erosMsg);
		}
	}

	/**
	 * Progress updates are ignored; neither the listener nor the controller sees them.
	 */
	@Override
	public void onDownLoadProgress(AppInfo appInfo, long progress) {
	}

	@Override
	public void onDownLoadedApp(AppInfo appInfo) {
		HjAdLogUtils
				.i("onDownLoadedApp----"
						+ HjEorMsg.formatDate(System.currentTimeMillis()));
		if (this.listener != null)
			this.listener
					.onClickAdStateChang(17);
		if (!this.ad.isSubLoadTrk) {
			this.ad.isSubLoadTrk = true;
			this.controller.submitTracker(this.ad, 3);
		}
	}

	@Override
	public void onDownLoadedEro(AppInfo appInfo) {
		HjAdLogUtils.i("onDownLoadedEro----"
				+ HjEorMsg.formatDate(System.currentTimeMillis()));
		if (this.listener != null)
			this.listener
					.onClickAdStateChang(18);
		// A download failure is reported as -8 with the click URL and bundle in the message, so
		// the failing package can be identified.
		HjEorMsg msg = new HjEorMsg();
		msg.eroCode = -8;
		msg.is_show = "1";
		msg.erosMsg = ("app 下载失败！url=" + this.ad.clkurl + ",pk="
				+ this.ad.bundle);
		this.controller.reportEro(msg, this.ad);
	}

	@Override
	public void onStartDownLoadApp(AppInfo appInfo) {
		HjAdLogUtils.i("onStartDownLoadApp----"
				+ HjEorMsg.formatDate(System.currentTimeMillis()));

		// For ctop 4 the click tracker goes out when download starts; isSubmitClkTrk is the same
		// flag ClickStateForwarder uses, so the click is tracked once across both paths.
		if ((this.ad.ctop == 4) && (!this.ad.isSubmitClkTrk)) {
			HjAdLogUtils.d("开始下载后发送点击监播");
			this.ad.isSubmitClkTrk = true;
			this.controller.submitTracker(this.ad, 1);
		}
		if (this.listener != null)
			this.listener
					.onClickAdStateChang(16);
	}
}
