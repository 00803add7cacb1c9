/*
 * E-mail registration screen: the user enters an address, a password of at least six characters
 * and the text of a captcha image. The submit tap runs ordered checks before asking the account
 * client to send a registration mail. The captcha is fetched once the views are set up and again
 * on each tap of the image, with the reply going to a listener built with this activity. Sending
 * the mail starts the loading state, which makes onClick ignore every tap. Switching to phone
 * registration or cancelling closes this screen.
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.config.AccountHelper;
import cn.dradaria.sdk.activity.ui.NubiaNagivationBarView;
import cn.dradaria.sdk.activity.ui.NubiaUserAgreementView;
import cn.dradaria.sdk.util.HttpUtil;
import cn.dradaria.sdk.account2.RegisterRequest;
import cn.dradaria.sdk.stats.ReYunStatistics;
import cn.dradaria.sdk.util.ActivityOpenManage;
import com.zendalia.utils.Utils;
import cn.dradaria.sdk.util.EmailValidator;

public class RegisterByEmailActivity extends BaseActivity {
    ImageView captchaImage;
    Button phoneRegisterButton;
    Button submitButton;
    protected static final String TAG = RegisterByEmailActivity.class.getSimpleName();
    /**
     * False means the password is masked; each tap on the toggle flips it.
     */
    private boolean passwordVisible = false;
    private NubiaNagivationBarView navigationBar;
    protected EditText emailInput;
    protected EditText passwordInput;
    private EditText verifyCodeInput;
    private TextView passwordToggle;
    private Button cancelButton;

    /**
     * The mail is sent: the e-mail registration counts as done, as the phone one does in
     * RegisterRequest.
     */
    final void onRegisterSuccess() {
        ReYunStatistics.logEventWithCode(this, "registerByEmail", packageName, 0);
    }

    private void registerByEmail(String email, String pwd, String verifyCode) {
        startLoading();
        // The listener gets the address and the password along with this activity.
        AccountHelper.getAccountClient(getContext()).sendRegisterMail(email, pwd, verifyCode, new RegisterByEmailResponseListener(this, email, pwd));
    }

    /**
     * Picks the icon and the transformation from the state before the tap, then flips the flag, so
     * the first tap reveals the password.
     */
    private void togglePasswordVisibility() {
        Drawable d;
        if (!passwordVisible) {
            d = getResources().getDrawable(R.drawable.nubia_ns_account_show_pwd);
            // setCompoundDrawables uses the bounds already on the drawable, so they are set here.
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
        // Keeps the cursor at the end of the text after the change.
        passwordInput.setSelection(content.length());
        passwordInput.postInvalidate();
    }

    private void submitRegistration() {
        // The values are read untrimmed, so leading or trailing spaces stay in the address,
        // password and code that are checked and sent.
        String email = emailInput.getText().toString();
        String password = passwordInput.getText().toString();
        String verifyCode = verifyCodeInput.getText().toString();
        // The checks stop at the first failure. An empty address is checked before the network
        // here, then the format, an empty password, a length under six and an empty code.
        if (TextUtils.isEmpty(email)) {
            showToast(R.string.email_is_empty);
        } else if (!HttpUtil.isNetworkAvailable(getContext())) {
            showToast(R.string.my_str_no_net);
        } else if (!EmailValidator.isValidEmail(email)) {
            showToast(R.string.email_format_error);
        } else if (TextUtils.isEmpty(password)) {
            showToast(R.string.my_str_no_pwd);
        } else if (password.length() < 6) {
            showToast(R.string.my_str_pwd_short);
        } else if (TextUtils.isEmpty(verifyCode)) {
            showToast(R.string.verify_code_is_empty);
        } else {
            RegisterByEmailActivity.this.registerByEmail(email, password, verifyCode);
        }
    }

    // Loads a 150x48 dp captcha image
    final void loadCaptcha() {
        // Both sizes are passed in pixels converted from dp for the screen density;
        // RegisterByEmailImageCodeListener receives the image.
        AccountHelper.getAccountClient(getContext()).fetchImageCode(
                Utils.dip2px(getContext(), 150.0F),
                Utils.dip2px(getContext(), 48.0F),
                new RegisterByEmailImageCodeListener(this));
    }

    @Override
    protected void initView() {
        // The layout is set here, before super.initView and every findViewById below, because
        // onCreate sets none.
        setContentView(R.layout.nubia_activity_email_regist);
        super.initView();
        this.phoneRegisterButton = (Button) findViewById(R.id.switch_phone_regist_activity_email_register);
        this.phoneRegisterButton.setOnClickListener(this);
        this.emailInput = (EditText) findViewById(R.id.email_activity_email_register);
        this.passwordInput = (EditText) findViewById(R.id.mail_password_activity_email_register);
        this.passwordToggle = (TextView) findViewById(R.id.show_password_activity_email_register);
        this.passwordToggle.setOnClickListener(this);
        this.submitButton = (Button) findViewById(R.id.nubia_right_button);
        this.submitButton.setText(R.string.my_btn_confirm);
        this.submitButton.setOnClickListener(this);
        this.cancelButton = (Button) findViewById(R.id.nubia_left_button);
        this.cancelButton.setText(R.string.my_btn_cancel);
        this.cancelButton.setOnClickListener(this);
        this.navigationBar = (NubiaNagivationBarView) findViewById(R.id.nubia_nagivation_bar);
        this.navigationBar.setOnClickListener(this);
        NubiaUserAgreementView userAgreementView = (NubiaUserAgreementView) this.findViewById(R.id.user_agreement_view_activity_email_register);
        RegisterByEmailAgreementCheckListener listener = new RegisterByEmailAgreementCheckListener(this);
        // Changes to the agreement checkbox go to RegisterByEmailAgreementCheckListener.
        userAgreementView.setOnCheckedChangeListener(listener);

        this.verifyCodeInput = (EditText) findViewById(R.id.cache_code_activity_email_register);
        this.captchaImage = (ImageView) findViewById(R.id.nubia_captcha__activity_email_register_bitmap);
        // Tapping the captcha image asks for a new one through RegisterByEmailRefreshListener.
        captchaImage.setOnClickListener(new RegisterByEmailRefreshListener(this));
        // The first captcha is requested as soon as the views exist.
        loadCaptcha();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while loading.
        if (isLoading) return;
        super.onClick(v);
        if (v.equals(phoneRegisterButton)) {
            // Opens phone registration for the same package and closes this screen.
            ActivityOpenManage.openActivity(RegisterByEmailActivity.this, "cn.dradaria.sdk.activity.RegisterActivity", packageName);
            if (!RegisterByEmailActivity.this.isFinishing()) {
                RegisterByEmailActivity.this.finish();
            }
        } else if (v.equals(passwordToggle)) {
            togglePasswordVisibility();
        } else if ((v.equals(cancelButton)) || (v.equals(navigationBar))) {
            // finish is called only if the back handling has not already started finishing the
            // activity.
            onBackPressed();
            if (!RegisterByEmailActivity.this.isFinishing()) {
                RegisterByEmailActivity.this.finish();
            }
        } else if (v.equals(submitButton)) {
            submitRegistration();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    final void checkAccount(String username, String password) {
        RegisterRequest request = new RegisterRequest(getContext(), packageName);
        // Same call as the phone screen's checkAccount, with 86 as the first argument, but the
        // result goes to RegisterByEmailBackendCallback.
        request.register(86, username, password, new RegisterByEmailBackendCallback(this));
    }
}
