/*
 * Stores one tracked event as a record, then uses the policy flags to decide whether to trigger a
 * send.
 */
package com.d.a.tracking;

import org.json.JSONObject;

import com.talmetec.sdk.common.AppUtils;

class EventSendTask implements Runnable
{

	final EventTrackerImpl tracker;
	private String eventName;
	private JSONObject eventData;

	EventSendTask(EventTrackerImpl sender, String eventName, JSONObject eventData)
	{
		this.tracker = sender;
		this.eventName = eventName;
		this.eventData = eventData;
	}

	@Override
	public void run()
	{
		AppUtils.addRecord(tracker.sdk.getContext(), eventName, eventData);
		// Under the wifi policy nothing is triggered while off wifi, and the stored record waits
		// for a later batch.
		if (Tracker.hasFlag(1)
				&& !AppUtils.isWifiConnected(tracker.sdk.getContext()))
		{ // filter the send task
			return;
		}

		// The flag order sets precedence. Realtime sends on each event, batch sends a
		// threshold-limited batch, and interval or quit leave sending to the timer or quit.
		// Startup sends only for the startup event.
		if (Tracker.hasFlag(2))
		{
			if (eventName != "install")
				tracker.track("batch", null);
		} else if (Tracker.hasFlag(8))
		{
			tracker.track("batchwithlimit", null);
		} else if (Tracker.hasFlag(32)
				|| Tracker.hasFlag(16))
		{
			// no-op
		} else if (eventName == "startup" && Tracker.hasFlag(4))
		{
			tracker.track("batch", null);
		}
	}
}
