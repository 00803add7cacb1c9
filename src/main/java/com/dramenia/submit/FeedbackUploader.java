/*
 * Sends a feedback payload as a form-encoded HTTP POST. upload flattens the top-level JSON fields
 * into name/value pairs and posts them with short timeouts. It reports the HTTP status code, or -1
 * when anything fails.
 */
package com.dramenia.submit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackUploader {
	
	/**
	 * Copies each top-level key into a map. Every value must be a JSON string, because it is cast
	 * to String.
	 */
	private Map<String, String> parseJsonToMap(String jsonString) throws JSONException {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject(jsonString);
		Iterator<String> it = json.keys();
		while(it.hasNext()){
			String key= it.next();
			String value = (String) json.get(key);
			map.put(key, value);
		}
		return map;
	}
	
	/**
	 * Returns the status code, for example 200, or -1 if parsing, connecting or reading throws.
	 * Errors are printed and never propagated.
	 */
	public int upload(String jsonPayload) {
		int ret  = -1;
		DefaultHttpClient client = null;
		try {
			Map<String, String> rawParams = parseJsonToMap(jsonPayload);
			
			HttpParams params = new BasicHttpParams();  
			HttpConnectionParams.setConnectionTimeout(params, 3000); //3秒超时
			// Read timeout of two seconds, next to the three-second connect timeout.
			HttpConnectionParams.setSoTimeout(params, 2000);
			client = new DefaultHttpClient(params);
			// The server base URL comes from a JVM system property, with a fixed default, and the
			// action path is appended to it.
			HttpPost httpPost = new HttpPost(System.getProperty("nbgame.server", "http://platform.server.example")
					+ "/appFeedback/receiveAppFeedback.action");
			List<NameValuePair> initialParams = new ArrayList<NameValuePair>();
			
			for (Entry<String, String> entry : rawParams.entrySet()) {
				initialParams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
			// Fields are sent URL-encoded as UTF-8 form pairs.
			httpPost.setEntity(new UrlEncodedFormEntity(initialParams, HTTP.UTF_8));
			ret = client.execute(httpPost).getStatusLine().getStatusCode();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Shutting down the connection manager releases the client's connections whether or
			// not the request succeeded.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return ret;
	}
}
