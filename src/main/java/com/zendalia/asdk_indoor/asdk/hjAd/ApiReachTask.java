/*
 * Runs on the UI thread after HjAdAPI receives ads. It converts them to a JSON string and passes
 * it to the API listener, or reports error -7 when the result is null or empty.
 */
package com.zendalia.asdk_indoor.asdk.hjAd;

import android.text.TextUtils;

import com.zendalia.asdk_indoor.asdk.hjAd.listener.HjAdAPIListener;

import java.util.List;

class ApiReachTask implements Runnable {
	final HjAdAPI api;
	final List ads;

	ApiReachTask(HjAdAPI api, List ads) {
		this.api = api;
		this.ads = ads;
	}

	@Override
	public void run() {
		String datas = api.parseData(ads);
		if (!TextUtils.isEmpty(datas)) {
			((HjAdAPIListener) api.hjAdInterface).onAdReach(datas);
		} else {
			((HjAdAPIListener) api.hjAdInterface).onAdError("广告返回为空",
					-7);
		}
	}
}
