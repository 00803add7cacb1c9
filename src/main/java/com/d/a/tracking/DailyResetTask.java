/*
 * Posted at midnight by scheduleTimer: it zeroes the daily event counter and requests a new policy
 * fetch.
 */
package com.d.a.tracking;

class DailyResetTask implements Runnable
{

	final EventTrackerImpl tracker;

	DailyResetTask(EventTrackerImpl sender)
	{
		this.tracker = sender;
	}

	@Override
	public void run()
	{
		tracker.eventCount.set(0);
		tracker.track("fetchpolicy", null);
	}
}
