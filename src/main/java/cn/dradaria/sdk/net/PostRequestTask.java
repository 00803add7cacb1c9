/*
 * Runs one HTTP POST on whatever thread executes it. It opens a connection through HttpTransfer,
 * writes the optional body, and registers the connection under the request id. It then reports the
 * response code and hands response reading to HttpTransfer. Results and errors reach the caller
 * only as messages to the EventHandler, with exceptions mapped to negative error codes. The
 * connection is passed to closeConnection however run ends.
 */
package cn.dradaria.sdk.net;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

class PostRequestTask implements Runnable {
	final HttpTransfer transfer;
	final String url;
	final Context context;
	final HashMap headers;
	final int requestId;
	final byte[] body;
	final EventHandler listener;
	final BufferData buffer;

	PostRequestTask(HttpTransfer transfer, Context context, String url,
			HashMap headers, int requestId, EventHandler listener,
			byte[] body, BufferData buffer) {
		this.transfer = transfer;
		this.context = context;
		this.url = url;
		this.headers = headers;
		this.requestId = requestId;
		this.listener = listener;
		this.body = body;
		this.buffer = buffer;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;

		try {
			connection = this.transfer
					.openConnection(this.context, this.url, this.headers,
							this.requestId, this.listener);

			// If openConnection returns null, the task ends with no message sent here; the finally
			// block still calls closeConnection with null.
			if (connection == null) {
				return;
			}

			connection.setRequestMethod("POST");

			connection.setUseCaches(false);

			// Only a non-empty body is written. A null or zero-length body sets no Content-Length
			// and leaves output disabled.
			if ((this.body != null) && (this.body.length > 0)) {
				ByteArrayInputStream input = new ByteArrayInputStream(
						this.body);

				long length = this.body.length;

				connection.setRequestProperty("CONTENT-LENGTH",
						String.valueOf(length));

				connection.setDoOutput(true);

				BufferedOutputStream output = new BufferedOutputStream(
						connection.getOutputStream());

				this.transfer.writeRequestBody(output, input, this.requestId, length,
						"CNetHttpTransfer.netPostGetData", false,
						this.listener);
			}

			// The connection is registered under the request id only after the body has been
			// written and before the response is read.
			HttpTransfer.connections.put(Integer.valueOf(this.requestId), connection);

			// getResponseCode blocks until the server's status line arrives.
			int responseCode = connection.getResponseCode();

			this.transfer.saveResponseHeaders(this.requestId, connection
					.getHeaderFields());

			this.transfer.sendMessage(1, this.requestId, responseCode, null, 0L,
					this.listener);

			// getContentLength returns -1 when the length is unknown, and that value is passed on
			// as is.
			long totalLength = connection.getContentLength();

			this.transfer.readResponse(responseCode, connection, this.requestId,
					this.buffer, totalLength,
					"CNetHttpTransfer.netPostGetData", this.listener);
		} catch (SocketTimeoutException e) {
			// SocketTimeoutException is caught before IOException, which it extends, so timeouts
			// get -104 instead of -1.
			this.transfer.notifyError(this.requestId, e,
					-104, this.listener);
		} catch (ProtocolException e) {
			this.transfer.notifyError(this.requestId, e,
					-2, this.listener);
		} catch (SocketException e) {
			this.transfer.notifyError(this.requestId, e,
					-1, this.listener);
		} catch (IOException e) {
			this.transfer.notifyError(this.requestId, e,
					-1, this.listener);
		} catch (OutOfMemoryError e) {
			// OutOfMemoryError is not an Exception, so it is wrapped in one and sent directly as a
			// failure with code -3.
			e.printStackTrace();
			this.transfer.sendMessage(-1, this.requestId,
					-3, new Exception(e), 0L, this.listener);
		} catch (Exception e) {
			this.transfer.notifyError(this.requestId, e,
					-100, this.listener);
		} finally {
			this.transfer.closeConnection(connection, this.requestId, null);
		}
	}
}
