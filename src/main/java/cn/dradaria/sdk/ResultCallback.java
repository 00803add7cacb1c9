/*
 * Serializable base for callbacks that get an int result code and a typed payload.
 */
package cn.dradaria.sdk;

import java.io.Serializable;

public abstract class ResultCallback<T> implements Serializable {
	public abstract void onResult(int resultCode, T t);
}
