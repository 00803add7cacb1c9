/*
 * Native feed ad request. requestAd stores the listener and delegates to the base request. When
 * ads arrive, onAdReach posts NativeReachTask to the UI thread, which calls parseData to wrap each
 * usable ad in a NativeResponse.
 */
package com.zendalia.asdk_indoor.asdk.hjAd;

import android.content.Context;
import android.view.ViewGroup;

import com.zendalia.asdk_indoor.asdk.hjAd.listener.HjNativeAdListener;
import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.ConstantPool;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 信息流广告
 *
 */
public final class HjNativeAd extends AbsHjAd<HjNativeAdListener> {

	public HjNativeAd(Context context, String thirdPpkId, ViewGroup container) {
		super(context, thirdPpkId);
		adType = ConstantPool.AdType.NATIVE;
	}

	final List<HjNativeAd$NativeResponse> parseData(List<AbsHjAd.Ad> ads) {
		// Null ads and ads without native data are dropped, so the result may be shorter than the
		// input, or empty.
		List<HjNativeAd$NativeResponse> responses = new ArrayList<HjNativeAd$NativeResponse>(ads.size());
		for (AbsHjAd.Ad ad : ads) {
			if (ad != null && ad.nativ != null) {
				responses.add(new HjNativeAd$NativeResponse(this, ad));
			}
		}
		return responses;
	}

	@Override
	public void onAdReach(List<AbsHjAd.Ad> ads) {
		HjUIUtils.post(new NativeReachTask(this, ads));
	}

	public void requestAd(String appId, String pk, HjNativeAdListener listener) {
		// The listener is set first because NativeReachTask casts and calls it.
		this.hjAdInterface = listener;
		super.requestAd(appId, pk, null);
	}
}
