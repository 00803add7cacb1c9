/*
 * Callback that receives the HTTP status code, or -1, of a finished feedback upload.
 */
package com.dramenia.submit;

public interface SubmitCallback {
	public void submitResult(int code);
}
