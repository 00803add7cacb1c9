/*
 * Applies a fetched policy reply. It finds the data entry whose app_key matches this app and sets
 * the retention time, the whitelist state and the policy flags from its policys array, then saves
 * the flags. After success or failure alike, scheduleTask is posted so the timers are rebuilt for
 * the current flags.
 */
package com.d.a.tracking;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talmetec.sdk.common.AppUtils;

class PolicyResponseHandler implements ResponseHandler
{

	final EventTrackerImpl tracker;

	PolicyResponseHandler(EventTrackerImpl sender)
	{
		this.tracker = sender;
	}

	@Override
	public void onSuccess(int statusCode, JSONObject responseBody)
	{
		AppUtils.logInfo(EventTrackerImpl.TAG, "@[^_^]@ mPolicyResponseHandler.onSuccess\n"
				+ "[" + responseBody.toString() + "]");
		// A missing data array makes data.length() throw; the catch below absorbs it, and
		// scheduling still happens.
		JSONArray data = responseBody.optJSONArray("data");
		try
		{
			int count = data.length();
			for (int i = 0; i < count; i++)
			{
				JSONObject dataJson = data.getJSONObject(i);
				if (dataJson.optString("app_key").equals(tracker.sdk.getAppId()))
				{
					// cache is given in days, stored in seconds
					int cache = dataJson.optInt("cache", 3);
					// With the default of 3 days this stores 259200 seconds.
					tracker.sdk.setRetentionTime(cache * 24 * 3600);
					// Flags are cleared before they are rebuilt, so a policy absent from this
					// reply is switched off.
					Tracker.resetFlags();
					tracker.sdk.setEnabled(dataJson.optBoolean("whitelist", false));
					JSONArray policys = dataJson.optJSONArray("policys");
					// Without a policys array no policy is added, so the realtime default below
					// applies.
					int policyCount = policys == null ? 0 : policys.length();
					for (int j = 0; j < policyCount; ++j)
					{
						JSONObject policyObj = policys.getJSONObject(j);
						String policyKey = policyObj.optString("key");
						if (policyKey.equals("wifi"))
						{
							Tracker.addFlags(1);
						} else if (policyKey.equals("realtime"))
						{
							Tracker.addFlags(2);
						} else if (policyKey.equals("batch"))
						{
							Tracker.addFlags(8);
							// The batch threshold falls back to 50 when count is missing.
							tracker.sdk.setThreshold(policyObj.optInt("count",
									50));
						} else if (policyKey.equals("startup"))
						{
							Tracker.addFlags(4);
						} else if (policyKey.equals("develop"))
						{
							Tracker.addFlags(64);
						} else if (policyKey.equals("interval"))
						{
							Tracker.addFlags(16);
							// Falls back to 90000 when time is missing; scheduleTimer multiplies
							// this value by 1000.
							tracker.sdk.setFetchInterval(policyObj.optInt("time",
									90000));
						} else if (policyKey.equals("quit"))
						{
							Tracker.addFlags(32);
						}
					}
					// no sending mode (realtime, startup, batch, interval, quit) set: use realtime
					if (!Tracker.hasFlag(62))
						Tracker.addFlags(2);
					// Flags are changed and saved only when a matching entry was found; otherwise
					// the previous flags stay in effect.
					Tracker.saveFlags(tracker.sdk.getContext());
					// Only the first matching entry is applied.
					break;
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		tracker.sdk.post2(tracker.scheduleTask);
	}

	@Override
	public void onFailure(Throwable e, String responseBody)
	{
		AppUtils.logError(EventTrackerImpl.TAG, "mPolicyResponseHandler.onFailure\n"
				+ "exception=[" + e.getMessage() + "]\n" + "responseBody=" + responseBody);
		tracker.sdk.post2(tracker.scheduleTask);
	}
}
