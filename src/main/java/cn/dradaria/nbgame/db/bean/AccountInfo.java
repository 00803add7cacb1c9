/*
 * Holds the session state of one account and converts it to and from a JSON string. toJson and
 * fromJson use the same six keys. uid, nid and last_game_id pass through SecureStringUtil.encrypt
 * on the way out and decrypt on the way in, while both session ids and account_enable are stored
 * as they are. userLogin, loggedIn and password are not part of the JSON, so after a round trip
 * they come back as false, false and null.
 */
package cn.dradaria.nbgame.db.bean;

import cn.dradaria.sdk.util.SecureStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo {
    // 账户UID
    private String uid;
    private String nid;
    private String sessionId;
    private String neoStoreSessionId;
    private String lastGameId;
    // 账户是否可用
    private boolean accountEnable;
    private boolean userLogin = false;
    private boolean loggedIn = false;
    // kept in memory only, like userLogin
    private String password;

    /**
     * Missing keys come back as empty strings and false, as optString and optBoolean do; for the
     * three encoded keys that empty string is what decrypt receives. If jsonStr is not a JSON
     * object, the exception is printed and an instance with every field at its default is
     * returned, never null.
     */
    public static AccountInfo fromJson(String jsonStr) {
        AccountInfo result = new AccountInfo();
        try {
            JSONObject root = new JSONObject(jsonStr);
            result.setUid(SecureStringUtil.decrypt(root.optString("uid")));
            result.setNid(SecureStringUtil.decrypt(root.optString("nid")));
            result.setSessionId(root.optString("session_id"));
            result.setNeoStoreSessionId(root.optString("neo_store_session_id"));
            result.setLastGameId(SecureStringUtil.decrypt(root.optString("last_game_id")));
            result.setAccountEnable(root.optBoolean("account_enable"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAccountEnable(boolean accountEnable) {
        this.accountEnable = accountEnable;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setUserLogin(boolean userLogin) {
        this.userLogin = userLogin;
    }

    public String getNeoStoreSessionId() {
        return neoStoreSessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getLastGameId() {
        return lastGameId;
    }

    public void setNeoStoreSessionId(String neoStoreSessionId) {
        this.neoStoreSessionId = neoStoreSessionId;
    }

    public void setLastGameId(String lastGameId) {
        this.lastGameId = lastGameId;
    }

    public boolean isAccountEnable() {
        return accountEnable;
    }

    public boolean isUserLogin() {
        return userLogin;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * A JSONException is only printed, and the text of whatever was put so far is returned.
     * JSONObject.put drops a key whose value is null. So a null sessionId gives no session_id key,
     * and fromJson later reads it back as an empty string.
     */
    public String toJson() {
        JSONObject root = new JSONObject();
        try {
            root.put("uid", SecureStringUtil.encrypt(uid));
            root.put("nid", SecureStringUtil.encrypt(nid));
            root.put("session_id", sessionId);
            root.put("neo_store_session_id", neoStoreSessionId);
            root.put("last_game_id", SecureStringUtil.encrypt(lastGameId));
            root.put("account_enable", accountEnable);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return root.toString();
    }

    @Override
    public String toString() {
        // Leaves out password and loggedIn, but prints userLogin.
        return "AccountInfo [mUid=" + uid +
                ", mNid=" + nid +
                ", mSessionId=" + sessionId +
                ", mNeoStoreSessionId=" + neoStoreSessionId +
                ", mLastGameId=" + lastGameId +
                ", mAccountEnable=" + accountEnable +
                ", mUserLogin=" + userLogin + "]";
    }

}
