/*
 * Recovers a password by email: the user enters an address and the captcha shown in captchaView,
 * and submit asks AccountHelper to send the recovery mail with both. The captcha image is fetched
 * when views are bound and again on every tap on it, and the result listener receives the email
 * address. A link switches to the SMS screen, marked as coming from login.
 */
package cn.dradaria.sdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.activity.ui.NubiaNagivationBarView;
import cn.dradaria.sdk.config.AccountHelper;
import cn.dradaria.sdk.util.HttpUtil;
import cn.dradaria.sdk.util.ActivityOpenManage;
import com.zendalia.utils.Utils;
import cn.dradaria.sdk.util.EmailValidator;

public class FindPwdByEmailActivity extends BaseActivity {
	protected static final String TAG = FindPwdByEmailActivity.class
			.getSimpleName();
	private Button toPhoneButton;
	private EditText codeEdit;
	private EditText emailEdit;
	private Button submitButton;
	private NubiaNagivationBarView navBar;

	ImageView captchaView;

	/**
	 * Requests a 100 × 35 dp captcha converted to pixels, e.g. 300 × 105 at 3 px per dp;
	 * FindPwdByEmailImageCodeListener receives the image.
	 */
	final void showProgressBar() {
		AccountHelper.getInstance(getContext()).fetchImageCode(
				Utils.dip2px(getContext(), 100.0F),
				Utils.dip2px(getContext(), 35.0F),
				new FindPwdByEmailImageCodeListener(this));
	}

	@Override
	protected void initView() {
		toPhoneButton = (Button) findViewById(R.id.nubia_sdk_to_phone);
		toPhoneButton.setOnClickListener(this);
		emailEdit = (EditText) findViewById(R.id.nubia_sdk_get_code_email);
		submitButton = (Button) findViewById(R.id.nubia_sdk_submit_by_email);
		submitButton.setOnClickListener(this);
		navBar = (NubiaNagivationBarView) findViewById(R.id.nubia_sdk_title_bar);
		navBar.setText(R.string.nubia_sdk_find_pwd_by_email);
		navBar.setOnClickListener(this);
		captchaView = (ImageView) findViewById(R.id.nubia_sdk_captcha);
		captchaView.setOnClickListener(this);
		codeEdit = (EditText) findViewById(R.id.nubia_sdk_email_security_code);
		showProgressBar();
	}

	@Override
	protected void parseIntent() {
		super.parseIntent();
	}

	@Override
	public void onClick(View v) {
		if (isLoading) {
			return;
		}
		super.onClick(v);
		final int id = v.getId();
		if (id == R.id.nubia_sdk_submit_by_email) {
			String email = emailEdit.getText().toString();
			// Checks run in the order empty address, network, empty captcha, address format;
			// loading starts only after all pass, and clicks are ignored while it runs.
			if (TextUtils.isEmpty(email)) {
				showToast(R.string.nubia_sdk_get_at_least_one_hint);
			} else if (!HttpUtil.isNetworkAvailable(getContext())) {
				showToast(R.string.nubia_sdk_change_nick_fail_network_invalid_hint);
			} else {
				String code = codeEdit.getText().toString();
				if (TextUtils.isEmpty(code)) {
					showToast(R.string.nubia_sdk_hint_hand_in_check_code);
				} else if (EmailValidator.isValid(email)) {
					startLoading();
					AccountHelper.getInstance(getContext())
							.sendRetrievePasswordMail(
									email,
									code,
									new FindPwdByEmailResponseListener(
											FindPwdByEmailActivity.this, email));
				} else {
					showErrorToast(R.string.nubia_sdk_email_format_hint);
				}
			}
		} else if (id == R.id.nubia_sdk_captcha) {
			showProgressBar();
		} else if (id == R.id.nubia_sdk_to_phone) {
			Bundle bundle = new Bundle();
			// Marks the SMS screen as entered from login, so its email button reopens this screen
			// with that type set.
			bundle.putString(FindPwdActivity.BUNDLE_KEY_TYPE, "FromLoginActivity");
			ActivityOpenManage.openActivity(FindPwdByEmailActivity.this,
					"cn.dradaria.sdk.activity.FindPwdActivity", packageName, bundle);
			finish();
		} else if (id == R.id.nubia_sdk_title_bar) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initView because initView binds views and starts the captcha
		// fetch straight away.
		setContentView(R.layout.nubia_sdk_activity_find_pwd_by_email);
		initView();
	}
}
