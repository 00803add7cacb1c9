package cn.dradaria.sdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.dradaria.sdk.config.AccountHelper;
import cn.dradaria.sdk.activity.ui.NubiaNagivationBarView;

/**
 * Sets a new password for the phone number and SMS code passed in the extras "phoneNum" and "sms".
 */
public class ResetPwdActivity extends BaseActivity {
    protected static final String TAG = ResetPwdActivity.class.getSimpleName();
    public static final String BUNDLE_KEY_SMS = "sms";
    public static final String BUNDLE_KEY_PHONE_NUM = "phoneNum";
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private String phoneNumber;
    private String smsCode;
    private NubiaNagivationBarView navigationBar;
    private Button submitButton;
    private Button cancelButton;

    /**
     * Sends the trimmed password, the same value that validation checked. For example "abcdef " and
     * "abcdef" pass the match check, and "abcdef" is sent.
     */
    private void submitPasswordReset() {
        String newPassword = this.newPasswordInput.getText().toString().trim();
        startLoading();
        AccountHelper.getAccountClient(getContext()).resetPassword(this.phoneNumber, newPassword, smsCode, new ResetPwdResponseListener(this));
    }

    @Override
    protected void initView() {
        setContentView(2130903074);
        super.initView();
        this.newPasswordInput = (EditText) findViewById(2131099747);
        this.confirmPasswordInput = (EditText) findViewById(2131099749);
        this.navigationBar = (NubiaNagivationBarView) findViewById(2131099819);
        this.navigationBar.setText(2131427436);
        this.navigationBar.setOnClickListener(this);
        this.submitButton = (Button) findViewById(2131099815);
        this.submitButton.setText(2131427335);
        this.submitButton.setOnClickListener(this);
        this.cancelButton = (Button) findViewById(2131099814);
        this.cancelButton.setText(2131427336);
        this.cancelButton.setOnClickListener(this);
    }

    @Override
    protected void parseIntent() {
        super.parseIntent();
        Bundle extras = getIntent().getExtras();
        // Without extras, phoneNumber and smsCode stay null and are passed to the request that
        // way.
        if (extras != null) {
            this.phoneNumber = extras.getString("phoneNum");
            this.smsCode = extras.getString("sms");
        }
    }

    @Override
    public void onClick(View v) {
        if (isLoading) return;
        super.onClick(v);
        // Cancel and the navigation bar just finish the screen. Nothing is sent back.
        if ((v.getId() == 2131099814) || (v.getId() == 2131099819)) {
            finish();
        } else if (v.getId() == 2131099815) {
            // Both fields are trimmed and need at least 6 characters. The match check runs only
            // after the emptiness and length checks pass.
            String newPassword = this.newPasswordInput.getText().toString().trim();
            String confirmPassword = this.confirmPasswordInput.getText().toString().trim();
            if (TextUtils.isEmpty(newPassword)) {
                showToast(2131427569);
            } else if (TextUtils.isEmpty(confirmPassword)) {
                showToast(2131427569);
            } else if ((newPassword.length() < 6) || (confirmPassword.length() < 6)) {
                showToast(2131427571);
            } else if (!newPassword.equals(confirmPassword)) {
                showToast(2131427570);
            } else {
                submitPasswordReset();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
