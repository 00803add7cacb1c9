/*
 * Performs one form-encoded POST and reports the outcome to a ResponseHandler. A 200 reply is read
 * whole and parsed as JSON, and its own code field decides between onSuccess and onFailure, so a
 * transport success can still be a logical failure. Each exception type maps to its own negative
 * pseudo code in the failure text. An exception thrown from onSuccess is caught below and also
 * reported as a failure.
 */
package com.d.a.tracking;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

import com.talmetec.sdk.common.AppUtils;
import com.talmetec.sdk.common.Constants;

class HttpPoster implements Runnable
{

	private String url = null;
	private String body = null;
	private ResponseHandler handler = null;

	public HttpPoster(String url, String body, ResponseHandler handler)
	{
		this.url = url;
		this.body = body;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		BufferedReader br = null;
		AppUtils.logInfo(Constants.logTag, "========== Request Begin ==========");
		AppUtils.logInfo(Constants.logTag, "Request url:" + url);
		try
		{
			URL urlObj = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
			connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.addRequestProperty("Accept-Charset", "UTF-8");
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setRequestMethod("POST");
			// Only HTTPS connections get a new TLS context; plain HTTP skips this block.
			if (connection instanceof HttpsURLConnection)
			{
				HttpsURLConnection sslCon = (HttpsURLConnection) connection;
				SSLContext sc = SSLContext.getInstance("TLS");
				// default trust managers verify the server certificate
				sc.init(null, null, null);
				sslCon.setSSLSocketFactory(sc.getSocketFactory());
			}
			// A null body sends a POST with no output; otherwise writeBytes writes the low eight
			// bits of each char.
			if (body != null)
			{
				AppUtils.logInfo(Constants.logTag, "Request data:\n" + body);
				connection.setDoOutput(true);
				DataOutputStream writer = new DataOutputStream(connection.getOutputStream());
				try
				{
					writer.writeBytes(body);
					writer.flush();
				} finally
				{
					writer.close();
				}
			}
			// getInputStream throws IOException for error statuses, so those usually reach the -3
			// branch rather than the non-200 branch below.
			br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			int responseCode = connection.getResponseCode();
			if (HttpURLConnection.HTTP_OK == responseCode)
			{
				StringBuilder sb = new StringBuilder();
				String line = "";
				// Lines are joined without separators before parsing.
				while ((line = br.readLine()) != null)
					sb.append(line);
				JSONObject responseBody = new JSONObject(sb.toString());
				// the server reports its own result code; 0 means success
				int overrideCode = responseBody.optInt("code", -1);
				// A missing code field reads as -1 and so counts as a failure.
				if (0 == overrideCode)
				{
					handler.onSuccess(responseCode, responseBody);
				} else
				{
					// The server's message field becomes the failure text.
					handler.onFailure(new Exception("Request acme server failed! response Code="
							+ overrideCode), responseBody.optString("message"));
				}
			} else
			{
				handler.onFailure(new Exception("Request http server failed!"), "response Code="
						+ responseCode);
			}
		} catch (MalformedURLException e)
		{
			// 64: develop policy
			if (Tracker.hasFlag(64))
				e.printStackTrace();
			// The negative codes show where the request failed: -2 bad URL, -3 I/O, -4 no TLS
			// algorithm, -5 TLS init, -6 unparsable JSON, -7 anything else.
			handler.onFailure(e, "response Code=-2");
		} catch (IOException e)
		{
			if (Tracker.hasFlag(64))
				e.printStackTrace();
			handler.onFailure(e, "response Code=-3");
		} catch (NoSuchAlgorithmException e)
		{
			if (Tracker.hasFlag(64))
				e.printStackTrace();
			handler.onFailure(e, "response Code=-4");
		} catch (KeyManagementException e)
		{
			if (Tracker.hasFlag(64))
				e.printStackTrace();
			handler.onFailure(e, "response Code=-5");
		} catch (JSONException e)
		{
			if (Tracker.hasFlag(64))
				e.printStackTrace();
			handler.onFailure(e, "response Code=-6");
		} catch (Exception e)
		{
			if (Tracker.hasFlag(64))
				e.printStackTrace();
			handler.onFailure(e, "response Code=-7");
		} finally
		{
			// Only the reader is closed here.
			if (br != null)
			{
				try
				{
					br.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		AppUtils.logInfo(Constants.logTag, "********** Request End **********");
	}

}
