package com.zendalia.asdk_indoor.asdk.hjAd.listener;

import com.zendalia.asdk_indoor.asdkBase.common.listeners.AdErrorListener;

public interface HjAdAPIListener extends AdErrorListener {
	/** The ads as JSON: app_id and ads, each with its uuid. */
	void onAdReach(String json);
}
