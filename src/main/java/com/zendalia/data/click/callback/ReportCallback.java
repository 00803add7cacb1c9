package com.zendalia.data.click.callback;

import org.json.JSONObject;

/**
 * Told the content of a report's answer when the server took the report.
 */
public interface ReportCallback {
	void onSuccess(JSONObject content);
}
