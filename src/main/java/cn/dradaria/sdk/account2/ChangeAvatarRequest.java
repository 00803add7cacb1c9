/*
 * Sends the change-avatar request (type byte 0, command 13) and handles the reply. On code 0 it
 * reads the new avatar path from the response, saves it to user prefs and broadcasts it as a
 * bundle; on code 2 it expires the session for appKey. Every reply path records a statistics event
 * and passes a code to dispatchResult, using -106 when the packet is empty or fails verification.
 */
package cn.dradaria.sdk.account2;

import android.content.Context;
import android.os.Bundle;

import cn.dradaria.sdk.ResultCallback;
import cn.dradaria.sdk.net.BufferData;
import cn.dradaria.sdk.net2.PacketReader;
import cn.dradaria.sdk.stats.ReYunStatistics;
import cn.dradaria.sdk.util.EmptyDefaultMap;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.ResponseUtil;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.UserPrefs;

import java.util.HashMap;

public class ChangeAvatarRequest extends BaseRequest<Void> {
  public ChangeAvatarRequest(Context context, String appKey) {
    super(context, (byte) 0, (short) 13, appKey);
  }

  /**
   * The callback is stored before sendRequest so onResponse can deliver the final code to it; the
   * return value is whatever sendRequest returns.
   */
  public int changeAvatar(ResultCallback callback) {
    this.callback = callback;
    return sendRequest();
  }

  @Override
  protected String getAction() {
    return "requestTypeChangeAvatar";
  }

  @Override
  protected void onResponse(int sn) {
    // The raw reply is looked up by its serial number, and cancelRequest is called before any
    // parsing on every path.
    BufferData requestData = pendingRequests.get(sn);
    cancelRequest();
    if (requestData.getByteBuffer() != null && requestData.getByteBuffer().length > 0) {
      response = new PacketReader(requestData.getByteBuffer());
      if (response.isVerified()) {
        int requestId = response.getRequestId();
        switch (requestId) {
          // Only code 0 reads and publishes the avatar path, and it does so before the callback is
          // dispatched.
          case 0:
            Logger2.debug(tag, "%s modify avatar success", appKey);
            loadParams();
            break;
          // Code 2 expires the stored session for this appKey; any other non-zero code is only
          // logged.
          case 2:
            Logger2.info(tag, "%s modify avatar error, code is %s", appKey, requestId);
            AccountManager.expireSession(appKey);
            break;
          default:
            Logger2.info(tag, "%s modify avatar error, code is %s", appKey, requestId);
        }
        // The server code is recorded and dispatched unchanged on success and on failure alike.
        ReYunStatistics.logEventWithCode(context, "modifyAvatar", appKey, requestId);
        dispatchResult(response, requestId, null);
      } else {
        Logger2.error(tag, appKey + " modify avatar error, invalid data");
        dispatchResult(response, -106, null);
        ReYunStatistics.logEventWithCode(context, "modifyAvatar", appKey,
            -106);
      }
    } else {
      dispatchResult(response, -106, null);
      ReYunStatistics.logEventWithCode(context, "modifyAvatar", appKey,
          -106);
    }
  }

  @Override
  protected HashMap<String, String> getParams() {
    EmptyDefaultMap params = new EmptyDefaultMap();
    params.put(" ", "0");
    return params;
  }

  /**
   * Reads avatar_path decrypted with desKey, persists it, and sends a bundle whose requestType
   * lets listeners match it to this action; returns 0 in every case.
   */
  protected int loadParams() {
    String avatarPath = response.getStringValue("avatar_path", desKey);
    UserPrefs.setAvatarPath(context, avatarPath);
    Bundle bundle = new Bundle();
    bundle.putString("avatarPath", avatarPath);
    bundle.putString("requestType", getAction());
    ResponseUtil.sendBundleResponse(appKey, bundle);
    return 0;
  }
}
