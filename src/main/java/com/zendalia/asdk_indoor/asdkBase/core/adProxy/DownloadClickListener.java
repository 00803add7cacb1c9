/*
 * Dialog button handler that confirms an app download: it reports state 34 to the optional
 * listener, then asks the controller to download the ad's app, passing the same listener along.
 */
package com.zendalia.asdk_indoor.asdkBase.core.adProxy;

import android.content.DialogInterface;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final HjAdController controller;
	final ClickAdStateChangListener listener;
	final AbsHjAd.Ad ad;

	DownloadClickListener(HjAdController controller,
			ClickAdStateChangListener listener,
			AbsHjAd.Ad ad) {
		this.controller = controller;
		this.listener = listener;
		this.ad = ad;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.listener != null)
			this.listener
					.onClickAdStateChang(34);
		this.controller.downLoadApp(this.ad, this.listener);
	}
}
