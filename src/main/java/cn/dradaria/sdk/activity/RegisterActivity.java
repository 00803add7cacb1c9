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

import cn.dradaria.sdk.config.AccountHelper;
import cn.dradaria.sdk.activity.ui.NubiaNagivationBarView;
import cn.dradaria.sdk.activity.ui.NubiaUserAgreementView;
import cn.dradaria.sdk.util.HttpUtil;
import cn.dradaria.sdk.account2.RegisterRequest;
import cn.dradaria.sdk.util.ActivityOpenManage;
import cn.dradaria.sdk.util.ResponseUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Phone-number registration screen. Every button and the navigation bar route through onClick.
 * Switching to email registration finishes this screen.
 */
public class RegisterActivity extends BaseActivity {
    Button fetchSmsButton;
    Button registerButton;
    protected static final String TAG = RegisterActivity.class.getSimpleName();
    private boolean passwordVisible = false;
    RegisterCountDownTimer countdownTimer;
    protected EditText phoneInput;
    protected EditText passwordInput;
    private NubiaNagivationBarView navigationBar;
    private Button cancelButton;
    private EditText codeInput;
    private TextView passwordToggle;
    protected Button emailRegisterButton;

    /**
     * The whole string must match. An optional "+86" or "86" comes first, then a 1, a digit from
     * the listed set, and nine more digits. For example "13812345678" and "+8613812345678" both
     * pass.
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
        // Trimming first keeps leading spaces from hiding the prefix. Only one prefix is removed,
        // so "+8613812345678" becomes "13812345678".
        String phone = phoneInput.getText().toString().trim();
        if (phone.startsWith("+86")) {
            phone = phone.substring(3, phone.length());
        } else if (phone.startsWith("86")) {
            phone = phone.substring(2, phone.length());
        }
        return phone;
    }

    private void requestSmsCode(String phoneNumber) {
        AccountHelper.getAccountClient(getContext()).fetchRegisterSmsCode(phoneNumber, new RegisterSmsResponseListener(this));
    }

    private void registerPhoneAccount(String phoneNumber, String password, String smsCode) {
        AccountHelper.getAccountClient(getContext()).createPhoneAccount(phoneNumber, password, smsCode, new RegisterResponseListener(this, phoneNumber, password));
    }

    /**
     * The branch reads the state before the flip at the end. The cursor is moved back to the end
     * because swapping the transformation method leaves it elsewhere.
     */
    private void togglePasswordVisibility() {
        Drawable d;
        if (!passwordVisible) {
            d = getResources().getDrawable(2130837605);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            passwordToggle.setCompoundDrawables(null, null, d, null);
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            d = getResources().getDrawable(2130837604);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            passwordToggle.setCompoundDrawables(null, null, d, null);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordVisible = !passwordVisible;
        Editable content = passwordInput.getText();
        passwordInput.setSelection(content.length());
        passwordInput.postInvalidate();
    }

    @Override
    protected void initView() {
        super.initView();
        emailRegisterButton = (Button) findViewById(2131099813);
        emailRegisterButton.setOnClickListener(this);
        this.phoneInput = (EditText) findViewById(2131099805);
        this.passwordInput = (EditText) findViewById(2131099807);
        this.passwordToggle = (TextView) findViewById(2131099808);
        this.passwordToggle.setOnClickListener(this);

        this.cancelButton = (Button) findViewById(2131099814);
        this.cancelButton.setText(2131427336);
        this.cancelButton.setOnClickListener(this);
        this.navigationBar = (NubiaNagivationBarView) findViewById(2131099819);
        this.navigationBar.setOnClickListener(this);

        this.codeInput = (EditText) findViewById(2131099810);
        this.fetchSmsButton = (Button) findViewById(2131099811);
        this.fetchSmsButton.setOnClickListener(this);

        this.registerButton = (Button) findViewById(2131099815);
        this.registerButton.setText(2131427332);
        this.registerButton.setOnClickListener(this);

        NubiaUserAgreementView userAgreementView = (NubiaUserAgreementView) findViewById(2131099812);

        RegisterAgreementCheckListener listener = new RegisterAgreementCheckListener(this);
        userAgreementView.setOnCheckedChangeListener(listener);
    }

    @Override
    public void onBackPressed() {
        ResponseUtil.sendErrorResponse(packageName, "requestTypeLogin", 2101);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while a request is in flight. The flag is raised by startLoading.
        if (isLoading) return;
        super.onClick(v);
        if (v.equals(emailRegisterButton)) {
            ActivityOpenManage.openActivity(RegisterActivity.this, "cn.dradaria.sdk.activity.RegisterByEmailActivity", packageName);
            if (!RegisterActivity.this.isFinishing()) {
                RegisterActivity.this.finish();
            }
        } else if (v.equals(passwordToggle)) {
            togglePasswordVisibility();
        } else if ((v.equals(cancelButton)) || (v.equals(navigationBar))) {
            onBackPressed();
            if (!RegisterActivity.this.isFinishing()) {
                RegisterActivity.this.finish();
            }
        } else if (v.equals(fetchSmsButton)) {
            // Checks run in this order, and only the first failing check shows its toast. The
            // password must be valid before an SMS code can be requested.
            if (!HttpUtil.isNetworkAvailable(getContext())) {
                showToast(2131427418);
            } else if (TextUtils.isEmpty(getPhoneNumber())) {
                showToast(2131427497);
            } else if (!isValidPhone(getPhoneNumber())) {
                showToast(2131427498);
            } else if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                showToast(2131427514);
            } else if (passwordInput.getText().toString().length() < 6) {
                showToast(2131427515);
            } else {
                requestSmsCode(getPhoneNumber());
            }
        } else if (v.equals(registerButton)) {
            if (!HttpUtil.isNetworkAvailable(getContext())) {
                showToast(2131427418);
            } else if (TextUtils.isEmpty(getPhoneNumber())) {
                showToast(2131427497);
            } else if (!isValidPhone(getPhoneNumber())) {
                showToast(2131427498);
            } else if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                showToast(2131427514);
            } else if (passwordInput.getText().toString().length() < 6) {
                showToast(2131427515);
            } else if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                showToast(2131427528);
            } else {
                // Loading starts before the request so repeat taps are dropped by the isLoading
                // guard.
                startLoading();
                // The phone number is sent without its country prefix. The password and the code
                // are sent untrimmed.
                registerPhoneAccount(getPhoneNumber(),
                        passwordInput.getText().toString(),
                        codeInput.getText().toString());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903085);
        initView();
        countdownTimer = new RegisterCountDownTimer(this, 60000L, 1000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown so it cannot tick against a destroyed screen.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        navigationBar = null;
    }

    /**
     * Registers with country code 86. The outcome is handled by RegisterBackendCallback.
     */
    final void checkAccount(String username, String password) {
        RegisterRequest request = new RegisterRequest(getContext(), packageName);
        request.register(86, username, password, new RegisterBackendCallback(this));
    }
}
