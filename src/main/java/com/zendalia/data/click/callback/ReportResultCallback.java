package com.zendalia.data.click.callback;

/**
 * A ReportCallback that is also told when a report failed.
 */
public interface ReportResultCallback extends ReportCallback {
	void onFailure(String reason);
}
