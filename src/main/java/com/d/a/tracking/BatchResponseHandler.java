/*
 * Handles the server reply to one batch upload. On success it saves the batch ids to the event
 * database. It then either chains another BatchSendTask when more data was signalled, or clears
 * the SDK after a flush, and finally drops the ids' status entries. On failure it re-posts the
 * same request while retries remain; after that it releases batchBusy and returns the ids to
 * pending.
 */
package com.d.a.tracking;

import org.json.JSONObject;

import com.talmetec.sdk.common.AppUtils;
import com.talmetec.sdk.common.PendingQueue;

class BatchResponseHandler implements ResponseHandler
{

	/**
	 * Batch being sent; its ids are the keys whose status is kept in the "ds" preferences.
	 */
	PendingQueue data;
	private boolean hasMore;
	boolean flush;
	/**
	 * Retries left; each failure that re-posts the request uses one, so a count of 2 allows three
	 * attempts in all.
	 */
	int retryCount;
	/**
	 * Request to re-post on failure, set after construction; while it is null onFailure never
	 * retries.
	 */
	Runnable retryTask;
	final EventTrackerImpl tracker;

	public BatchResponseHandler(EventTrackerImpl tracker, PendingQueue data, boolean flush,
			int retryCount, boolean hasMore)
	{
		this.tracker = tracker;
		this.data = data;
		this.flush = flush;
		this.retryCount = retryCount;
		this.hasMore = hasMore;
	}

	@Override
	public void onSuccess(int statusCode, JSONObject responseBody)
	{
		try
		{
			AppUtils.logInfo(EventTrackerImpl.TAG, "@[^_^]@ BatchJsonHttpResponseHandler.onSuccess\n"
					+ "responseBody=" + responseBody.toString());
			// A failed save is only printed, and the follow-up steps below still run.
			tracker.persistBatch(data);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		if (hasMore)
		{
			// batchBusy stays set so the interval timer skips its tick while the chained send
			// runs.
			tracker.batchBusy = true;
			tracker.sdk.post2(new BatchSendTask(tracker, flush, false));
		} else if (flush)
		{
			// A flush ends with sdk.clear only once no further batch is chained.
			tracker.sdk.clear();
		}
		tracker.clearSent(data);

	}

	public void setRetryTask(Runnable retryTask2)
	{
		this.retryTask = retryTask2;
	}

	@Override
	public void onFailure(Throwable e, String responseBody)
	{
		AppUtils.logError(EventTrackerImpl.TAG, "BatchJsonHttpResponseHandler.onFailure\n"
				+ "exception=[" + e.getMessage() + "]\n" + " responseBody=" + responseBody);
		if (retryCount > 0 && retryTask != null)
		{
			tracker.sdk.post2(retryTask);
			retryCount--;
		} else
		{
			tracker.batchBusy = false;
			if (flush)
			{
				tracker.sdk.clear();
			}
			// Ids stay sending while a retry is queued; only the last failure returns them to
			// pending, so a later batch picks them up.
			tracker.markPending(data);
		}
	}
}
