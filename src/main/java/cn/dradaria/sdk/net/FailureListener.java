/*
 * EventHandler calls onFailure for message -1 with both arguments and the Exception object.
 */
package cn.dradaria.sdk.net;

public abstract interface FailureListener {
	public abstract void onFailure(int id, int error, Exception e);
}
