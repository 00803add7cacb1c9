/*
 * Sends a registration request (type byte 0, command 4) carrying the account and area code. The
 * reply code is logged, recorded under registerByPhone, and dispatched. On code 2 it expires the
 * session and blanks the password both in AccountManager and in the stored AccountInfo row for
 * appKey. Empty or unverified replies dispatch -106.
 */
package cn.dradaria.sdk.account2;

import android.content.Context;

import cn.dradaria.nbgame.db.AccountInfoDao;
import cn.dradaria.nbgame.db.bean.AccountInfo;
import cn.dradaria.nbgame.db.bean.AppValue;
import cn.dradaria.sdk.ResultCallback;
import cn.dradaria.sdk.net.BufferData;
import cn.dradaria.sdk.net2.PacketReader;
import cn.dradaria.sdk.stats.ReYunStatistics;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.EmptyDefaultMap;
import cn.dradaria.sdk.util.Logger2;

import java.util.HashMap;

public class RegisterRequest extends BaseRequest<Void> {
  /**
   * Defaults to 0 and is sent as a decimal string.
   */
  private int areaCode = 0;
  private String account;

  public RegisterRequest(Context context, String appKey) {
    super(context, (byte) 0, (short) 4, appKey);
  }

  /**
   * Changes only the password in the stored JSON for appKey; if there is no row, it inserts a new
   * AccountInfo holding just the password, and a row whose JSON is null is left as is.
   */
  private void cachePassword(String password) {
    AppValue value = AccountInfoDao.queryByPackageName(appKey);
    if (value != null) {
      String json = value.getValue();
      if (json != null) {
        AccountInfo account = AccountInfo.fromJson(json);
        account.setPassword(password);
        AccountInfoDao.insertByPackageName(appKey, account);
      }
    } else {
      AccountInfo account = new AccountInfo();
      account.setPassword(password);
      AccountInfoDao.insertByPackageName(appKey, account);
    }
  }

  /**
   * areaCode and account are stored for getParams, and the callback later receives the dispatched
   * code.
   */
  public int register(int areaCode, String account, String password,
      ResultCallback<Void> callback) {
    this.areaCode = areaCode;
    this.account = account;
    this.callback = callback;
    return sendRequest();
  }

  @Override
  protected String getAction() {
    return "requestTypeRegister";
  }

  @Override
  protected void onResponse(int sn) {
    BufferData requestData = pendingRequests.get(sn);
    cancelRequest();
    if (requestData.getByteBuffer() != null && requestData.getByteBuffer().length > 0) {
      response = new PacketReader(requestData.getByteBuffer());
      if (response.isVerified()) {
        int requestId = response.getRequestId();
        switch (requestId) {
          // Success only logs; no local state changes.
          case 0:
            Logger2.info(tag, "%s register success", appKey);
            break;
          // Code 2 expires the session and blanks the password in memory and in the database, in
          // that order.
          case 2:
            Logger2.info(tag, "%s register error, code is %s", appKey, requestId);
            AccountManager.expireSession(appKey);
            AccountManager.getInstance().setPassword(appKey, "");
            cachePassword("");
            break;
          default:
            Logger2.info(tag, "%s register error, code is %s", appKey, requestId);
        }
        ReYunStatistics.logEventWithCode(context, "registerByPhone", appKey, requestId);
        dispatchResult(response, requestId, null);
      } else {
        Logger2.error(tag, appKey + " register error, invalid data");
        dispatchResult(response, -106, null);
        ReYunStatistics.logEventWithCode(context, "registerByPhone", appKey,
            -106);
      }
    } else {
      dispatchResult(response, -106, null);
      ReYunStatistics.logEventWithCode(context, "registerByPhone", appKey,
          -106);
    }
  }

  @Override
  protected HashMap<String, String> getParams() {
    EmptyDefaultMap params = new EmptyDefaultMap();
    params.putOrEmpty("account", account);
    // area_code is always a number string; for example, 86 is sent as "86".
    params.putOrEmpty("area_code", String.valueOf(areaCode));
    return params;
  }
}
