/*
 * Turns the server time reply into SDK clock settings. The server's seconds value, or the local
 * time when it is absent or zero, is stored together with an elapsed-realtime base and its
 * difference from local time. On failure the local clock is used as it is.
 */
package com.d.a.tracking;

import android.os.SystemClock;

import org.json.JSONObject;

import com.talmetec.sdk.common.AppUtils;

class TimeResponseHandler implements ResponseHandler
{

	final EventTrackerImpl tracker;

	TimeResponseHandler(EventTrackerImpl sender)
	{
		this.tracker = sender;
	}

	@Override
	public void onSuccess(int statusCode, JSONObject responseBody)
	{
		AppUtils.logInfo(EventTrackerImpl.TAG, "@[^_^]@ mTimeResponseHandler.onSuccess\n"
				+ "responseBody=[" + responseBody.toString() + "]");
		JSONObject data = responseBody.optJSONObject("data");
		Long now = System.currentTimeMillis();
		Long sysTime = now;
		if (data != null)
		{
			// server time comes in seconds
			sysTime = data.optLong("sysTime");
			// optLong gives 0 for a missing field, so both zero and absence fall back to local
			// time, which gives an offset of 0.
			if (sysTime != 0)
			{
				sysTime = sysTime * 1000;
			} else
			{
				sysTime = now;
			}
		}

		// For example, a server time of 1000 s becomes 1,000,000 ms, and a local time of 999,500
		// ms gives an offset of 500.
		long timeOffset = (sysTime - now);
		tracker.sdk.setTimeOffset(sysTime);
		// The base is taken alongside the server time so that both describe the same moment.
		tracker.sdk.setElapsedBase(SystemClock.elapsedRealtime());
		tracker.sdk.setLastTime(timeOffset);

	}

	@Override
	public void onFailure(Throwable e, String responseBody)
	{
		AppUtils.logError(EventTrackerImpl.TAG, "mTimeResponseHandler.onFailure\n"
				+ "exception=[" + e.getMessage() + "]\n" + "responseBody=" + responseBody);
		tracker.sdk.setElapsedBase(SystemClock.elapsedRealtime());
		tracker.sdk.setTimeOffset(System.currentTimeMillis());
	}
}
