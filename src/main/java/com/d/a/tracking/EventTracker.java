/*
 * Public contract for recording named events and for stopping tracking.
 */
package com.d.a.tracking;

import org.json.JSONObject;

public interface EventTracker {
	public void track(String eventName, JSONObject eventData);

	public void stop();
}
