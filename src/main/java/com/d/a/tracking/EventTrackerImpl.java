/*
 * Coordinates event tracking. track routes internal command names to background tasks and ordinary
 * events to storage or direct reporting, and a daily counter caps how many events are accepted. A
 * batch send drops ids already marked sending in the "ds" preferences and marks the rest sending.
 * It then posts an HTTP request whose handler saves, retries or returns those ids to pending. The
 * batchBusy flag is shared with the tasks and handlers so the interval timer skips a tick while a
 * batch is in flight. scheduleTimer, run after each policy fetch, restarts that timer and re-arms
 * the midnight reset.
 */
package com.d.a.tracking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.dradaria.analytics.handler.AnalyticsApi;

import com.talmetec.sdk.common.AppUtils;
import com.talmetec.sdk.common.Constants;
import com.talmetec.sdk.common.EventDatabase;
import com.talmetec.sdk.common.PendingQueue;

@SuppressLint("NewApi")
public class EventTrackerImpl implements EventTracker
{

	static final String TAG = Tracker.class.getSimpleName();
	private Timer timer;
	Tracker sdk;
	/**
	 * Events accepted today; restored from the SDK's stored count and zeroed by DailyResetTask.
	 */
	AtomicInteger eventCount;
	/**
	 * Checked by BatchTimerTask, set by BatchResponseHandler when it chains a send, and cleared
	 * wherever a send ends.
	 */
	boolean batchBusy;
	TimerTask batchTask = new BatchTimerTask(this);
	private Runnable fetchPolicyTask = new FetchPolicyTask(this);
	private Runnable fetchTimeTask = new FetchTimeTask(this);
	Runnable scheduleTask = new ScheduleTask(this);
	private Runnable resetTask = new DailyResetTask(this);
	ResponseHandler timeHandler = new TimeResponseHandler(this);
	ResponseHandler policyHandler = new PolicyResponseHandler(this);

	EventTrackerImpl(Tracker sdk)
	{
		this.sdk = sdk;
		eventCount = new AtomicInteger(0);
		eventCount.set(sdk.getStoredCount());
	}

	/**
	 * Ids with status 1 are removed first so that ids already on their way are not sent twice; if
	 * none remain, batchBusy is released and nothing is posted.
	 */
	final void sendBatch(PendingQueue payloads, boolean flush, boolean hasData)
	{
		filterSending(payloads);
		if (payloads.ids.size() == 0)
		{
			AppUtils.logDebug(TAG, "data size equals zero, so stop post");
			batchBusy = false;
		} else
		{
			// Marking happens before posting, so a batch read while this request is in flight
			// skips these ids.
			markSending(payloads);
			AppUtils.logDebug(TAG, "postBatchToReYun, count = " + payloads.ids.size());
			AppUtils.logDebug(TAG, "postBatchToReYun, count = " + payloads.payloads);
			BatchResponseHandler handeler = new BatchResponseHandler(this, payloads, flush,
					sdk.getPlatformId(), hasData);
			Runnable task = RequestFactory.createRequest(sdk.getContext(),
					sdk.getUrl("batch"), sdk.buildRequestBody(null,
							payloads.payloads.toString()), handeler);
			// The handler holds the request itself as its retry task, so a failure re-posts the
			// identical body.
			handeler.setRetryTask(task);
			sdk.post2(task);
		}
	}

	/**
	 * The payloads text is parsed as a JSON array and each object becomes one string for
	 * AnalyticsApi; text that does not parse throws JSONException to the caller.
	 */
	final void saveEvents(PendingQueue payloads) throws JSONException
	{
		List<String> list = new ArrayList<String>();
		JSONArray array = new JSONArray(payloads.payloads.toString());
		for (int i = 0; i < array.length(); i++)
		{
			list.add(array.getJSONObject(i).toString());
		}
		AnalyticsApi.reportData(sdk.getContext(), list);

	}

	/**
	 * Any existing timer is cancelled because this runs after every policy fetch. For example,
	 * with a fetch interval of 90 the batch timer first fires after 5 s and then every 90 s.
	 */
	final void scheduleTimer()
	{
		if (timer != null)
		{
			timer.cancel();
		}
		// 16: interval policy
		if (Tracker.hasFlag(16))
		{
			timer = new Timer();
			// a TimerTask can only be scheduled once
			batchTask = new BatchTimerTask(this);

			try
			{
				timer.schedule(batchTask, 5000L,
						sdk.getFetchInterval() * 1000);

			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		if (sdk != null && sdk.getHandler() != null)
		{
			// Removing before posting keeps a single pending reset however often scheduling runs.
			sdk.getHandler().removeCallbacks(resetTask);
			sdk.getHandler().postDelayed(resetTask, millisUntilNextDay());
		}
	}

	/**
	 * All ids are saved inside one begin/end pair; any exception is printed and swallowed, so
	 * callers continue either way.
	 */
	final void persistBatch(PendingQueue data)
	{
		try
		{
			EventDatabase database = EventDatabase.getInstance(sdk.getContext());
			database.begin();
			int startIndex = 0;
			int endIndex = data.ids.size();
			for (int i = startIndex; i < endIndex; i++)
			{
				database.save(data.ids.get(i));
			}
			database.end();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Milliseconds from now to 00:00:00 tomorrow; at 23:00:00 it gives about 3,600,000.
	 */
	private long millisUntilNextDay()
	{
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		long diff = calendar.getTimeInMillis() - System.currentTimeMillis();
		AppUtils.logError(Constants.logTag, "nextDay millis=" + diff);
		return diff;
	}

	// status 1: sending
	private void markSending(PendingQueue payloads)
	{
		SharedPreferences.Editor editor = sdk.getContext()
				.getSharedPreferences("ds", Context.MODE_PRIVATE).edit();
		for (String id : payloads.ids)
		{
			AppUtils.logInfo(Constants.logTag, "set data of id [" + id
					+ "] status to SENDING");
			editor.putInt(id, 1);
		}
		editor.commit();
	}

	/**
	 * After a successful send the entries are removed entirely, so these ids are afterwards
	 * neither sending nor pending.
	 */
	final void clearSent(PendingQueue data)
	{
		SharedPreferences.Editor editor = sdk.getContext()
				.getSharedPreferences("ds", Context.MODE_PRIVATE).edit();
		for (String id : data.ids)
		{
			editor.remove(id);
		}
		editor.commit();
	}

	/**
	 * The loop runs over a copy because removeById changes payloads.ids; ids with status 0 or with
	 * no entry stay in the batch.
	 */
	private void filterSending(PendingQueue payloads)
	{
		SharedPreferences sp = sdk.getContext().getSharedPreferences(
				"ds", 0);
		ArrayList<String> temp = new ArrayList<String>();
		temp.addAll(payloads.ids);
		for (String id : temp)
		{
			if (sp.contains(id))
			{
				int status = sp.getInt(id, -1);
				if (status == 1)
				{
					AppUtils.logInfo(Constants.logTag, "remove data of id [" + id
							+ "] from QueryData");
					payloads.removeById(id);
				}
			}
		}
	}

	@Override
	public void stop()
	{
		// Only the interval timer is cancelled; the midnight reset posted on the handler stays
		// scheduled.
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}

	// status 0: pending
	public void markPending(PendingQueue data)
	{
		SharedPreferences.Editor editor = sdk.getContext()
				.getSharedPreferences("ds", Context.MODE_PRIVATE).edit();
		for (String id : data.ids)
		{
			// Status 0 lets filterSending keep these ids in the next batch that reads them.
			editor.putInt(id, 0);
		}
		editor.commit();
	}

	@Override
	public void track(String eventName, JSONObject eventData)
	{

		AppUtils.logError(Constants.logTag, "track->" + eventName);

		// internal commands are recognised by reference to their literals
		if (eventName == "fetchpolicy")
			sdk.post2(fetchPolicyTask);
		else if (eventName == "fetchtime")
		{
			sdk.post2(fetchTimeTask);
		} else if (eventName == "batch")
		{
			if (!sdk.isWhiteListed())
			{
				// A plain batch neither limits by threshold nor flushes.
				sdk.post2(new BatchSendTask(this, false, false));
			}
		} else if (eventName == "batchwithlimit")
		{
			if (!sdk.isWhiteListed())
			{
				sdk.post2(new BatchSendTask(this, false, true));
			}
		} else if (eventName == "batchwhenquit")
		{
			if (!sdk.isWhiteListed())
			{
				sdk.post2(new BatchSendTask(this, true, false));
			}
		} else
		{
			// Whitelisted SDKs report each event at once and ignore the batch commands above.
			if (sdk.isWhiteListed())
			{
				List<String> list = new ArrayList<String>();
				list.add(eventData.toString());
				AnalyticsApi.reportData(sdk.getContext(), list);

			} else if (sdk.isAboveThreshold(eventCount.get()))
			{
				AppUtils.logError(Constants.logTag, "isOutOfMaxCount->" + eventName);
			} else
			{
				sdk.post2(new EventSendTask(this, eventName, eventData));
				// The count is saved on each accepted event so the cap survives a restart;
				// rejected events are not counted.
				sdk.saveCount(eventCount.incrementAndGet());
			}
		}
	}

}
