/*
 * Posts a request to the fetchtime URL with a body built from null params and payload;
 * TimeResponseHandler turns the reply into the SDK's clock settings.
 */
package com.d.a.tracking;

import java.util.HashMap;

class FetchTimeTask implements Runnable
{

	final EventTrackerImpl tracker;

	FetchTimeTask(EventTrackerImpl sender)
	{
		this.tracker = sender;
	}

	@Override
	public void run()
	{
		Runnable fetchTime = RequestFactory.createRequest(tracker.sdk.getContext(), tracker.sdk
				.getUrl("fetchtime"), tracker.sdk.buildRequestBody(
				(HashMap<String, String>) null, (String) null), tracker.timeHandler);
		tracker.sdk.post2(fetchTime);
	}
}
