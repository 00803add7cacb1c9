/*
 * Background check that reports an ad impression only once its view stops being covered.
 */
package com.zendalia.asdk_indoor.asdk.hjAd;

import android.view.View;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;

class ViewCheckTask implements Runnable {
	final HjNativeAd$NativeResponse response;
	final AbsHjAd.Ad adInfo;
	final View view;

	ViewCheckTask(HjNativeAd$NativeResponse response, View view, AbsHjAd.Ad ad) {
		this.response = response;
		this.view = view;
		adInfo = ad;
	}

	@Override
	public void run() {
		// Polls every 500 ms while isViewCovered(view, 0.5f) is true, and after 30 seconds reports
		// error -5 and stops. For example, if the view stays covered for 1.2 s, checks run at
		// about 0, 0.5, 1.0 and 1.5 s, and the impression is then reported.
		long start = System.currentTimeMillis();
		while (response.nativeAd.isViewCovered(view, 0.5f)) {
			if ((System.currentTimeMillis() - start) >= 30 * 1000) {
				String errorMsg = "eorroMsg:广告没有展现成功,aduid:" + response.getAdUUid();
				response.nativeAd.onAdError(errorMsg, -5);
				return;
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// If the response's shown flag is false after a sleep, the check ends with error -5.
			if (!response.isShow) {
				String errorMsg = "eorroMsg:广告展现失败,aduid:"
						+ response.getAdUUid();
				response.nativeAd.onAdError(errorMsg, -5);
				return;
			}
		}
		// Reached only when the view is no longer covered.
		response.nativeAd.adController.reportDisCase(adInfo);//发送广告展现
	}
}
