/*
 * Parses one list page into an InfoListResult. "total", "has_more" and "items" must be present,
 * and so must "id" and "title" on each item. A JSONException from any one of them drops the whole
 * page to null, while "list_info", "extra_info" and "detail_url" are optional.
 */
package com.zendalia.data.content.raw.ad;

import android.content.Context;

import com.zendalia.data.content.raw.info.HjInfoListItem;
import com.zendalia.data.content.raw.inner.ResponseParser;
import com.zendalia.utils.Utility;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a list page: {"total", "has_more", "list_info": {"type"}, "extra_info": [..],
 * "items": [{"id", "title", "detail_url"}]}.
 */
class ItemListParser extends ResponseParser<InfoListResult> {

	ItemListParser(Context context) {
	}

	@Override
	public InfoListResult parseBody(HttpResponse response) {
		JSONObject json = Utility.parseHttpResponse2JsonObject(response);
		if (json == null) {
			return null;
		}
		try {
			InfoListResult result = new InfoListResult();
			// getLong and getBoolean throw when the key is absent, which makes the method return
			// null.
			result.total = json.getLong("total");
			result.hasMore = json.getBoolean("has_more");
			JSONObject listInfo = json.optJSONObject("list_info");
			// A page with no "list_info" object gets an empty type, not null.
			result.listInfo.type = listInfo == null ? "" : listInfo.optString("type");
			JSONArray extraInfo = json.optJSONArray("extra_info");
			// Without "extra_info", result.extraInfo stays null instead of becoming an empty list,
			// so callers must check for null.
			if (extraInfo != null) {
				result.extraInfo = new ArrayList<String>();
				for (int i = 0; i < extraInfo.length(); i++) {
					result.extraInfo.add(extraInfo.getString(i));
				}
			}
			// A missing "items" array fails the page, but an empty array gives a result with no
			// items.
			JSONArray items = json.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject obj = items.getJSONObject(i);
				HjInfoListItem item = new HjInfoListItem();
				item.id = obj.getString("id");
				item.title = obj.getString("title");
				// optString yields "" when "detail_url" is absent, so one item without it does not
				// fail the page.
				item.detail_url = obj.optString("detail_url");
				result.items.add(item);
			}
			return result;
		} catch (JSONException e) {
			return null;
		}
	}
}
