package com.d.a.tracking;

/**
 * Options for the environment.
 * 
 */
public enum ServerEnv {

	/**
	 * uploading to Release environment.
	 */
	Release,

	/**
	 * uploading to Dev environment.
	 */
	Dev,

	/**
	 * uploading to Test environment.
	 */
	Test,

	Debug
}
