/*
 * EventHandler calls onText for message 5 with obj cast to String.
 */
package cn.dradaria.sdk.net;

public abstract interface TextListener {
	public abstract void onText(int id, String data);
}
