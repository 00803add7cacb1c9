/*
 * Background thread that serialises a payload, uploads it and passes the status code to the
 * manager's listener.
 */
package com.dramenia.submit;

import com.dramenia.payload.FeedbackPayload;

class SubmitTask extends Thread {

	final FeedbackManager manager;
	final FeedbackPayload payload;

	SubmitTask(FeedbackManager manager, FeedbackPayload payload) {
		this.manager = manager;
		this.payload = payload;
	}

	@Override
	public void run() {
		String postContent =payload.toJsonString();
		int ret= new FeedbackUploader().upload(postContent);
			if (manager.listener != null) {
				if (manager.listener.get()!=null) {
					manager.listener.get().submitResult(ret);
					// Clearing the reference means a registered listener gets at most one result.
					// Later tasks find get() returning null until setListener is called again.
					manager.listener.clear();
				}
			}
	}
}
