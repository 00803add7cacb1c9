/*
 * Keeps the signed-in user's data in the private SharedPreferences file "snsPreferences": the
 * login name, typed-in credentials, per-uid counters, real-identity settings, a system-account
 * flag, and a profile saved from and rebuilt into AccountDetail. Two methods reach other stores:
 * clearAccount blanks the password and session on an AccountManager record, and
 * switchToMainAccount rewrites the AccountInfo that AccountInfoDao keeps for a package. Both
 * writers of the "userName" key pass the value through SecureStringUtil.encode first, and
 * getUserInfo reverses it with decrypt.
 */
package cn.dradaria.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.dradaria.nbgame.db.AccountInfoDao;
import cn.dradaria.nbgame.db.bean.AccountDetail;
import cn.dradaria.nbgame.db.bean.AccountInfo;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.nbgame.db.bean.AppValue;

/**
 * 用户相关值的类
 */
public class UserPrefs {

    private static final String INPUT_USERNAME = "inputUserName";
    private static final String INPUT_PASSWORD = "inputPassWord";
    private static final String LOGIN_NAME_KEY = "userName";
    public static final String REALIDENTITY_AUTHSTRATEGY = "realIdentityAuthStrategy";
    public static final String REALIDENTITY_SUBAUTHSTRATEGY = "realIdentitySubAuthStrategy";
    public static final String REALIDENTITY_LASTALERTTIME = "realIdentityLastAlertTime";
    // 系统帐号是否登录
    public static final String SYSTEM_ACCOUNT_ISLOGIN = "systemAccountIsLogin";

    /**
     * Returns false if any step throws, for example when info is null; the login name is then left
     * as it was, because setUserName runs last.
     */
    public static boolean clearAccount(Context context,String mobile) {
        try {
            AccountRelativeInfo info = AccountManager.getInstance().getAccountInfo(mobile);
            info.setPassword("");
            info.setSessionId("");
            // Clears the login name through setUserName, so the blank value passes through the
            // same encoding.
            setUserName(context, "");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean setUserName(Context context, String name) {
        try {
            SharedPreferences.Editor editor = getEditor(context);
            // LOGIN_NAME_KEY is the same "userName" key that saveUserInfo writes, so whichever
            // call runs last wins.
            editor.putString(LOGIN_NAME_KEY, SecureStringUtil.encode(name));
            editor.apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getUserName(Context context) {
        // Returned as stored, or null if unset, without the decrypt step getUserInfo applies.
        return getPreferences(context).getString(LOGIN_NAME_KEY, null);
    }

    public static boolean setInputUserName(Context context, String name) {
        try {
            SharedPreferences.Editor editor = getEditor(context);
            // Stored as given, with no SecureStringUtil step, unlike the login name.
            editor.putString(INPUT_USERNAME, name);
            editor.apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getInputUserName(Context context) {
        return getPreferences(context).getString(INPUT_USERNAME, null);
    }

    public static boolean setInputPassWord(Context context, String pass) {
        try {
            SharedPreferences.Editor editor = getEditor(context);
            // The typed password is also written as given, without encoding.
            editor.putString(INPUT_PASSWORD, pass);
            editor.apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getInputPassWord(Context context) {
        return getPreferences(context).getString(INPUT_PASSWORD, null);
    }

    public static void setHotPointTotal(Context context, String uid, long total) {
        SharedPreferences.Editor editor = getEditor(context);
        // Keys are scoped per user by a uid prefix, e.g. uid "42" gives "42-hotPointTotal"; a null
        // uid gives "null-hotPointTotal".
        editor.putLong(uid + "-hotPointTotal", total).apply();
    }

    public static long getHotPointTotal(Context context, String uid) {
        // 0 for a user with no stored total; the gift count below defaults the same way.
        return getPreferences(context).getLong(uid + "-hotPointTotal", 0);
    }

    public static void setGiftTotal(Context context, String uid, int total) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(uid + "-giftTotal", total).apply();
    }

    public static int getGiftTotal(Context context, String uid) {
        return getPreferences(context).getInt(uid + "-giftTotal", 0);
    }

    public static void setRealIdentityAuthStrategy(Context context, String strategy) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(REALIDENTITY_AUTHSTRATEGY, strategy).apply();
    }

    public static String getRealIdentityAuthStrategy(Context context) {
        // "0" when no strategy has been stored; the sub-strategy getter uses the same default.
        return getPreferences(context).getString(REALIDENTITY_AUTHSTRATEGY, "0");
    }

    public static void setRealIdentitySubAuthStrategy(Context context, String subStrategy) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(REALIDENTITY_SUBAUTHSTRATEGY, subStrategy).apply();
    }

    public static String getRealIdentitySubAuthStrategy(Context context) {
        return getPreferences(context).getString(REALIDENTITY_SUBAUTHSTRATEGY, "0");
    }

    public static void setRealIdentityLastAlertTime(Context context, long time) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(REALIDENTITY_LASTALERTTIME, time).apply();
    }

    public static long getRealIdentityLastAlertTime(Context context) {
        // 0 when no alert time has been recorded.
        return getPreferences(context).getLong(REALIDENTITY_LASTALERTTIME, 0);
    }

    public static void setSystemAccountLogin(Context context, boolean isLogin) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(SYSTEM_ACCOUNT_ISLOGIN, isLogin).apply();
    }

    public static boolean isSystemAccountLogin(Context context) {
        // false until setSystemAccountLogin stores true.
        return getPreferences(context).getBoolean(SYSTEM_ACCOUNT_ISLOGIN, false);
    }

    private static SharedPreferences getPreferences(Context context) {
        // Every accessor in this class opens this one file, so all keys, the public ones and the
        // per-uid ones, share one namespace.
        return context.getSharedPreferences("snsPreferences", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        // Each call creates a fresh Editor, so each setter applies only its own change.
        return getPreferences(context).edit();
    }

    /**
     * Profile keys written together by saveUserInfo and read back by getUserInfo and the
     * single-field getters.
     */
    private static final String UID = "uid";
    private static final String NICKNAME = "nickname";
    /**
     * Equal to LOGIN_NAME_KEY, so the profile's user name and the login name are one preference.
     */
    private static final String USERNAME = "userName";
    private static final String MOBILE2 = "mobile";
    private static final String EMAIL2 = "email";
    private static final String USER_NO = "userNo";
    private static final String USER_AVATAR_PATH = "avatarPath";
    private static final String AREA = "area";
    private static final String MIDDLE = "middle";
    private static final String CHECK_SUM = "checkSum";

    /**
     * 保存用户信息
     * 
     * @param detail
     *        用户详细信息
     */
    public static void saveUserInfo(Context context, AccountDetail detail) {
        SharedPreferences.Editor editor = getEditor(context);

        editor.putString(NICKNAME, detail.getNickName());

        String userName = null;
        // Picks the first non-empty of userName, mobile and email, e.g. no userName but a mobile
        // gives the mobile; if all are empty, null goes to encode.
        if (!TextUtils.isEmpty(detail.getUserName()))
            userName = detail.getUserName();
        else if (!TextUtils.isEmpty(detail.getMobile()))
            userName = detail.getMobile();
        else if (!TextUtils.isEmpty(detail.getEmail()))
            userName = detail.getEmail();

        userName = SecureStringUtil.encode(userName);

        editor.putString(UID, detail.getUid());
        // Overwrites whatever setUserName stored under the same key.
        editor.putString(USERNAME, userName);
        editor.putString(MOBILE2, detail.getMobile());
        editor.putString(EMAIL2, detail.getEmail());
        editor.putString(USER_NO, detail.getUserNo());
        editor.putString(USER_AVATAR_PATH, detail.getAvatarPath());
        editor.putString(AREA, detail.getArea());
        editor.putString(MIDDLE, detail.getMiddle());
        editor.putString(CHECK_SUM, detail.getCheckSum());

        // One apply saves all ten fields as a single batch.
        editor.apply();
    }

    public static String getUid(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // An empty string rather than null when no user is saved.
        return preferences.getString(UID, "");
    }

    /**
     * 获取用户信息
     */
    public static AccountDetail getUserInfo(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // Missing keys read as empty strings, so a detail object is returned even when no user was
        // ever saved.
        AccountDetail detail = new AccountDetail();
        detail.setUid(preferences.getString(UID, ""));
        detail.setNickName(preferences.getString(NICKNAME, ""));
        // Only the login name is decoded; the mobile and email saved beside it are plain text.
        detail.setUserName(SecureStringUtil.decrypt(preferences.getString(USERNAME, "")));
        detail.setMobile(preferences.getString(MOBILE2, ""));
        detail.setEmail(preferences.getString(EMAIL2, ""));
        detail.setUserNo(preferences.getString(USER_NO, ""));
        detail.setAvatarPath(preferences.getString(USER_AVATAR_PATH, ""));
        detail.setArea(preferences.getString(AREA, ""));
        detail.setMiddle(preferences.getString(MIDDLE, ""));
        detail.setCheckSum(preferences.getString(CHECK_SUM, ""));
        return detail;
    }

    public static String getNickname(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(NICKNAME, "");
    }

    public static String getMobile(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(MOBILE2, "");
    }

    public static String getEmail(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(EMAIL2, "");
    }

    public static String getUserNo(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(USER_NO, "");
    }

    public static String getAvatarPath(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(USER_AVATAR_PATH, "");
    }

    public static void setNickname(Context context, String nickname) {
        // Changes one field and leaves the rest of the saved profile untouched.
        getEditor(context).putString(NICKNAME, nickname).apply();
    }

    public static void setAvatarPath(Context context, String url) {
        getEditor(context).putString(USER_AVATAR_PATH, url).apply();
    }

    /**
     * Forgets the game id stored for the package, so that its next login is with the main account
     * instead of an adjunct one.
     */
    public static void switchToMainAccount(Context context, String packageName) {
        // Nothing changes unless the package has a stored value.
        AppValue value = AccountInfoDao.queryByPackageName(packageName);
        if (value != null && value.getValue() != null) {
            AccountInfo account = AccountInfo.fromJson(value.getValue());
            // Only lastGameId is cleared; every other field parsed from the JSON is written back
            // as it was under the same package name.
            account.setLastGameId(null);
            AccountInfoDao.insertByPackageName(packageName, account);
        }
    }
}
