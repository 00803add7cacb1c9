/*
 * Screen where a user writes feedback and a contact, with helpers that validate both. onCreate
 * inflates the layout, wires the submit button and prepares a FeedbackContent with device details.
 * It then registers itself with FeedbackManager through a weak reference. submitResult arrives on
 * the upload thread and is handed on to the UI thread.
 */
package com.dramenia.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import cn.dradaria.nbgame.R;
import cn.dradaria.nbgame.ui.GameApplication;
import cn.dradaria.sdk.activity.BaseActivity;

import com.dramenia.payload.FeedbackContent;
import com.dramenia.submit.FeedbackManager;
import com.dramenia.submit.SubmitCallback;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserFeedbackActivity extends BaseActivity implements SubmitCallback {
	final String showProgressBar(){
		// Yields " - " plus packageName when packageName is non-empty, otherwise an empty string.
		return (!TextUtils.isEmpty(packageName)) ? " - " + packageName : "";
	}
	final boolean isValidLength(String content){
		// Both bounds are inclusive: 4 to 400 characters.
		return !TextUtils.isEmpty(content) && (content.length() >= 4 && content.length() <= 400);
	}
	final boolean isValidContact(String contact){
		// A contact passes if it is either an email address or a phone number.
		return !TextUtils.isEmpty(contact) && (isValidEmail(contact) || isValidPhone(contact));
	}
	private boolean isValidEmail(String email) {
		Pattern pattern = Pattern.compile("\\w+@(\\w+\\.)+[a-z]{2,3}");
		Matcher mc = pattern.matcher(email);
		return mc.matches();
	}
	private boolean isValidPhone(String phone){
		// Matches eleven-digit numbers that start with 1, for example 13812345678.
		Pattern pattern = Pattern.compile("^(1[3,4,5,6,7,8,9][0-9]\\d{8}$)");
		Matcher mc = pattern.matcher(phone);
		return mc.matches();
	}
	EditText  contentEditText;
	EditText contactEditText;
	FeedbackContent feedbackContent;
	private Button submitButton;

	@Override
	protected void initView() {
		super.initView();
		this.setTitle(getResources().getString(R.string.feedback_title));
		contentEditText = (EditText)findViewById(R.id.contentEditText);
		contactEditText = (EditText)findViewById(R.id.contactEditText);
		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because its findViewById calls would otherwise
		// find nothing.
		setContentView(R.layout.feedback);
		initView();

		// Device and app fields are captured here, when the screen opens, not when the user
		// submits.
		feedbackContent = new FeedbackContent(UserFeedbackActivity.this);
		WeakReference<UserFeedbackActivity> activity=new WeakReference<UserFeedbackActivity>(this);
		FeedbackManager.getInstance(GameApplication.getContext()).setListener(activity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void submitResult(final int code) {
		// SubmitTask calls this from its own thread, so the handling is posted to the UI thread.
		runOnUiThread(new SubmitResultTask(this,code));
	}
}
