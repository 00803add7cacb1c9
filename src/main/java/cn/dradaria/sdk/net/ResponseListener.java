/*
 * EventHandler calls onResponse for message 1, passing arg1 and arg2.
 */
package cn.dradaria.sdk.net;

public abstract interface ResponseListener {
	public abstract void onResponse(int id, int response);
}
