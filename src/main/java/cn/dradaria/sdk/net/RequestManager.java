package cn.dradaria.sdk.net;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends POST requests on a pool of threads. Each request gets an id, and its events reach the
 * EventHandler as messages whose arg1 is that id.
 */
public class RequestManager {

	private static final RequestManager INSTANCE = new RequestManager();

	private final ExecutorService pool = Executors.newFixedThreadPool(4);
	private final AtomicInteger nextId = new AtomicInteger(1);

	public static RequestManager getInstance() {
		return INSTANCE;
	}

	/** Starts the request and returns its id; the response body is put into out. */
	public int send(String url, byte[] body, BufferData out, HashMap headers, EventHandler handler,
			Context context) {
		int id = nextId.getAndIncrement();
		pool.execute(new PostRequestTask(HttpTransfer.getInstance(), context, url, headers, id,
				handler, body, out));
		return id;
	}

	/** Stops the request: its connection is closed and the handler gets a cancel message. */
	public void cancel(int id, EventHandler handler) {
		HttpTransfer transfer = HttpTransfer.getInstance();
		transfer.closeConnection(transfer.getConnection(id), id, null);
		transfer.sendMessage(-2, id, 0, null, 0L, handler);
	}
}
