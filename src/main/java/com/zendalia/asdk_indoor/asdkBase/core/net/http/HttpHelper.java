package com.zendalia.asdk_indoor.asdkBase.core.net.http;

import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdFileUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The SDK's HTTP calls. A call that reaches no server gives null.
 */
public class HttpHelper {
	private static final int TIMEOUT = 15 * 1000;

	public static HttpResult download(String url) {
		return request(url, null);
	}

	public static HttpResult post(String url, byte[] body) {
		return request(url, body == null ? new byte[0] : body);
	}

	private static HttpResult request(String url, byte[] body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			return new HttpResult(conn, conn.getResponseCode());
		} catch (Exception e) {
			HjAdLogUtils.e("http " + url + ": " + e);
			if (conn != null) {
				conn.disconnect();
			}
			return null;
		}
	}

	public static class HttpResult {
		private final HttpURLConnection conn;
		private final int code;
		private InputStream in;

		HttpResult(HttpURLConnection conn, int code) {
			this.conn = conn;
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		public boolean isOk() {
			return code == HttpURLConnection.HTTP_OK;
		}

		/**
		 * The body of an answer with status 200; null for other answers.
		 */
		public InputStream getInputStream() {
			if (in == null && isOk()) {
				try {
					in = conn.getInputStream();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return in;
		}

		/**
		 * The body as UTF-8 text, then closes; "" when there is none.
		 */
		public String getString() {
			InputStream stream = getInputStream();
			byte[] bytes = stream == null ? null : HjAdFileUtils.getByteFromStream(stream);
			close();
			try {
				return bytes == null ? "" : new String(bytes, "UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				return "";
			}
		}

		public void close() {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			conn.disconnect();
		}
	}
}
