/*
 * EventHandler calls onData for message 2, passing arg1 and arg2.
 */
package cn.dradaria.sdk.net;

public abstract interface DataListener {
	public abstract void onData(int id, int bytesWritten);
}
