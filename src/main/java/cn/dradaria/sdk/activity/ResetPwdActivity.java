/*
 * Last step of password recovery by phone. It takes the number and the SMS code from the starting
 * intent and asks for the new password twice. Once the pair passes its checks, it starts loading
 * and sends the reset to the account client, and ResetPwdResponseListener handles the reply. The
 * left button and the navigation bar close the screen without sending anything.
 */
package cn.dradaria.sdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.config.AccountHelper;
import cn.dradaria.sdk.activity.ui.NubiaNagivationBarView;

public class ResetPwdActivity extends BaseActivity {
    protected static final String TAG = ResetPwdActivity.class.getSimpleName();
    /**
     * Extra keys read in parseIntent; a caller must put the phone number and the code under these
     * names.
     */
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
        // Loading blocks further taps in onClick while the request runs.
        startLoading();
        AccountHelper.getAccountClient(getContext()).resetPassword(this.phoneNumber, newPassword, smsCode, new ResetPwdResponseListener(this));
    }

    @Override
    protected void initView() {
        // The layout is set before super.initView and the lookups below.
        setContentView(R.layout.my_reset_pwd_activity);
        super.initView();
        this.newPasswordInput = (EditText) findViewById(R.id.phone_new_password_reset_pwd);
        this.confirmPasswordInput = (EditText) findViewById(R.id.phone_confirm_password_reset_pwd);
        this.navigationBar = (NubiaNagivationBarView) findViewById(R.id.nubia_nagivation_bar);
        this.navigationBar.setText(R.string.nubia_reset_new_pwd);
        this.navigationBar.setOnClickListener(this);
        this.submitButton = (Button) findViewById(R.id.nubia_right_button);
        this.submitButton.setText(R.string.my_btn_confirm);
        this.submitButton.setOnClickListener(this);
        this.cancelButton = (Button) findViewById(R.id.nubia_left_button);
        this.cancelButton.setText(R.string.my_btn_cancel);
        this.cancelButton.setOnClickListener(this);
    }

    @Override
    protected void parseIntent() {
        super.parseIntent();
        Bundle extras = getIntent().getExtras();
        // Without extras, both fields stay null and are passed as null in the reset request.
        if (extras != null) {
            this.phoneNumber = extras.getString("phoneNum");
            this.smsCode = extras.getString("sms");
        }
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing while a reset is loading.
        if (isLoading) return;
        super.onClick(v);
        if ((v.getId() == R.id.nubia_left_button) || (v.getId() == R.id.nubia_nagivation_bar)) {
            finish();
        } else if (v.getId() == R.id.nubia_right_button) {
            String newPassword = this.newPasswordInput.getText().toString().trim();
            String confirmPassword = this.confirmPasswordInput.getText().toString().trim();
            // The checks stop at the first failure: either field empty gives the same toast, then
            // a length under six in either, then a mismatch. For example, "abc123" and "abc124"
            // pass the length check and fail the match.
            if (TextUtils.isEmpty(newPassword)) {
                showToast(R.string.find_pwd_new_password_is_empty);
            } else if (TextUtils.isEmpty(confirmPassword)) {
                showToast(R.string.find_pwd_new_password_is_empty);
            } else if ((newPassword.length() < 6) || (confirmPassword.length() < 6)) {
                showToast(R.string.find_pwd_new_password_length_error);
            } else if (!newPassword.equals(confirmPassword)) {
                showToast(R.string.find_pwd_twice_password_not_match);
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
