/*
 * EventHandler calls onFinish for message 3, passing arg1 and arg2.
 */
package cn.dradaria.sdk.net;

public abstract interface FinishListener {
	public abstract void onFinish(int id, int status);
}
