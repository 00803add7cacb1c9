/*
 * Both login methods put their credentials in a map. login adds the time, the app id and an MD5
 * signature over the sorted params, then queues the request on the shared client. The reply
 * reaches keepToken, which acts only on StateCode 1. It writes the token to the package's account
 * record in the database, and the gift total to both the account manager and the user prefs.
 */
package cn.dradaria.nbgame.net.account;

import android.app.Activity;

import cn.dradaria.nbgame.db.AccountInfoDao;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.nbgame.db.bean.AppInfo2;
import cn.dradaria.nbgame.net.ClientHolder;
import cn.dradaria.nbgame.ui.GameApplication;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.CommonUtils;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.UserPrefs;

import com.b.a.a.ac;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs the player in at the store server with the account's unique code or token, and keeps the
 * store token on the package's account, where Lua pages read it, and the account's gift total,
 * which the float toolbar's gift item reads.
 */
public class NeoStoreAccountManager {
    private static final String TAG = "NeoStoreAccountManager";
    /**
     * Created eagerly; the class keeps no fields of its own.
     */
    private static final NeoStoreAccountManager instance = new NeoStoreAccountManager();

    public static NeoStoreAccountManager getInstance() {
        return instance;
    }

    public void loginByUniqueCode(Activity activity, AppInfo2 appInfo, String uniqueCode) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("UniqueCode", uniqueCode);
        login(appInfo, params);
    }

    public void loginByToken(Activity activity, AppInfo2 appInfo, String tokenId, String tokenKey) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("TokenId", tokenId);
        params.put("TokenKey", tokenKey);
        login(appInfo, params);
    }

    private void login(final AppInfo2 appInfo, final HashMap<String, Object> params) {
        params.put("Time", CommonUtils.currentTimeSeconds());
        params.put("SoftId", appInfo.getAppId());
        // Sign is computed last, over a map that already holds every other field, so Time and
        // SoftId are covered. A field added after this line would go unsigned.
        params.put("Sign", CommonUtils.md5WithDefaultKey(CommonUtils.sortParams(params)));
        ac request = new ac(1, ServerUrls.getServerAddress() + "/login", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                keepToken(appInfo.getPackageName(), response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.error(TAG, "store login failed: " + error.getMessage());
            }
        }) {
            // This override returns the same map, Sign included, that was just signed.
            @Override
            protected Map<String, Object> a() {
                return params;
            }
        };
        // All store login requests share this tag, so queued ones can be found by it.
        request.setTag("neoStoreLogin");
        ClientHolder.getClient().add(request);
    }

    void keepToken(String packageName, String response) {
        try {
            JSONObject rsp = new JSONObject(response);
            // optInt gives 0 when StateCode is missing or not a number, so such a reply counts as
            // refused.
            if (rsp.optInt("StateCode") != 1) {
                Logger2.error(TAG, "store login refused: " + rsp.optString("StateMsg"));
                return;
            }
            AccountRelativeInfo info = AccountManager.getInstance().getAccountInfo(packageName);
            // getJSONObject and getString throw when Data or Token is missing. The catch below
            // then logs it, and nothing is saved.
            info.setNeoStoreSessionId(rsp.getJSONObject("Data").getString("Token"));
            AccountInfoDao.insertByPackageName(packageName, info);
            // A missing GiftTotal reads as 0, and that 0 is still saved in both places below.
            int gifts = rsp.getJSONObject("Data").optInt("GiftTotal");
            AccountManager.getInstance().saveGiftTotal(packageName, gifts);
            UserPrefs.setGiftTotal(GameApplication.getContext(), packageName, gifts);
        } catch (Exception e) {
            Logger2.error(TAG, "store login reply: " + e.getMessage());
        }
    }
}
