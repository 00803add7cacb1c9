package com.dramenia.ui;

import cn.dradaria.nbgame.R;

/**
 * Shows the upload's outcome on the main thread: HTTP 200 thanks the user and closes the screen,
 * -1 (no answer) and any other status say the feedback did not go through.
 */
class SubmitResultTask implements Runnable {

	final UserFeedbackActivity activity;
	final int code;

	SubmitResultTask(UserFeedbackActivity activity, int code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void run() {
		if (code == 200) {
			activity.showToast(R.string.feedback_success);
			activity.finish();
		} else if (code == -1) {
			activity.showToast(R.string.feedback_timeout);
		} else {
			activity.showToast(R.string.feedback_failed);
		}
	}
}
