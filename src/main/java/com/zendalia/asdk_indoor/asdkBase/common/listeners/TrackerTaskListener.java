package com.zendalia.asdk_indoor.asdkBase.common.listeners;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;

/**
 * result is "Ok" when every tracker of the category was sent, else the error.
 */
public interface TrackerTaskListener {
	void onTrackersRetrun(AbsHjAd.Ad ad, int trackCategory, String result);
}
