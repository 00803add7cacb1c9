/*
 * Timer tick for the interval policy: it asks track for a batch send unless a batch is already in
 * flight.
 */
package com.d.a.tracking;

import java.util.TimerTask;

class BatchTimerTask extends TimerTask
{

	final EventTrackerImpl tracker;

	BatchTimerTask(EventTrackerImpl sender)
	{
		this.tracker = sender;
	}

	@Override
	public void run()
	{
		if (!tracker.batchBusy)
		{
			tracker.track("batch", null);
		}
	}
}
