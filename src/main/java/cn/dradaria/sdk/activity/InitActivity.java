/*
 * Decides how to sign the user in when the game starts, based on the login environment that the
 * account manager reports. Environment 0 reads the device's system account. Environments 1 and 2
 * reuse a cached session, replay stored input credentials or fall back to an instruction screen.
 * loginBySystemAccountMode signs in with the system account's token id and a token built from its
 * key, and loginByUniqueCode signs in with a unique code. Successful paths open the real-identity
 * check screen with requestType requestTypeLogin and then finish this activity.
 */
package cn.dradaria.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.dradaria.sdk.R;
import cn.dradaria.accountsdk.aidl.SystemAccountInfo;
import cn.dradaria.nbgame.db.bean.AccountDetail;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.sdk.CallbackRegistry;
import cn.dradaria.sdk.account.AccountHandler;
import cn.dradaria.sdk.account2.LoginRequest;
import cn.dradaria.sdk.config.AccountHelper;
import com.talmetec.sdk.common.AesEncryptor;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.ActivityOpenManage;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.SecureStringUtil;
import cn.dradaria.sdk.util.UserPrefs;

public class InitActivity extends BaseActivity {
  String TAG = "InitActivity";
  SystemAccountInfo systemAccountInfo;
  String uniqueCode;

  private String buildLoginToken(String tokenId, String tokenKey) {
    // Builds the plaintext token_id=<id>&time=<seconds>, where seconds is the current time in
    // milliseconds divided by 1000. For example, 5000 ms gives time=5. The first 16 characters of
    // tokenKey and of tokenId are passed to the encryptor, so both must be at least 16 characters
    // long or substring throws.
    String plains = "token_id=" + tokenId + "&" + "time=" + System.currentTimeMillis() / 1000;
    return AesEncryptor.encrypt(tokenKey.substring(0, 16), tokenId.substring(0, 16), plains);
  }

  void handleLoginResult(int result, String loginToken) {
    // Only result 0 counts as success. It notifies the registered callbacks with the user name,
    // the behavior data config and the token, marks the package as logged in and opens the
    // identity check. The activity finishes whatever the result.
    if (result == 0) {
      AccountDetail info = AccountManager.getInstance().getAccountDetail();
      AccountRelativeInfo relativeInfo = AccountManager.getInstance().getAccountInfo(packageName);
      CallbackRegistry.notifyLogin(0, info.getUserName(), relativeInfo.getBehaviorDataConfig(),
          loginToken);
      AccountManager.getInstance().setAccountLogin(packageName, true);
      gotoRealIdentity();
    }
    finish();
  }

  boolean loginWithNubiaAccount(boolean isSystemAccountCheckRealName) {
    // Reads the credentials that LoginActivity stores in encrypted form after a successful login.
    // The method returns true whatever the outcome of the request.
    String username = SecureStringUtil.decrypt(UserPrefs.getInputUserName(this));
    String password = SecureStringUtil.decrypt(UserPrefs.getInputPassWord(this));
    AccountHelper.getAccountClient(this).loginOrCheckAccount(username, password,
        new InitUniqueCodeListener(this, isSystemAccountCheckRealName));
    return true;
  }

  private void checkLoginEnvironment() {
    int env = cn.dradaria.sdk.account.AccountManager.getInstance().getLoginEnvironment(this);
    // Environment 0 uses the system account. Environments 1 and 2 try the cached token, then the
    // stored credentials, then the instruction screen, in that order.
    if (env == 0) {
      loadSystemAccount(false);
    } else if ((1 == env)
        || (2 == env)) {
      if (hasCachedToken()) {
        gotoRealIdentity();
        finish();
      } else {
        if (isNubiaAccountLogined()) {
          loginWithNubiaAccount(false);
        } else {
          ActivityOpenManage.openActivity(this,
              "cn.dradaria.sdk.activity.AccountInstructionActivity", packageName);
          finish();
        }
      }
    }
  }

  private void loadSystemAccount(boolean isAddAgain) {
    // isAddAgain is true only when the account is reloaded after the request-10000 activity
    // result. checkLoginEnvironment passes false.
    AccountHandler accountHandler = new AccountHandler(this, packageName, isAddAgain);
    try {
      AccountHelper.getAccountClient(getContext())
          .getSystemAccountInfo(new SystemAccountInfoListener(this, accountHandler));
    } catch (RemoteException e) {
      Logger2.warn(TAG, "getSystemAccountInfo errorMsg = " + e.getMessage());
      // A RemoteException from the account client is turned into a SYSTEM_ACCOUNT_LOGIN_EXCEPTION
      // message on the same handler.
      accountHandler.sendEmptyMessage(SYSTEM_ACCOUNT_LOGIN_EXCEPTION);
    }
  }

  private boolean isNubiaAccountLogined() {
    String username = SecureStringUtil.decrypt(UserPrefs.getInputUserName(this));
    String password = SecureStringUtil.decrypt(UserPrefs.getInputPassWord(this));
    boolean nubiaAccountHasLogined = false;
    // Both the stored user name and the stored password must be non-empty after decryption to
    // count as an earlier login.
    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
      nubiaAccountHasLogined = true;
    }
    Logger2.debug(TAG, "isNubiaAccountHasLogined:" + nubiaAccountHasLogined);
    return nubiaAccountHasLogined;
  }

  private boolean hasCachedToken() {
    AccountRelativeInfo relativeInfo = AccountManager.getInstance().getAccountInfo(packageName);
    String token = relativeInfo.getSessionId();
    // A null or empty session id means there is no cached token.
    if (TextUtils.isEmpty(token)) {
      return false;
    } else {
      return true;
    }
  }

  final void loginByUniqueCode() {
    Logger2.warn(TAG, "loginByIndependenceMode start: (\n" + "UniqueCode=" + uniqueCode + "\n)");
    // Nothing is sent when uniqueCode is null or empty. Otherwise login type 0 carries the code
    // and the last game id stored for this package.
    if (!TextUtils.isEmpty(uniqueCode)) {
      AccountRelativeInfo relativeInfo =
          AccountManager.getInstance().getAccountInfo(packageName);
      String lastLoginGameId = relativeInfo.getLastGameId();
      LoginRequest loginRequest = new LoginRequest(getContext(), packageName);
      loginRequest.loginWithGame(0, uniqueCode, null, null, null, false,
          lastLoginGameId, new InitLoginCallback(this));
    }
  }

  private String getLastLoginGameId() {
    String lastLoginUserName = SecureStringUtil.decrypt(UserPrefs.getUserName(this));
    Logger2.info(TAG, "lastLoginUserName: %s", lastLoginUserName);
    Logger2.info(TAG, "systemAccountUserName: %s", systemAccountInfo.getUsername());
    String lastLoginGameId = null;
    // The stored last game id is used only when the decrypted last user name equals the system
    // account's user name. A different or missing name yields null.
    if (lastLoginUserName != null && lastLoginUserName.equals(systemAccountInfo.getUsername())) {
      lastLoginGameId = AccountManager.getInstance().getAccountInfo(packageName).getLastGameId();
    }
    Logger2.info(TAG, "lastLoginGameId: %s", lastLoginGameId);
    return lastLoginGameId;
  }

  final void gotoRealIdentity() {
    Bundle bundle = new Bundle();
    bundle.putString("requestType", "requestTypeLogin");
    ActivityOpenManage.openActivity(this, "cn.dradaria.sdk.activity.CheckRealIdentityActivity",
        packageName, bundle);
  }

  @Override
  protected void parseIntent() {
    super.parseIntent();
    Intent intent = getIntent();
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      // packageName is overwritten from the extras after the base class has parsed the intent.
      packageName = bundle.getString("packageName");
    }
  }

  public void loginBySystemAccountMode() {
    // systemAccountInfo must already be set, because both the game id lookup and the token build
    // read it.
    startLoading();
    Logger2.warn(TAG, "loginBySystemAccountMode start: (\n" + "Token=***" + "\n"
        + "TokenKey=***" + "\n" + ")");
    String lastLoginGameId = getLastLoginGameId();
    String tokenLoginToken =
        buildLoginToken(systemAccountInfo.getTokenId(), systemAccountInfo.getTokenKey());
    LoginRequest loginRequest = new LoginRequest(this, packageName);
    // Login type 1 sends the token id and the token built above in place of a unique code.
    loginRequest.loginWithGame(1, null, systemAccountInfo.getTokenId(),
        tokenLoginToken, null, true, lastLoginGameId, new InitTokenLoginCallback(this));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // Request 10000 reloads the system account with isAddAgain set to true, whatever the result
      // code.
      case 10000:
        loadSystemAccount(true);
        break;

      default:
        break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_init);
    checkLoginEnvironment();
  }
}
