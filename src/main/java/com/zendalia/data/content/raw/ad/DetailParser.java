/*
 * Turns a response body into an HjInfoDetail. It returns null when the body is not a JSON object,
 * or when "id" or "title" is missing, since org.json's getString throws JSONException for an
 * absent key.
 */
package com.zendalia.data.content.raw.ad;

import com.zendalia.data.content.raw.info.HjInfoDetail;
import com.zendalia.data.content.raw.inner.ResponseParser;
import com.zendalia.utils.Utility;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a gallery: {"id", "title"}.
 */
class DetailParser extends ResponseParser<HjInfoDetail> {

	@Override
	public HjInfoDetail parseBody(HttpResponse response) {
		JSONObject json = Utility.parseHttpResponse2JsonObject(response);
		// Null here means the body could not be read as a JSON object.
		if (json == null) {
			return null;
		}
		try {
			HjInfoDetail detail = new HjInfoDetail();
			detail.id = json.getString("id");
			detail.title = json.getString("title");
			return detail;
		} catch (JSONException e) {
			return null;
		}
	}
}
