package com.zendalia.asdk_indoor.asdkBase.common.schedule;

/**
 * A named task with the way it joins the tasks already waiting.
 */
public abstract class HjTask {

	public enum LaunchMode {
		/** runs beside the others */
		ADD_NEW
	}

	public abstract LaunchMode getLaunchMode();

	public abstract String getName();
}
