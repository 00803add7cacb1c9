/*
 * Logs a user in (type byte 2, command 2) using a mode, unique code, token, SSO info, session id
 * and an optional game id. On success it loads the user's profile and game list from the reply
 * into AccountManager, user prefs and the stored AccountInfo row for appKey. The public overloads
 * all funnel into the ten-argument login, which copies every input into fields that getParams and
 * loadParams read later. onResponse maps the server code: 0 runs loadParams and starts the
 * floating view; 2 resets and expires the session; other codes reset and clear the account, and
 * codes 2003 to 2011 show a toast instead of dispatching a result. Event reports carry userId,
 * which only a successful loadParams sets.
 */
package cn.dradaria.sdk.account2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.dradaria.sdk.R;
import cn.dradaria.nbgame.db.AccountInfoDao;
import cn.dradaria.nbgame.db.bean.AccountDetail;
import cn.dradaria.nbgame.db.bean.AccountInfo;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.nbgame.db.bean.AppValue;
import cn.dradaria.nbgame.ui.GameApplication;
import cn.dradaria.nbgame.ui.floatview.FloatManager;
import cn.dradaria.sdk.EventTracker;
import cn.dradaria.sdk.ResultCallback;
import cn.dradaria.sdk.account.AdjunctMarkName;
import cn.dradaria.sdk.net.BufferData;
import cn.dradaria.sdk.net2.PacketReader;
import cn.dradaria.sdk.stats.ReYunStatistics;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.ActivityOpenManage;
import cn.dradaria.sdk.util.DeviceUtil;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.ResponseUtil;
import cn.dradaria.sdk.util.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginRequest extends BaseRequest<Void> {
  private int loginMode;
  private String uniqueCode;
  private String tokenId;
  private String ssoInfo;
  private String sessionId;
  /**
   * When true, loadParams sends the user-info response after a successful login; the shorter
   * overloads pass false.
   */
  private boolean notifyUser;
  /**
   * Action name returned by getAction and passed to sendUserInfoResponse; loginWithGame sets it to
   * requestTypeLogin.
   */
  private String requestType2;
  private String gameId;
  /**
   * Uid from the last successful loadParams; it is attached to every event report.
   */
  private String userId;

  public LoginRequest(Context context, String appKey) {
    super(context, (byte) 2, (short) 2, appKey);
  }


  /**
   * Builds a new AccountInfo holding only password, uid and game id, and stores it
   * under appKey in place of the previous row.
   */
  private void cacheAccount(AccountRelativeInfo account) {
    AccountInfo account2 = new AccountInfo();
    account2.setPassword(account.getPassword());
    account2.setUid(account.getUid());
    account2.setLastGameId(account.getLastGameId());
    AccountInfoDao.insertByPackageName(appKey, account2);
  }

  /**
   * Changes only lastGameId in the stored JSON; if there is no row, it inserts a new AccountInfo
   * holding just the game id, and a row whose JSON is null is left untouched.
   */
  private void saveGameId(String gameId) {
    AppValue value = AccountInfoDao.queryByPackageName(appKey);
    if (value != null) {
      String json = value.getValue();
      if (json != null) {
        AccountInfo account = AccountInfo.fromJson(json);
        account.setLastGameId(gameId);
        AccountInfoDao.insertByPackageName(appKey, account);
      }
    } else {
      AccountInfo account = new AccountInfo();
      account.setLastGameId(gameId);
      AccountInfoDao.insertByPackageName(appKey, account);
    }
  }

  /**
   * Overload that sends no game id.
   */
  public int login(int loginMode, String uniqueCode, String tokenId, String ssoInfo,
      String sessionId, boolean dialog, ResultCallback<Void> callback) {
    return loginWithGame(loginMode, uniqueCode, tokenId, ssoInfo, sessionId, dialog, null,
        callback);
  }

  /**
   * Uses notify=false and the action requestTypeLogin.
   */
  public int loginWithGame(int loginMode, String uniqueCode, String tokenId, String ssoInfo,
      String sessionId, boolean dialog, String gameId, ResultCallback<Void> callback) {
    return login(loginMode, uniqueCode, tokenId, ssoInfo, sessionId, dialog, gameId, false,
        "requestTypeLogin", callback);
  }

  /**
   * dialog becomes startProgress, and every argument is stored before sendRequest so the params
   * and the later reply handling see the same values.
   */
  public int login(int loginMode, String uniqueCode, String tokenId, String ssoInfo,
      String sessionId, boolean dialog, String gameId, boolean notify, String requestType,
      ResultCallback<Void> callback) {
    this.startProgress = dialog;
    this.loginMode = loginMode;
    this.uniqueCode = uniqueCode;
    this.tokenId = tokenId;
    this.ssoInfo = ssoInfo;
    this.sessionId = sessionId;
    this.gameId = gameId;
    notifyUser = notify;
    requestType2 = requestType;
    this.callback = callback;
    return sendRequest();
  }

  @Override
  protected String getAction() {
    return requestType2;
  }

  @Override
  protected void onResponse(int sn) {
    // The reply is fetched by serial number, and cancelRequest runs before parsing on every path.
    BufferData requestData = pendingRequests.get(sn);
    cancelRequest();
    if (requestData.getByteBuffer() != null && requestData.getByteBuffer().length > 0) {
      response = new PacketReader(requestData.getByteBuffer());

      Logger2.info(tag, appKey + " login response received");

      // Check data received
      if (response.isVerified()) {

        int requestId = response.getRequestId();
        // The raw server code is recorded before loadParams can replace it.
        ReYunStatistics.logEventWithCode(context, "login", appKey, requestId);

        switch (requestId) {
          case 0:
            // loadParams returns the Result code, for example 0 when Result is absent or "0" and
            // 2001 when it is not a number.
            requestId = loadParams();
            // save failure
            if (requestId != 0) {
              UserPrefs.clearAccount(context, appKey);
            } else {
              dispatchResult(response, requestId, null);
              // The floating view service starts only after a successful load and dispatch.
              FloatManager.getInstance(GameApplication.getContext(), appKey).startService(
                  context);
            }
            break;
          case 2:
            // Code 2 resets the in-memory account and expires the session before dispatching.
            AccountManager.getInstance().resetAccount(appKey);
            AccountManager.expireSession(appKey);
            dispatchResult(response, requestId, null);
            break;
          default:
            // Any other code clears the account state for appKey both in memory and in prefs.
            AccountManager.getInstance().resetAccount(appKey);
            UserPrefs.clearAccount(context, appKey);
            // Codes 2003 to 2010 show a toast and reopen the login activity, then report and
            // return early, so the callback is not called and the closing report is skipped.
            if ((requestId == 2003)
                || (requestId == 2004)
                || (requestId == 2005)
                || (requestId == 2006)
                || (requestId == 2007)
                || (requestId == 2008)
                || (requestId == 2009)
                || (requestId == 2010)) {
              Toast.makeText(context, R.string.login_failed, Toast.LENGTH_SHORT)
                  .show();
              ActivityOpenManage.openActivity(context, "cn.dradaria.sdk.activity.LoginActivity",
                  appKey);
              EventTracker.reportActionWithResult(context, config, (short) 2,
                  requestId, userId);
              return;
            }
            // Code 2011 shows the same toast but opens nothing, and it also returns without
            // dispatching.
            if (requestId == 2011) {
              Toast.makeText(context, R.string.login_failed, Toast.LENGTH_SHORT)
                  .show();
              EventTracker.reportActionWithResult(context, config, (short) 2,
                  requestId, userId);
              return;
            }
            dispatchResult(response, requestId, null);
            break;
        }


        // Reached by code 0, code 2 and codes not returned early; for code 0, requestId now holds
        // the code from loadParams.
        EventTracker.reportActionWithResult(context, config, (short) 2, requestId,
            userId);
      } else {
        Logger2.error(tag, appKey + " login error, invalid data");
        dispatchResult(response, -106, null);
        ReYunStatistics.logEventWithCode(context, "login", appKey,
            -106);
        EventTracker.reportActionWithResult(context, config, (short) 2,
            -106, userId);
        return;
      }
    } else {
      dispatchResult(response, -106, null);
      ReYunStatistics.logEventWithCode(context, "login", appKey,
          -106);
      EventTracker.reportActionWithResult(context, config, (short) 2,
          -106, userId);
    }
  }

  @Override
  protected HashMap<String, String> getParams() {
    HashMap<String, String> params = new HashMap<String, String>();
    // The mode is sent as a decimal string; the other values go in as given, including null.
    params.put("mode", "" + loginMode);
    params.put("unique_code", uniqueCode);
    params.put("token_id", tokenId);
    params.put("sso_info", ssoInfo);
    params.put("session_id", sessionId);
    // A non-empty game id is sent and also written to the in-memory account and the database while
    // the params are built, whatever the reply turns out to be.
    if (!TextUtils.isEmpty(gameId)) {
      params.put("game_id", gameId);
      // 缓存当前游戏id
      AccountManager.getInstance().getAccountInfo(appKey).setLastGameId(gameId);
      saveGameId(gameId);
    }
    // Only key names are logged, not their values.
    Logger2.debug(tag, "Login request params: " + params.keySet().toString());
    return params;
  }

  /**
   * Returns the Result code (0 when absent, 2001 when not an integer) and changes account state
   * only when that code is 0; for example, Result "1005" returns 1005 and stores nothing.
   */
  protected int loadParams() {
    int code = 0;
    String result = response.getStringValue("Result", desKey);
    if (result != null) {
      code = 2001;
      try {
        code = Integer.parseInt(result);
      } catch (Exception e) {
      }
    }

    if (code == 0) {
      // Several field names come from DeviceUtil.decodeString rather than literals; every value is
      // decrypted with desKey.
      String accountKey =
          response.getStringValue(DeviceUtil.decodeString("8ccde6d5b3c783d8405e"), desKey);
      userId = response.getStringValue("uid", desKey);
      String gameId = response.getStringValue("logined_game_id", desKey);// 本次登录游戏id
      String displayText =
          response.getStringValue(DeviceUtil.decodeString("91a8651cc4532c4a8c"), desKey);
      String accountLabel =
          response.getStringValue(DeviceUtil.decodeString("8ab619e55eec4dfa3d"), desKey);
      String resourceText =
          response.getStringValue(DeviceUtil.decodeString("8f3c93904e8caa03b88250"), desKey);
      String secondaryText =
          response.getStringValue(DeviceUtil.decodeString("92909d969a93"), desKey);
      String extraText = response.getStringValue(DeviceUtil.decodeString("9a929e9693"), desKey);
      String accountCode =
          response.getStringValue(DeviceUtil.decodeString("8a8c9a8d9190"), desKey);
      String verifyString = response.getStringValue("CheckSum", desKey);

      String gamerData = response.getStringValue("gamer_data", desKey);

      // update in memory
      AccountDetail user = new AccountDetail();
      // A fresh AccountDetail replaces the profile held by AccountManager and the copy saved in
      // prefs.
      user.setUid(userId);
      user.setUserNo(accountCode);
      user.setUserName(accountLabel);
      user.setMobile(secondaryText);
      user.setEmail(extraText);
      user.setNickName(displayText);
      user.setAvatarPath(resourceText);
      user.setCheckSum(verifyString);
      AccountManager.getInstance().saveAccountDetail(user);
      // save in profile
      UserPrefs.saveUserInfo(context, user);

      // The per-appKey account info is changed in place and then also passed to updateAccount and
      // cacheAccount.
      AccountRelativeInfo info = AccountManager.getInstance().getAccountInfo(appKey);
      List<AdjunctMarkName> adjunctList = new ArrayList<AdjunctMarkName>();
      List<AdjunctMarkName> adjunctList2 = new ArrayList<AdjunctMarkName>();

      try {
        // Any exception, such as a missing key, stops the loop, and entries already added stay in
        // both lists.
        JSONArray array = new JSONArray(gamerData);
        // 当前游戏id
        String curGameId = info.getLastGameId();
        // 处理游戏数据
        for (int i = 0; i < array.length(); i++) {
          JSONObject obj = array.getJSONObject(i);
          String name = obj.getString("name");
          // An entry counts as enabled only when isEnable is the string "1"; enabled entries also
          // go into the second list, so adjunctList2 is always a subset of adjunctList.
          Boolean isEnable = obj.getString("isEnable").equals("1");
          String key = obj.getString("gameId");
          Boolean isOpen = key.equals(curGameId);
          AdjunctMarkName adjunct = new AdjunctMarkName(name, isOpen, key, isEnable);
          adjunctList.add(adjunct);
          if (isEnable) {
            adjunctList2.add(adjunct);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      // 登录成功,暂存账号信息与游戏列表

      info.setLoggedIn(true);
      // The value read into accountKey becomes the session id here and in updateAccount.
      info.setSessionId(accountKey);
      info.setUid(userId);
      info.setLastGameId(gameId);
      info.setAccountEnable(true);
      info.setAdjunctAccountList(adjunctList);
      info.setValidAdjunctAccountList(adjunctList2);
      // updateAccount receives the same session id, uid and lists that were just set on info.
      AccountManager.getInstance().updateAccount(appKey, accountKey, userId, true, true,
          adjunctList, adjunctList2);
      // cache account to database
      cacheAccount(info);

      // send response
      if (notifyUser) {
        // Sent only when the caller asked to notify the user.
        ResponseUtil.sendUserInfoResponse(context, requestType2, appKey, info, user);
      }
      ReYunStatistics.trackProfile(context, userId, appKey);
    }
    return code;
  }
}
