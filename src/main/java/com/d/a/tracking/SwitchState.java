package com.d.a.tracking;

public enum SwitchState {
	/** Turning off tracking for some events **/
	Off,
	/** Turning on tracking for some events **/
	On
}
