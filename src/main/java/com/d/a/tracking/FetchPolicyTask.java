/*
 * Builds and posts the policy request for this app. The app key is wrapped in a one-element JSON
 * array under app_info, and the reply goes to the tracker's shared policyHandler. The task also
 * deletes stored records older than the SDK's retention time.
 */
package com.d.a.tracking;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talmetec.sdk.common.AppUtils;

class FetchPolicyTask implements Runnable
{

	final EventTrackerImpl tracker;

	FetchPolicyTask(EventTrackerImpl sender)
	{
		this.tracker = sender;
	}

	@Override
	public void run()
	{
		HashMap<String, String> params = new HashMap<String, String>();

		// If building the JSON fails, the request is still sent, only without app_info.
		try
		{
			JSONArray ja = new JSONArray();

			JSONObject json = new JSONObject();
			json.put("app_key", tracker.sdk.getAppId());
			AppUtils.logError(EventTrackerImpl.TAG,
					"fetch policy app_key=" + json.optString("app_key"));
			ja.put(json);
			params.put("app_info", ja.toString());

		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		Runnable fetchPolicy = RequestFactory.createRequest(tracker.sdk.getContext(), tracker.sdk
				.getUrl("fetchpolicy"), tracker.sdk.buildRequestBody(params, null),
				tracker.policyHandler);

		tracker.sdk.post2(fetchPolicy);
		// Deletion uses the retention time currently stored, which the policy reply may later
		// change.
		AppUtils.deleteRecord(tracker.sdk.getContext(), tracker.sdk.getRetentionTime());
	}
}
