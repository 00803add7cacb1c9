/*
 * Checks a session id with the server (type byte 2, command 8) and clears local account state
 * according to the reply. Every verified reply first resets the in-memory account for appKey. Code
 * 0 also expires the session and clears prefs, then replaces the code with the Result field parsed
 * by loadParams. Code 2 only expires the session, other codes clear prefs, and empty or unverified
 * replies dispatch -106 without changing state.
 */
package cn.dradaria.sdk.account2;

import android.content.Context;

import cn.dradaria.sdk.ResultCallback;
import cn.dradaria.sdk.net.BufferData;
import cn.dradaria.sdk.net2.PacketReader;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.UserPrefs;

import java.util.HashMap;

public class VerifySessionRequest extends BaseRequest<Void> {
  private String sessionId;

  public VerifySessionRequest(Context context, String appKey) {
    super(context, (byte) 2, (short) 8, appKey);
  }

  public int verifySession(String sessionId, ResultCallback<Void> callback) {
    this.sessionId = sessionId;
    this.callback = callback;
    return sendRequest();
  }

  @Override
  protected String getAction() {
    return null;
  }

  @Override
  protected void onResponse(int sn) {
    BufferData requestData = pendingRequests.get(sn);
    cancelRequest();
    if (requestData.getByteBuffer() != null && requestData.getByteBuffer().length > 0) {
      response = new PacketReader(requestData.getByteBuffer());
      if (response.isVerified()) {
        int requestId = response.getRequestId();
        // The reset runs for every verified code, success included.
        AccountManager.getInstance().resetAccount(appKey);
        switch (requestId) {
          case 0:
            // The session is expired and prefs cleared before loadParams runs, so even a result of
            // 0 leaves no saved account; the second clear runs only on a non-zero Result.
            AccountManager.expireSession(appKey);
            UserPrefs.clearAccount(context, appKey);
            requestId = loadParams();
            if (requestId != 0) {
              UserPrefs.clearAccount(context, appKey);
            }
            break;
          case 2:
            AccountManager.expireSession(appKey);
            break;
          default:
            UserPrefs.clearAccount(context, appKey);
            break;
        }
        dispatchResult(response, requestId, null);
      } else {
        dispatchResult(response, -106, null);
      }
    } else {
      dispatchResult(response, -106, null);
    }
  }

  @Override
  protected HashMap<String, String> getParams() {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("session_id", sessionId);
    return params;
  }

  /**
   * Returns 0 when Result is absent or "0", the parsed number otherwise, and 2001 when it is not
   * an integer; for example, "2002" returns 2002.
   */
  protected int loadParams() {
    int result = 0;
    String resultString = response.getStringValue("Result", desKey);
    if (resultString != null) {
      result = 2001;
      try {
        result = Integer.parseInt(resultString);
      } catch (Exception e) {
      }
    }

    if (result != 0) {
      return result;
    }
    return 0;
  }
}
