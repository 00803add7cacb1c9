/*
 * Sends one ad's trackers of a single category on whatever thread runs it. Every URL in the group
 * at index is fetched in order, a failure does not stop the loop, and the listener, if one is set,
 * gets a single result string at the end.
 */
package com.zendalia.asdk_indoor.asdkBase.core.track;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.TrackerTaskListener;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpHelper;

/**
 * Calls each tracker url of one category of an ad, and tells the listener "Ok" or what failed.
 */
public class TrackersTask implements Runnable {
	private final AbsHjAd.Ad ad;
	private final int index;
	private TrackerTaskListener listener;

	public TrackersTask(AbsHjAd.Ad ad, int index) {
		this.ad = ad;
		this.index = index;
	}

	public void setTrackerListener(TrackerTaskListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		String result = "Ok";
		// A null trackerGroup, or no entry for index, skips the loop, so the listener still gets
		// "Ok".
		String[] urls = ad.trackerGroup == null ? null : ad.trackerGroup.get(index);
		for (int i = 0; urls != null && i < urls.length; i++) {
			HttpHelper.HttpResult answer = HttpHelper.download(urls[i]);
			if (answer == null) {
				// Each failure overwrites result, so with two failing URLs only the later one is
				// reported.
				result = "tracker " + index + " unreachable: " + urls[i];
			} else {
				if (!answer.isOk()) {
					result = "tracker " + index + " status " + answer.getCode() + ": " + urls[i];
				}
				// Only a non-null answer holds something to close.
				answer.close();
			}
		}
		if (listener != null) {
			listener.onTrackersRetrun(ad, index, result);
		}
	}
}
