/*
 * Callback pair for an HTTP request: it receives either the parsed JSON reply or the error with a
 * failure text.
 */
package com.d.a.tracking;

import org.json.JSONObject;

public interface ResponseHandler
{

	void onSuccess(int statusCode, JSONObject responseBody);

	void onFailure(Throwable e, String responseBody);

}
