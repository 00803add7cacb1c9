/*
 * Phone-number registration screen: the user enters a number, a password of at least six
 * characters and an SMS code. The code-request and register taps run the same ordered checks
 * before either request goes to the account client. Each request hands its reply to a listener
 * built with this activity. Creating the account starts the loading state, which makes onClick
 * ignore every tap. onCreate inflates the layout, binds the views and creates a one-minute
 * countdown timer that onDestroy cancels. Switching to e-mail registration or cancelling closes
 * this screen.
 */
package cn.dradaria.sdk.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.config.AccountHelper;
import cn.dradaria.sdk.activity.ui.NubiaNagivationBarView;
import cn.dradaria.sdk.activity.ui.NubiaUserAgreementView;
import cn.dradaria.sdk.util.HttpUtil;
import cn.dradaria.sdk.account2.RegisterRequest;
import cn.dradaria.sdk.util.ActivityOpenManage;
import cn.dradaria.sdk.util.ResponseUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {
    Button fetchSmsButton;
    Button registerButton;
    protected static final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * False means the password is masked; togglePasswordVisibility flips it after each tap.
     */
    private boolean passwordVisible = false;
    /**
     * Set in onCreate, then cancelled and cleared in onDestroy, so it is null afterwards.
     */
    RegisterCountDownTimer countdownTimer;
    protected EditText phoneInput;
    protected EditText passwordInput;
    private NubiaNagivationBarView navigationBar;
    private Button cancelButton;
    private EditText codeInput;
    private TextView passwordToggle;
    protected Button emailRegisterButton;

    /**
     * Accepts an optional 86 or +86 prefix, then 1, a digit from the listed set and nine more
     * digits. For example, 13812345678 matches, 12812345678 fails at its second digit, and
     * 1381234567 is one digit short.
     */
    private static boolean isValidPhone(String phone) {
        String phoneRegex = "^((\\+{0,1}86){0,1})1["
                + "3|4|5|7|8" + "]\\d(\\d){8}";
        Pattern pattern = Pattern.compile(phoneRegex);
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    // Strips an optional "+86" or "86" country prefix from the entered number
    private String getPhoneNumber() {
        String phone = phoneInput.getText().toString().trim();
        // For example, +8613812345678 becomes 13812345678; at most one prefix is removed.
        if (phone.startsWith("+86")) {
            phone = phone.substring(3, phone.length());
        } else if (phone.startsWith("86")) {
            phone = phone.substring(2, phone.length());
        }
        return phone;
    }

    private void requestSmsCode(String phoneNumber) {
        // Only the number is sent, and no loading state is set for this request.
        AccountHelper.getAccountClient(getContext()).fetchRegisterSmsCode(phoneNumber, new RegisterSmsResponseListener(this));
    }

    private void registerPhoneAccount(String phoneNumber, String password, String smsCode) {
        // The listener is given the number and the password along with this activity.
        AccountHelper.getAccountClient(getContext()).createPhoneAccount(phoneNumber, password, smsCode, new RegisterResponseListener(this, phoneNumber, password));
    }

    /**
     * Chooses the icon and the transformation from the state before the tap: masked text switches
     * to the show icon and plain text, and plain text switches back.
     */
    private void togglePasswordVisibility() {
        Drawable d;
        if (!passwordVisible) {
            d = getResources().getDrawable(R.drawable.nubia_ns_account_show_pwd);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            passwordToggle.setCompoundDrawables(null, null, d, null);
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            d = getResources().getDrawable(R.drawable.nubia_ns_account_hide_pwd);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            passwordToggle.setCompoundDrawables(null, null, d, null);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordVisible = !passwordVisible;
        Editable content = passwordInput.getText();
        // Puts the cursor back at the end of the text after the transformation changes.
        passwordInput.setSelection(content.length());
        passwordInput.postInvalidate();
    }

    @Override
    protected void initView() {
        // The base class runs first; every view below is looked up in the layout that onCreate set
        // before calling this method.
        super.initView();
        emailRegisterButton = (Button) findViewById(R.id.switch_email_regist_activity_sms_regist);
        emailRegisterButton.setOnClickListener(this);
        this.phoneInput = (EditText) findViewById(R.id.phone_number_activity_sms_regist);
        this.passwordInput = (EditText) findViewById(R.id.phone_password_activity_sms_regist);
        this.passwordToggle = (TextView) findViewById(R.id.show_password_activity_sms_regist);
        this.passwordToggle.setOnClickListener(this);

        this.cancelButton = (Button) findViewById(R.id.nubia_left_button);
        this.cancelButton.setText(R.string.my_btn_cancel);
        this.cancelButton.setOnClickListener(this);
        this.navigationBar = (NubiaNagivationBarView) findViewById(R.id.nubia_nagivation_bar);
        this.navigationBar.setOnClickListener(this);

        this.codeInput = (EditText) findViewById(R.id.sms_code_activity_sms_regist);
        this.fetchSmsButton = (Button) findViewById(R.id.get_code_activity_sms_regist);
        this.fetchSmsButton.setOnClickListener(this);

        this.registerButton = (Button) findViewById(R.id.nubia_right_button);
        this.registerButton.setText(R.string.my_btn_register);
        this.registerButton.setOnClickListener(this);

        NubiaUserAgreementView userAgreementView = (NubiaUserAgreementView) findViewById(R.id.user_agreement_view_activity_sms_regist);

        RegisterAgreementCheckListener listener = new RegisterAgreementCheckListener(this);
        userAgreementView.setOnCheckedChangeListener(listener);
    }

    @Override
    public void onBackPressed() {
        // Before the screen closes, reports error code 2101 for requestTypeLogin to the calling
        // package.
        ResponseUtil.sendErrorResponse(packageName, "requestTypeLogin", 2101);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // While a request is loading, every tap is ignored, including cancel.
        if (isLoading) return;
        super.onClick(v);
        // Opens the e-mail registration screen for the same package and closes this one.
        if (v.equals(emailRegisterButton)) {
            ActivityOpenManage.openActivity(RegisterActivity.this, "cn.dradaria.sdk.activity.RegisterByEmailActivity", packageName);
            if (!RegisterActivity.this.isFinishing()) {
                RegisterActivity.this.finish();
            }
        } else if (v.equals(passwordToggle)) {
            togglePasswordVisibility();
        } else if ((v.equals(cancelButton)) || (v.equals(navigationBar))) {
            // Cancel goes through onBackPressed so the 2101 response is sent; finish is called
            // only if the screen is not already finishing.
            onBackPressed();
            if (!RegisterActivity.this.isFinishing()) {
                RegisterActivity.this.finish();
            }
        } else if (v.equals(fetchSmsButton)) {
            // The checks stop at the first failure, each with its own toast: network, empty
            // number, number format, empty password, then length. A password is required even to
            // request a code.
            if (!HttpUtil.isNetworkAvailable(getContext())) {
                showToast(R.string.my_str_no_net);
            } else if (TextUtils.isEmpty(getPhoneNumber())) {
                showToast(R.string.mobile_number_is_empty);
            } else if (!isValidPhone(getPhoneNumber())) {
                showToast(R.string.mobile_number_format_error);
            } else if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                showToast(R.string.register_plz_input_password);
            } else if (passwordInput.getText().toString().length() < 6) {
                showToast(R.string.register_password_length_error);
            } else {
                requestSmsCode(getPhoneNumber());
            }
        } else if (v.equals(registerButton)) {
            if (!HttpUtil.isNetworkAvailable(getContext())) {
                showToast(R.string.my_str_no_net);
            } else if (TextUtils.isEmpty(getPhoneNumber())) {
                showToast(R.string.mobile_number_is_empty);
            } else if (!isValidPhone(getPhoneNumber())) {
                showToast(R.string.mobile_number_format_error);
            } else if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                showToast(R.string.register_plz_input_password);
            } else if (passwordInput.getText().toString().length() < 6) {
                showToast(R.string.register_password_length_error);
            } else if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                showToast(R.string.verify_code_is_empty);
            } else {
                // Started before the request, so further taps return early at the isLoading check.
                startLoading();
                // The password and the code are sent as typed; only the number is trimmed and
                // stripped of its prefix.
                registerPhoneAccount(getPhoneNumber(),
                        passwordInput.getText().toString(),
                        codeInput.getText().toString());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nubia_activity_sms_regist);
        initView();
        // Created after initView: 60000 ms in total with 1000 ms ticks, which gives a one-minute
        // countdown of 60 steps.
        countdownTimer = new RegisterCountDownTimer(this, 60000L, 1000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        navigationBar = null;
    }

    /**
     * Registers through RegisterRequest with 86 as the first argument; the outcome goes to
     * RegisterBackendCallback built with this activity.
     */
    final void checkAccount(String username, String password) {
        RegisterRequest request = new RegisterRequest(getContext(), packageName);
        request.register(86, username, password, new RegisterBackendCallback(this));
    }
}
