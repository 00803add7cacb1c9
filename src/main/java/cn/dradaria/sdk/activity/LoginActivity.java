/*
 * Sign-in screen for an account and a password. submitLogin validates the input, and doLogin sends
 * it to the account client with a listener built from the same values. On result 0, showBackend
 * opens the real-identity check, marks the package as logged in and saves the encrypted
 * credentials that InitActivity later reads for automatic sign-in. Back, register and the
 * navigation bar all report a user cancel for requestTypeLogin.
 */
package cn.dradaria.sdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.activity.ui.NubiaNagivationBarView;
import cn.dradaria.sdk.activity.ui.NubiaUserAgreementView;
import cn.dradaria.sdk.account2.LoginRequest;
import cn.dradaria.sdk.config.AccountHelper;
import cn.dradaria.sdk.util.CommonUtils;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.ActivityOpenManage;
import cn.dradaria.sdk.util.EmailValidator;
import cn.dradaria.sdk.util.ResponseUtil;
import cn.dradaria.sdk.util.SecureStringUtil;
import cn.dradaria.sdk.util.UserPrefs;

public class LoginActivity extends BaseActivity {
  protected static final String TAG = LoginActivity.class.getSimpleName();

  private EditText accountInput, passwordInput;
  private Button registerButton;
  private Button forgetPasswordButton;
  private NubiaNagivationBarView navigationBar;
  Button loginButton;
  String uniqueCode;
  String userName;
  String password;

  private void doLogin(String loginCode, String password, boolean isUniqueCodeLogin) {
    startLoading();
    hideTitle();
    AccountHelper.getAccountClient(this).loginOrCheckAccount(loginCode, password,
        new LoginUniqueCodeListener(this, loginCode, password, isUniqueCodeLogin));
  }

  private void submitLogin() {
    // Checks run in this order and stop at the first failure: network, a non-empty account, a
    // password of at least 6 characters, then an account that is a mobile number or a valid email.
    // For example, a 5-character password shows password_error_json even when the account is also
    // invalid.
    if (!CommonUtils.isNetworkConnected(getContext())) {
      showToast(R.string.nubia_activity_net_no_connected);
      return;
    }
    String account = accountInput.getText().toString();
    if (TextUtils.isEmpty(account)) {
      showToast(R.string.account_empty_prompt);
      return;
    } else if (passwordInput.getText().toString().length() < 6) {
      showToast(R.string.password_error_json);
      return;
    } else if (!isMobileNO(account) && !EmailValidator.isValid(account)) {
      showToast(R.string.nubia_account_is_not_valid_prompt);
      return;
    } else {
      String loginCode = accountInput.getText().toString();
      String password = passwordInput.getText().toString();
      if (!TextUtils.isEmpty(password)) {
        doLogin(loginCode, password, false);
      } else {
        showToast(R.string.password_empty_prompt);
      }
    }
  }

  final void loginWithUniqueCode() {  // 用唯一编码登录
    LoginRequest loginRequest = new LoginRequest(getContext(), packageName);
    // Login type 0 carries the unique code. Nothing is sent when the code is empty.
    if (!TextUtils.isEmpty(uniqueCode)) {
      loginRequest.login(0, uniqueCode, null, null, null, false,
          new LoginBackendCallback(this));
    }
  }

  @Override
  protected void initView() {
    // The content view is set before the findViewById lookups below, which need the inflated
    // views.
    setContentView(R.layout.nubia_activity_login);
    super.initView();
    navigationBar = (NubiaNagivationBarView) findViewById(R.id.navigation_bar);
    navigationBar.setText(R.string.log_in);
    accountInput = (EditText) findViewById(R.id.account_imput);
    passwordInput = (EditText) findViewById(R.id.password_input);
    loginButton = (Button) findViewById(R.id.login_button);
    loginButton.setOnClickListener(this);
    registerButton = (Button) findViewById(R.id.to_regist);
    registerButton.setOnClickListener(this);
    registerButton.setText(R.string.register);
    forgetPasswordButton = (Button) findViewById(R.id.forget_password);
    forgetPasswordButton.setOnClickListener(this);
    navigationBar.setOnClickListener(this);
    if (!TextUtils.isEmpty(accountInput.getText().toString())) {
      passwordInput.requestFocus();
    }
    NubiaUserAgreementView userCheckbox = (NubiaUserAgreementView) findViewById(R.id.userCheckbox);
    userCheckbox.setOnCheckedChangeListener(new LoginAgreementCheckListener(this));
  }

  @Override
  public void onBackPressed() {
    ResponseUtil.sendErrorResponse(packageName, "requestTypeLogin", 2101);  // 用户取消登录
    super.onBackPressed();
  }

  @Override
  public void onClick(View v) {
    // Every click, including the base handler, is ignored while a request is loading.
    if (isLoading) {
      return;
    }

    super.onClick(v);
    if (v.getId() == R.id.login_button) {
      submitLogin();
    } else if (v.getId() == R.id.to_regist || v.getId() == R.id.navigation_bar) {
      onBackPressed();
      finish();
    } else if (v.getId() == R.id.forget_password) {
      Bundle bundle = new Bundle();
      bundle.putString("type", "FromLoginActivity");
      ActivityOpenManage.openActivity(this, "cn.dradaria.sdk.activity.FindPwdActivity", packageName,
          bundle);
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  @Override
  public void showBackend(int result) {
    // On success, the credentials go through doLogin again with isUniqueCodeLogin set to true, the
    // identity check opens, the input credentials are stored encrypted for the next launch, and
    // finishAll runs last. Any other result only stops the loading state.
    if (result == 0) {
      stopLoading();
      doLogin(userName, password, true);
      Bundle bundle = new Bundle();
      bundle.putString("requestType", "requestTypeLogin");
      ActivityOpenManage.openActivity(this, "cn.dradaria.sdk.activity.CheckRealIdentityActivity",
          packageName, bundle);
      AccountManager.getInstance().setAccountLogin(packageName, true);
      UserPrefs.setInputUserName(this, SecureStringUtil.encrypt(userName));
      UserPrefs.setInputPassWord(this, SecureStringUtil.encrypt(password));
      finishAll();
    } else {
      stopLoading();
    }
  }
}
