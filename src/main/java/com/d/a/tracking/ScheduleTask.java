/*
 * Lets scheduleTimer be posted as a runnable, as the policy handler does after each policy fetch.
 */
package com.d.a.tracking;

class ScheduleTask implements Runnable
{

	final EventTrackerImpl tracker;

	ScheduleTask(EventTrackerImpl sender)
	{
		this.tracker = sender;
	}

	@Override
	public void run()
	{
		tracker.scheduleTimer();
	}
}
