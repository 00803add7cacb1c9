/*
 * Adds the user's feedback text and email to the device fields gathered by FeedbackPayload, giving
 * the JSON body that SubmitTask uploads.
 */
package com.dramenia.payload;

import android.content.Context;

import org.json.JSONException;

public class FeedbackContent extends FeedbackPayload {
	
	private String content;
	private String email;

	public FeedbackContent(Context context) {
		super(context);
	}

	@Override
	public String toJsonString() {
		try {
			// org.json removes a key that is put with a null value, so an unset content or email
			// is simply missing from the output.
			putValue(content, "content");
			putValue(email, "email");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data.toString();
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
}
