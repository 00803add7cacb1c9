/*
 * Process-wide entry point that starts one background SubmitTask per payload and holds a weak
 * reference to the activity that receives the result.
 */
package com.dramenia.submit;

import android.content.Context;

import com.dramenia.payload.FeedbackPayload;
import com.dramenia.ui.UserFeedbackActivity;

import java.lang.ref.WeakReference;

public class FeedbackManager {

	private static FeedbackManager instance;
	/**
	 * SubmitTask reads this directly. It is weak so that a pending upload does not keep a closed
	 * activity in memory.
	 */
	WeakReference<UserFeedbackActivity>  listener;

	/**
	 * Creates the single instance lazily, under the class lock.
	 */
	public static FeedbackManager getInstance(Context context) {
		synchronized (FeedbackManager.class) {
			if (instance == null) {
				instance = new FeedbackManager();
			}
		}
		return instance;
	}

	public void submit(FeedbackPayload payload) {
		new SubmitTask(this, payload).start();
	}
	
	public void setListener(WeakReference <UserFeedbackActivity>activity){
		listener=activity;
	}
}
