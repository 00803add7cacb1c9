/*
 * Validates the feedback form on each submit click, shows a toast for the first check that fails,
 * and sends the feedback only when every check passes.
 */
package com.dramenia.ui;

import android.text.TextUtils;
import android.view.View;

import cn.dradaria.nbgame.R;
import cn.dradaria.sdk.util.CommonUtils;

import com.dramenia.submit.FeedbackManager;

/**
 * The submit button: checks the question and the contact, then hands the feedback to
 * FeedbackManager, which reports back through the activity's submitResult.
 */
class SubmitClickListener implements View.OnClickListener {

	final UserFeedbackActivity activity;

	SubmitClickListener(UserFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both inputs are trimmed first, so whitespace alone counts as empty.
		String content = activity.contentEditText.getText().toString().trim();
		String contact = activity.contactEditText.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			activity.showToast(R.string.question_cannot_empty);
		} else if (!activity.isValidLength(content)) {
			activity.showToast(R.string.content_length_out_of_limit);
		} else if (TextUtils.isEmpty(contact)) {
			activity.showToast(R.string.contact_cannot_empty);
		} else if (!activity.isValidContact(contact)) {
			activity.showToast(R.string.invalid_contact_format);
		} else if (!CommonUtils.isNetworkConnected(activity)) {
			activity.showToast(R.string.network_disable);
		} else {
			// The form values reach the activity's feedbackContent only on this path; the contact
			// is stored as its email.
			activity.feedbackContent.setContent(content);
			activity.feedbackContent.setEmail(contact);
			FeedbackManager.getInstance(activity).submit(activity.feedbackContent);
		}
	}
}
