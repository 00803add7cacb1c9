/*
 * Screen shown after a mail is sent. It offers a link to the mail provider's site, a resend button
 * and, for registration, a check on whether the address is active. Whether the emailPassword extra
 * is present decides the flow. With it, resends use the register mail and the check and later
 * buttons show; without it, resends use the password-recovery mail and a single confirm button
 * shows. A 60-second countdown starts in onCreate and again on each resend.
 */
package cn.dradaria.sdk.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.config.AccountHelper;
import cn.dradaria.sdk.activity.ui.NubiaNagivationBarView;
import cn.dradaria.sdk.CallbackRegistry;
import cn.dradaria.sdk.util.HttpUtil;

public class ValidateEmailActivity extends BaseActivity {
    protected static final String TAG = ValidateEmailActivity.class.getSimpleName();
    private String emailAddress;
    /**
     * Non-null means the registration flow; it decides which buttons are visible and which resend
     * call is made.
     */
    private String emailPassword;
    public static final String BUNDLE_KEY_EMAIL_ADDRESS = "emailAddress";
    public static final String BUNDLE_KEY_EMAIL_PASSWORD = "emailPassword";
    private ColorStateList linkColor;
    private NubiaNagivationBarView navigationBar;
    private TextView hintView;
    private TextView emailLink;
    Button resendButton;
    private Button registerAgainButton;
    private Button checkActiveButton;
    private Button confirmButton;



    /**
     * Called from onResume, after initView has hidden all three buttons, so one of the two button
     * layouts ends up showing.
     */
    private void updateButtonVisibility() {
        if (this.emailPassword != null) {
            checkActiveButton.setVisibility(View.VISIBLE);
            registerAgainButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
        } else {
            checkActiveButton.setVisibility(View.GONE);
            registerAgainButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    private ResendCodeCountDownTimer countdownTimer;

    // Builds "http://www.<domain>" from the part of the address after '@'
    private String buildMailUrl(String address) {
        int beginIndex = address.indexOf('@');
        String domain = address.substring(beginIndex + 1, address.length());
        return "http://www." + domain;
    }

    private void resendMail() {
        // The countdown restarts before the request in both flows.
        countdownTimer.start();
        if (this.emailPassword != null) {
            // Only the registration resend starts loading; the recovery resend leaves taps
            // enabled.
            startLoading();
            AccountHelper.getAccountClient(getContext()).sendRegisterMailAgain(emailAddress, new EmailSendCodeResponseListener(this));
        } else {
            AccountHelper.getAccountClient(getContext()).sendRetrievePasswordMailAgain(emailAddress, new EmailVerifyCodeResponseListener(this));
        }
    }

    private void openMailApp() {
        // Opens the site URL built from the address with ACTION_VIEW, in whatever app handles it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String mailUrl = buildMailUrl(emailAddress);
        intent.setData(Uri.parse(mailUrl));
        startActivity(intent);
    }

    @Override
    protected void initView() {
        this.navigationBar = (NubiaNagivationBarView) findViewById(R.id.nagivation_bar_nubia);
        this.navigationBar.setText(R.string.nubia_check_email_label);
        this.navigationBar.setImageViewColor(getResources().getColor(R.color.nubia_previous_image_color));
        this.navigationBar.setTextColor(getResources().getColor(R.color.nubia_previous_image_title_color));
        TextView navTextView = (TextView) findViewById(R.id.account_title_nubia);
        navTextView.setCompoundDrawables(null, null, null, null);
        this.navigationBar.setOnClickListener(this);
        this.hintView = (TextView) findViewById(R.id.email_verify_label_nubia_notice);
        // emailAddress must already be set by parseIntent when this runs, because it fills both
        // the hint and the link.
        this.hintView.setText(getString(R.string.email_verify_label_nubia_string, this.emailAddress));
        this.emailLink = (TextView) findViewById(R.id.email_verify_url_nubia);
        this.emailLink.setText(buildMailUrl(this.emailAddress));
        // A color state list lets the link change color with its pressed or focused state.
        this.linkColor = getResources().getColorStateList(R.color.nubia_switch_email_font_color);
        this.emailLink.setTextColor(this.linkColor);
        this.emailLink.setOnClickListener(this);
        resendButton = (Button) findViewById(R.id.send_email_again_nubia);
        resendButton.setOnClickListener(this);
        this.registerAgainButton = (Button) findViewById(R.id.nubia_left_button);
        this.registerAgainButton.setText(R.string.email_verify_later_label_nubia);
        // All three action buttons start hidden; updateButtonVisibility in onResume shows the
        // right ones.
        this.registerAgainButton.setVisibility(View.GONE);
        this.registerAgainButton.setOnClickListener(this);
        this.checkActiveButton = (Button) findViewById(R.id.nubia_right_button);
        this.checkActiveButton.setText(R.string.email_verify_already_label_nubia);
        this.checkActiveButton.setVisibility(View.GONE);
        this.checkActiveButton.setOnClickListener(this);
        this.confirmButton = (Button) findViewById(R.id.single_button);
        this.confirmButton.setText(R.string.my_btn_confirm);
        this.confirmButton.setVisibility(View.GONE);
        this.confirmButton.setOnClickListener(this);
    }

    @Override
    protected void parseIntent() {
        super.parseIntent();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.emailAddress = extras.getString("emailAddress");
            this.emailPassword = extras.getString("emailPassword");
        }
    }

    @Override
    public void onClick(View v) {
        if (isLoading) return;
        super.onClick(v);
        // The network check comes before every button, so with no network even closing the screen
        // shows the toast instead.
        if (!HttpUtil.isNetworkAvailable(getContext())) {
            showToast(R.string.my_str_no_net);
            return;
        }
        if ((v.equals(navigationBar)) || (v.equals(registerAgainButton))) {
            if (!ValidateEmailActivity.this.isFinishing()) {
                if (CallbackRegistry.hasRegisterListener()) {
                }
                ValidateEmailActivity.this.finish();
            }
        } else if (v.equals(emailLink)) {
            openMailApp();
        } else if (v.equals(resendButton)) {
            resendMail();
        } else if (v.equals(checkActiveButton)) {
            // Sends the address and the password to check whether the registration mail has been
            // activated; EmailBindResponseListener gets the reply.
            AccountHelper.getAccountClient(getContext()).checkIsRegisterMailActive(emailAddress, emailPassword, new EmailBindResponseListener(this));
        } else if (v.equals(confirmButton)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nubia_activity_email_verify);
        // 60000 ms in total with 1000 ms ticks, started as soon as the screen is created.
        this.countdownTimer = new ResendCodeCountDownTimer(this, 60000L, 1000L);
        countdownTimer.start();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both values are cleared when the screen is destroyed.
        this.emailPassword = null;
        this.emailAddress = null;
        if (countdownTimer != null) {
            countdownTimer.onFinish();
            countdownTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateButtonVisibility();
    }

}
