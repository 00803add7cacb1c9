/*
 * Click-state wrapper: it passes each state to the wrapped listener, then sends the ad's click
 * tracker once when the web page reaches the stage that the ad's ctop selects.
 */
package com.zendalia.asdk_indoor.asdkBase.core.adProxy;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.core.repero.HjEorMsg;

class ClickStateForwarder implements ClickAdStateChangListener {
	final HjAdController controller;
	final ClickAdStateChangListener listener;
	final AbsHjAd.Ad ad;

	ClickStateForwarder(HjAdController controller,
			ClickAdStateChangListener listener,
			AbsHjAd.Ad ad) {
		this.controller = controller;
		this.listener = listener;
		this.ad = ad;
	}

	@Override
	public void onClickAdStateChang(int state) {
		HjAdLogUtils.i("onClickAdStateChang----" + state
				+ HjEorMsg.formatDate(System.currentTimeMillis()));
		if (this.listener != null)
			this.listener.onClickAdStateChang(state);

		// ctop 1 tracks the click at page-load start (state 3), ctop 2 at page-load finish (state
		// 4); the shared isSubmitClkTrk flag stops a second send.
		if ((this.ad.ctop == 1) && (state == 3)) {
			HjAdLogUtils.i("web 页开始加载   页面开始加载发送点击监播");
			if (!this.ad.isSubmitClkTrk) {
				this.ad.isSubmitClkTrk = true;
				this.controller.submitTracker(this.ad, 1);
			}
		}
		if ((this.ad.ctop == 2) && (state == 4)) {
			HjAdLogUtils.i("web 页加载完毕   页面加载完毕之后发送点击监播");
			if (!this.ad.isSubmitClkTrk) {
				this.ad.isSubmitClkTrk = true;
				this.controller.submitTracker(this.ad, 1);
			}
		}
	}
}
