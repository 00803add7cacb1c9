/*
 * EventHandler calls onCancel for message -2, passing arg1 as id.
 */
package cn.dradaria.sdk.net;

public abstract interface CancelListener {
	public abstract void onCancel(int id);
}
