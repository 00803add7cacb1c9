/*
 * Posts a string body to a URL and turns the reply into a string. A 200 body, or the error body of
 * status 600, is read line by line, and status 599 becomes the marker "server_busy". Any non-empty
 * body other than that marker is passed through CommonUtils.postRequest with the app id and key
 * before it is returned. Other statuses and empty bodies give null. Connection errors are logged
 * and rethrown, and an opened connection is disconnected in every case.
 */
package cn.dradaria.upgrade.http;

import android.text.TextUtils;

import cn.dradaria.upgrade.api2.AppLog;
import cn.dradaria.upgrade.api2.CommonUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpUtils {

	public static String postRequest(String urlPath, String message,String appId,String appKey)
			throws IOException {
		URL url = null;
		String json = null;
		HttpURLConnection urlConnection = null;
		try {
			url = new URL(urlPath);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.setUseCaches(false);
			urlConnection.setConnectTimeout(5000);
			urlConnection.setReadTimeout(5000);
			// writeBytes sends only the low byte of each char, so the body is expected to be
			// single-byte text.
			DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
			os.writeBytes(message);
			os.flush();
			int rc = urlConnection.getResponseCode();
			AppLog.debug("HttpUtils","HttpResponseCode:"+rc);
			if (rc == HttpURLConnection.HTTP_OK) {
				InputStream in = urlConnection.getInputStream();
				BufferedInputStream bufIn = new BufferedInputStream(in);
				StringBuilder sb = new StringBuilder();
				BufferedReader fileReader = new BufferedReader(
						new InputStreamReader(bufIn));
				String lscString = "";
				// Each line gets a trailing "\n", so a one-line reply "ok" becomes "ok\n".
				while ((lscString = fileReader.readLine()) != null) {
					sb.append(lscString);
					sb.append("\n");
				}
				json = sb.toString();
				in.close();
			}else if(rc == 600){
				InputStream in = urlConnection.getErrorStream();
				BufferedInputStream bufIn = new BufferedInputStream(in);
				StringBuilder sb = new StringBuilder();
				BufferedReader fileReader = new BufferedReader(
						new InputStreamReader(bufIn));
				String lscString = "";
				while ((lscString = fileReader.readLine()) != null) {
					sb.append(lscString);
					sb.append("\n");
				}
				in.close();
				json = sb.toString();
				AppLog.error("HttpUtils","encrypt 600 Error!!!:"+sb.toString());
			}else if(rc == 599){
				// 599 is passed on as a "server busy" marker
				json = "server_busy";
			}
			if (rc != HttpURLConnection.HTTP_OK) {
				AppLog.error("HttpUtils","getVersion error response code is "+rc);
			}
		} catch (MalformedURLException  e) {
			e.printStackTrace();
			AppLog.error("HttpUtils","getVersion error "+e.getMessage()+"  check whether you network traffic is normal?");
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			AppLog.error("HttpUtils","getVersion error "+e.getMessage()+"  network is not available?");
			throw e;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		AppLog.debug("HttpUtils","httpContent:"+json );
		// Reaching here needs a non-null, non-empty body; for 599 the marker skips the CommonUtils
		// call and is returned as is.
		if(json != null && !TextUtils.isEmpty(json)){
			if(!json.equals("server_busy")){
				json = CommonUtils.getInstance().postRequest(json, appId,appKey);
			}
		}else{
			json = null;
		}
		return json;
	}


}
