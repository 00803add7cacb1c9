/*
 * Runs one batch send: it reads queued events from the event database, passing the SDK threshold
 * as the limit when limited is set, and picks a delivery path. Whitelisted SDKs report the events
 * through AnalyticsApi and save them locally. Otherwise the wifi policy and the network state
 * decide whether EventTrackerImpl.sendBatch is called. Paths that end without sending reset
 * batchBusy, but a short limited batch only logs.
 */
package com.d.a.tracking;

import com.talmetec.sdk.common.AppUtils;
import com.talmetec.sdk.common.EventDatabase;
import com.talmetec.sdk.common.PendingQueue;

class BatchSendTask implements Runnable
{

	final EventTrackerImpl tracker;
	public boolean flush;
	public boolean limited;

	public BatchSendTask(EventTrackerImpl tracker, boolean flush, boolean limited)
	{
		this.tracker = tracker;
		this.flush = flush;
		this.limited = limited;
	}

	@Override
	public void run()
	{
		try
		{
			EventDatabase database = EventDatabase.getInstance(tracker.sdk.getContext());
			database.begin();
			int threshold = tracker.sdk.getThreshold();
			// With limited the threshold is passed as the query limit, otherwise -1.
			PendingQueue data = database.query(limited ? threshold : -1);
			database.end();
			if (data == null || data.ids == null || data.ids.size() == 0)
			{
				AppUtils.logInfo(EventTrackerImpl.TAG,
						"there is no more data need to send in batch runnable");
				tracker.batchBusy = false;
			} else
			{
				// A limited batch waits until it reaches the threshold; with a threshold of 50 and
				// 30 rows nothing is sent and batchBusy is left as it is.
				if (limited && data.ids.size() < tracker.sdk.getThreshold())
				{
					AppUtils.logInfo(EventTrackerImpl.TAG, "data.idList.size()=" + data.ids.size()
							+ "   mSdk.getPostBatchCount()=" + tracker.sdk.getThreshold());
				} else if (tracker.sdk.isWhiteListed())
				{
					// The whitelisted path skips HTTP: the events go to AnalyticsApi and are then
					// saved.
					tracker.saveEvents(data);
					tracker.persistBatch(data);
					tracker.batchBusy = false;
					if (flush)
					{
						tracker.sdk.clear();
					}
				} else
				{

					// 1: wifi-only policy
					if (Tracker.hasFlag(1) && !AppUtils.isWifiConnected(tracker.sdk.getContext()))
					{
						// Nothing is sent, so any multi-part send chain ends here too.
						tracker.batchBusy = false;
					} else
					{
						if (AppUtils.isNetworkConnected(tracker.sdk.getContext()))
						{
							// hasData tells the response handler to chain another send; it is true
							// only for unlimited sends whose threshold is above 1000.
							boolean hasData = limited ? false : (threshold > 1000);
							// 8: batch policy
							if (Tracker.hasFlag(8))
							{
								// Under the batch policy the whole queue is read again without a
								// limit before sending.
								database.begin();
								data = database.query(-1);
								database.end();
							}
							tracker.sendBatch(data, flush, hasData);
						} else
						{
							tracker.batchBusy = false;
						}
					}
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
