/*
 * Collects request parameters in a map, signs them, and renders them as a URL-encoded form string.
 * Tracker.buildRequestBody puts every value first, then calls sign and adds the result as one more
 * parameter.
 */
package com.d.a.tracking;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import com.talmetec.sdk.common.AppUtils;

public class RequestParams {

	ArrayList<String> headerNames = new ArrayList<String>();
	ArrayList<String> headerValues = new ArrayList<String>();
	HashMap<String, String> params = new HashMap<String, String>();

	/**
	 * Sorting the keys makes the signature independent of map order. For example, {b=2, a=1}
	 * hashes the text "a=1b=2", with no separator between pairs.
	 */
	public String sign() {
		final Set<String> keys = params.keySet();
		String[] arr = keys.toArray(new String[keys.size()]);
		Arrays.sort(arr);
		StringBuilder builder = new StringBuilder();
		for (String key : arr) {
			builder.append(key).append("=").append(params.get(key));
		}
		return AppUtils.sha1(builder.toString());
	}

	public void put(String key, String value) {
		params.put(key, value);
	}

	@Override
	public String toString() {
		Set<String> keys = params.keySet();
		StringBuilder result = new StringBuilder("");
		for (String key : keys) {
			// Keys are written in HashMap order, unlike sign. The trailing '&' is removed
			// afterwards, so an empty map yields an empty string.
			result.append(URLEncoder.encode(key)).append("=").append(URLEncoder.encode(params.get(key))).append("&");
		}
		if (result.length() > 0) {
			result.deleteCharAt(result.length() - 1);
		}
		return result.toString();
	}
}
