/*
 * Real-name verification screen: the user types a name and an ID number. The commit tap sends
 * both, with the current session id, to the account client, and UserCertResponseListener gets the
 * reply. Two intent extras, isForce and requestType, decide whether skipping is offered and what
 * closing does. Closing reports a result code to the calling package for a real-identity request,
 * and opens ChangeLoginAccountActivity otherwise.
 */
package cn.dradaria.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.config.AccountHelper;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.ActivityOpenManage;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.ResponseUtil;

public class UserCertificationActivity extends BaseActivity {
    public static final String EXTRA_KEY_IS_FORCED = "isForce";
    private Button submitButton;
    private TextView titleView;
    private TextView skipView;
    private EditText idInput;
    private EditText nameInput;
    TextView messageView;
    /**
     * When true, the skip view is never made visible and skip taps are ignored.
     */
    private boolean forced;
    private String requestType;
    String realName = null;
    String idNumber = null;

    private void addTextWatchers() {
        this.idInput.addTextChangedListener(new PhoneTextWatcher(this));
        this.nameInput.addTextChangedListener(new CodeTextWatcher(this));
    }

    /**
     * Comparing from the literal sends a null requestType to the second branch; either way the
     * screen finishes.
     */
    void finishWithResult(int code) {
        if ("requestTypeRealIdentity".equals(requestType)) {
            ResponseUtil.sendRealIdentityResponse(packageName, code);
        } else {
            ActivityOpenManage.openActivity(this, "cn.dradaria.sdk.activity.ChangeLoginAccountActivity", packageName);
        }
        finish();
    }

    /**
     * Enabled only when both realName and idNumber are non-empty; null counts as empty.
     */
    final void updateSubmitButton() {
        if ((TextUtils.isEmpty(realName)) || (TextUtils.isEmpty(idNumber))) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    private void submitCertification() {
        // Clears any earlier message before the new attempt.
        messageView.setText("");
        startLoading();
        String token = AccountManager.getInstance().getAccountInfo(packageName).getSessionId();
        // The request is sent only when a session id is present.
        if (!TextUtils.isEmpty(token)) {
            AccountHelper.getAccountClient(this).userCertification(token, realName, idNumber, new UserCertResponseListener(this));
        }
    }

    @Override
    protected void initView() {
        this.titleView = (TextView) this.findViewById(R.id.tv_agreement);
        this.idInput = (EditText) this.findViewById(R.id.et_identification_number);
        this.nameInput = (EditText) this.findViewById(R.id.et_real_name);
        this.messageView = (TextView) this.findViewById(R.id.tv_error);
        this.submitButton = (Button) this.findViewById(R.id.btn_commit);
        this.skipView = (TextView) this.findViewById(R.id.tv_jump_over);
        // The skip view is made visible only for a screen that is not forced.
        if (!forced) {
            skipView.setVisibility(View.VISIBLE);
        }
        this.titleView.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.skipView.setOnClickListener(this);
        addTextWatchers();
    }

    /**
     * Does not call super, so the back key never closes this screen; it only logs.
     */
    @Override
    public void onBackPressed() {
        Logger2.error("UserCertActivity", "此页面不可以返回键关闭");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_agreement:
            ActivityOpenManage.openActivity(getContext(), "cn.dradaria.sdk.activity.UserCertificationAgreementActivity", packageName);
            break;
        case R.id.tv_jump_over:
            if (!forced) {
                // 2302 is the result code reported when the user skips.
                finishWithResult(2302);
                finish();
            }
            break;
        case R.id.btn_commit:
            this.submitCertification();
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_certification);
        Intent intent = this.getIntent();
        this.requestType = intent.getStringExtra("requestType");
        Logger2.debug("UserCertActivity", "requestType: %s", this.requestType);
        // Read before initView, which uses it to decide on the skip view.
        this.forced = intent.getBooleanExtra(EXTRA_KEY_IS_FORCED, false);
        this.initView();
    }
}
