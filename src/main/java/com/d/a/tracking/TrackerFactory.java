/*
 * Returns the standard EventTracker implementation bound to the given SDK object.
 */
package com.d.a.tracking;

public class TrackerFactory
{
	public static EventTracker createTracker(Tracker sdk)
	{
		return new EventTrackerImpl(sdk);
	}
}
