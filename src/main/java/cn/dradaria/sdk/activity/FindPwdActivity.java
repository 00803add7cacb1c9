/*
 * Drives password recovery by SMS: the send-code button validates the phone number and requests a
 * code, and submit validates phone and code and sends both for checking, each through
 * AccountHelper with a listener that receives the reply. A sixty-second timer is created for the
 * resend button and cancelled on destroy. The email button switches to FindPwdByEmailActivity,
 * passing the entry type on only when this screen came from login.
 */
package cn.dradaria.sdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.activity.ui.NubiaNagivationBarView;
import cn.dradaria.sdk.config.AccountHelper;
import cn.dradaria.sdk.util.HttpUtil;
import cn.dradaria.sdk.stats.UmengStatistics;
import cn.dradaria.sdk.util.ActivityOpenManage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindPwdActivity extends BaseActivity {
	protected static final String TAG = FindPwdActivity.class
			.getSimpleName();

	private EditText phoneEdit;
	private Button toEmailButton;
	private Button submitButton;
	private Button cancelButton;
	private EditText codeEdit;

	Button sendCodeButton;
	FindPwdCountDownTimer resendTimer;

	private NubiaNagivationBarView navBar;

	/**
	 * Entry type; "FromLoginActivity" is the only value this class tests for.
	 */
	private String fromType = "alone";
	public static final String BUNDLE_KEY_TYPE = "type";

	private void checkSmsCode(String phoneNo, String code) {
		AccountHelper.getInstance(getContext()).checkRetrievePasswordSmsCode(phoneNo, code,
				new FindPwdSmsResponseListener(FindPwdActivity.this, phoneNo, code));
	}

	/**
	 * Accepts an optional "+86" or "86" prefix, then 1, a second digit among 3, 4, 5, 7 and 8, and
	 * nine more digits; e.g. "13812345678" and "+8613812345678" match, while "12812345678" does
	 * not.
	 */
	private static boolean isPhoneNumber(String phoneNo) {
		boolean valid = false;
		Pattern pattern = Pattern
				.compile("^((\\+{0,1}86){0,1})1[3|4|5|7|8]\\d(\\d){8}");
		Matcher matcher = pattern.matcher(phoneNo);
		if (matcher.matches()) {
			valid = true;
		}
		return valid;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.nubia_sdk_activity_find_pwd);
		super.initView();
		toEmailButton = (Button) findViewById(R.id.nubia_sdk_to_email);
		toEmailButton.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.nubia_sdk_phone);
		submitButton = (Button) findViewById(R.id.nubia_sdk_submit);
		submitButton.setText(R.string.nubia_sdk_confirm_on_findpwd_sms);
		submitButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.nubia_sdk_cancel);
		cancelButton.setText(R.string.nubia_sdk_cancel_on_findpwd_sms);
		cancelButton.setOnClickListener(this);

		navBar = (NubiaNagivationBarView) findViewById(R.id.nubia_sdk_title_bar);
		navBar.setText(R.string.nubia_sdk_find_pwd);
		navBar.setOnClickListener(this);

		codeEdit = (EditText) findViewById(R.id.sms_security_code);
		sendCodeButton = (Button) findViewById(R.id.send_security_code);
		sendCodeButton.setOnClickListener(this);
	}

	/**
	 * 用于获取intent数据
	 */
	@Override
	protected void parseIntent() {
		super.parseIntent();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// When extras exist without this key, fromType becomes null and is treated like the
			// default, since the equals check below is called on the constant.
			fromType = bundle.getString(BUNDLE_KEY_TYPE);
		}
	}

	@Override
	public void onClick(View v) {
		if (isLoading) { // 禁止频繁点击
			return;
		}
		super.onClick(v);
		final int id = v.getId();
		if (id == R.id.send_security_code) {
			String phoneNo = phoneEdit.getText().toString();
			if (TextUtils.isEmpty(phoneNo)) {
				showToast(R.string.nubia_sdk_input_mobile);
			} else if (!HttpUtil.isNetworkAvailable(getContext())) {
				showToast(R.string.nubia_sdk_change_nick_fail_network_invalid_hint);
			} else if (isMobileNO(phoneNo)) {
				// The button is disabled and relabelled before the request so it cannot be pressed
				// twice.
				sendCodeButton.setEnabled(false);
				sendCodeButton
						.setText(R.string.nubia_sdk_resend_security_code_text);
				startLoading();
				AccountHelper.getInstance(getContext())
						.fetchRetrievePasswordSmsCode(phoneNo,
								new FindPwdResponseListener(
										FindPwdActivity.this));
			} else {
				showToast(R.string.nubia_sdk_phone_invalid);
			}
		} else if (id == R.id.nubia_sdk_cancel || id == R.id.nubia_sdk_title_bar) {
			finish();
		} else if (id == R.id.nubia_sdk_to_email) {
			if ("FromLoginActivity".equals(fromType)) {
				Bundle bundle = new Bundle();
				bundle.putString(BUNDLE_KEY_TYPE, "FromLoginActivity");
				ActivityOpenManage.openActivity(FindPwdActivity.this,
						"cn.dradaria.sdk.activity.FindPwdByEmailActivity",
						packageName, bundle);
			} else {
				ActivityOpenManage.openActivity(FindPwdActivity.this,
						"cn.dradaria.sdk.activity.FindPwdByEmailActivity",
						packageName);
			}
			// This screen closes after opening the email variant, so the two do not stack.
			finish();
		} else if (id == R.id.nubia_sdk_submit) {
			String phoneNo = phoneEdit.getText().toString();
			String code = codeEdit.getText().toString();
			// Checks stop at the first failure: empty phone, malformed phone, empty code.
			if (TextUtils.isEmpty(phoneNo)) {
				showToast(R.string.nubia_sdk_safety_phone_hint);
			} else if (!isPhoneNumber(phoneNo)) {
				showToast(R.string.nubia_sdk_phone_invalid);
			} else if (TextUtils.isEmpty(code)) {
				showToast(R.string.nubia_sdk_hint_hand_in_check_code);
			} else {
				checkSmsCode(phoneNo, code);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setup view
		initView();
		// instantiate count down timer
		int countdownInterval = 1000;
		// 60 × 1000 ms counted down in 1000 ms ticks.
		resendTimer = new FindPwdCountDownTimer(this, 60 * countdownInterval,
				countdownInterval);
		// statistics event
		UmengStatistics.onEvent(this, "modifyPassword", packageName);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (resendTimer != null) {
			// Cancelling stops pending ticks from reaching this destroyed activity; the field is
			// then cleared.
			resendTimer.cancel();
			resendTimer = null;
		}
		navBar = null;
	}
}
