package cn.dradaria.sdk.net;

import android.content.Context;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The HTTP side of a request (see PostRequestTask): opens the connection, writes the body, reads
 * the response into a BufferData and reports each step to the EventHandler. A request ends with
 * one message: finish (3) after a status from 200 to 399, or failure (-1).
 */
public class HttpTransfer {

	private static final HttpTransfer INSTANCE = new HttpTransfer();
	private static final int TIMEOUT = 20000;

	/** The open connections by request id. */
	static final Map<Integer, HttpURLConnection> connections = new ConcurrentHashMap<>();

	public static HttpTransfer getInstance() {
		return INSTANCE;
	}

	public HttpURLConnection getConnection(int id) {
		return connections.get(id);
	}

	HttpURLConnection openConnection(Context context, String url, HashMap requestHeaders, int id,
			EventHandler handler) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		if (requestHeaders != null) {
			for (Object entry : requestHeaders.entrySet()) {
				Map.Entry header = (Map.Entry) entry;
				connection.setRequestProperty(String.valueOf(header.getKey()),
						String.valueOf(header.getValue()));
			}
		}
		return connection;
	}

	/** Copies the body, telling the handler how much is written (message 4). */
	void writeRequestBody(OutputStream out, InputStream in, int id, long length, String tag,
			boolean unused, EventHandler handler) throws IOException {
		byte[] buffer = new byte[4096];
		long written = 0;
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
			written += n;
			sendMessage(4, id, 0, new Long[] {length, written}, 0L, handler);
		}
		out.flush();
		out.close();
	}

	/** Nothing reads a response's headers, so none are kept. */
	void saveResponseHeaders(int id, Map<String, List<String>> fields) {
	}

	public void sendMessage(int what, int id, int arg2, Object obj, long delay, EventHandler handler) {
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage(what, id, arg2, obj);
		handler.sendMessageDelayed(msg, delay);
	}

	/**
	 * Reads the body into buffer; then data (2) and finish (3). A status outside 200 to 399 ends
	 * the request at the status message, which the caller reports.
	 */
	void readResponse(int status, HttpURLConnection connection, int id, BufferData buffer,
			long total, String tag, EventHandler handler) throws IOException {
		if (status < 200 || status >= 400) {
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(total > 0 ? (int) total : 1024);
		try (InputStream in = connection.getInputStream()) {
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1) {
				out.write(chunk, 0, n);
			}
		}
		if (buffer != null) {
			buffer.setByteBuffer(out.toByteArray());
		}
		sendMessage(2, id, out.size(), null, 0L, handler);
		sendMessage(3, id, status, null, 0L, handler);
	}

	void notifyError(int id, Exception e, int code, EventHandler handler) {
		sendMessage(-1, id, code, e, 0L, handler);
	}

	void closeConnection(HttpURLConnection connection, int id, Object unused) {
		if (connection != null) {
			connection.disconnect();
		}
		connections.remove(id);
	}
}
