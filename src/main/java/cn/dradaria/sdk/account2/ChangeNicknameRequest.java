/*
 * Sends the change-nickname request (type byte 0, command 6) and handles the reply. On code 0 it
 * saves the nickname that was submitted, not a value from the reply, and broadcasts it; on code 2
 * it expires the session. Each reply is recorded under modifyNickname and dispatched, with -106
 * used for an empty or unverified packet.
 */
package cn.dradaria.sdk.account2;

import android.content.Context;
import android.os.Bundle;

import cn.dradaria.sdk.ResultCallback;
import cn.dradaria.sdk.net.BufferData;
import cn.dradaria.sdk.net2.PacketReader;
import cn.dradaria.sdk.stats.ReYunStatistics;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.EmptyDefaultMap;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.ResponseUtil;
import cn.dradaria.sdk.util.UserPrefs;

import java.util.HashMap;

public class ChangeNicknameRequest extends BaseRequest<Void> {
  private String nickname;
  /**
   * Parameter key under which the nickname is sent.
   */
  private final String nickKey = "nick_name";

  public ChangeNicknameRequest(Context context, String appKey) {
    super(context, (byte) 0, (short) 6, appKey);
  }

  /**
   * The nickname is kept in a field because getParams reads it to build the request, and
   * loadParams reuses the same value after success.
   */
  public int changeNickname(String nickname, ResultCallback callback) {
    this.nickname = nickname;
    this.callback = callback;
    return sendRequest();
  }

  @Override
  protected String getAction() {
    return "requestTypeChangeNickname";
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
          // On success the locally held nickname is written to prefs and broadcast; nothing is
          // read from the reply body.
          case 0:
            Logger2.debug(tag, "%s modify nickname success", appKey);
            loadParams();
            break;
          // Code 2 expires the session; other codes are only logged.
          case 2:
            Logger2.info(tag, "%s modify nickname error, code is %s", appKey, requestId);
            AccountManager.expireSession(appKey);
            break;
          default:
            Logger2.info(tag, "%s modify nickname error, code is %s", appKey, requestId);
        }
        ReYunStatistics.logEventWithCode(context, "modifyNickname", appKey, requestId);
        dispatchResult(response, requestId, null);
      } else {
        Logger2.error(tag, appKey + " modify nickname error, invalid data");
        dispatchResult(response, -106, null);
        ReYunStatistics.logEventWithCode(context, "modifyNickname", appKey,
            -106);
      }
    } else {
      dispatchResult(response, -106, null);
      ReYunStatistics.logEventWithCode(context, "modifyNickname", appKey,
          -106);
    }
  }

  @Override
  protected HashMap<String, String> getParams() {
    EmptyDefaultMap params = new EmptyDefaultMap();
    params.putOrEmpty(nickKey, nickname);
    return params;
  }

  /**
   * Sends a bundle carrying errorCode 0, nickName and requestType so listeners can match it to
   * this action; always returns 0.
   */
  protected int loadParams() {
    UserPrefs.setNickname(context, nickname);
    Bundle bundle = new Bundle();
    bundle.putInt("errorCode", 0);
    bundle.putString("nickName", nickname);
    bundle.putString("requestType", getAction());
    ResponseUtil.sendBundleResponse(appKey, bundle);
    return 0;
  }
}
