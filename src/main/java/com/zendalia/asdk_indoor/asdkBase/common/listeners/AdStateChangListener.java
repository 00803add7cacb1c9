package com.zendalia.asdk_indoor.asdkBase.common.listeners;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;

import java.util.List;

/**
 * What a controller tells its ad slot about one request.
 */
public interface AdStateChangListener extends AdErrorListener {
	void onStart();

	void onAdReach(List<AbsHjAd.Ad> ads);
}
