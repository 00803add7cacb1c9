/*
 * EventHandler calls onProgress for message 0, passing arg1 and arg2.
 */
package cn.dradaria.sdk.net;

public abstract interface ProgressListener {
	public abstract void onProgress(int id, int progress);
}
