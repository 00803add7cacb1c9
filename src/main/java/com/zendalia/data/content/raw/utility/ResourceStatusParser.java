/*
 * Parses the resource-status body into an HjGameResInfo. The package name comes from the
 * constructor because the body does not carry it.
 */
package com.zendalia.data.content.raw.utility;

import com.zendalia.data.content.raw.inner.ResponseParser;
import com.zendalia.utils.Utility;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads {"news", "strategy", "review", "video", "synthesize"} totals; the new counts stay 0.
 */
class ResourceStatusParser extends ResponseParser<HjGameResInfo> {
	private String pkgName;

	ResourceStatusParser(String pkgName) {
		this.pkgName = pkgName;
	}

	@Override
	public HjGameResInfo parseBody(HttpResponse response) {
		JSONObject json = Utility.parseHttpResponse2JsonObject(response);
		if (json == null) {
			return null;
		}
		try {
			// All five keys are required. If any is absent, getLong throws, the method returns
			// null, and ResourceStatusRequest reports that as a parse error.
			return new HjGameResInfo(this.pkgName, json.getLong("news"), json.getLong("strategy"),
					json.getLong("review"), json.getLong("video"), json.getLong("synthesize"));
		} catch (JSONException e) {
			return null;
		}
	}
}
