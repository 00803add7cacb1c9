/*
 * Exposes an account service as static calls. Each call builds a fresh request map, posts it to
 * one server path and hands the reply to a response parser. configure stores the app key, secret,
 * requestor settings, the caller's parameter map, the server type and a custom tag in static
 * fields that every request reads. It has to run before any request method, because
 * buildCommonParams reads commonParams directly. Calls that involve a third-party account also
 * send a timestamp and a SHA-1 key from signRequest. Many public methods only fix a type code or
 * an again flag on a private method.
 */
package cn.dradaria.accountsdk.http.util;

import android.os.Build;
import android.text.TextUtils;

import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.model.ImageCodeResponse;
import cn.dradaria.accountsdk.util.SdkLog;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Every member is static, so values stored by configure are shared by all callers and threads
 * until configure runs again; each request method builds its own HttpRequestor and parameter map
 * from them.
 */
public class AccountApi {

    /**
     * Set by configure. buildCommonParams reads the unique_id, mobile_mac and apk_version entries,
     * and signRequest reads unique_id and mobile_mac. A missing key therefore goes out as a null
     * parameter, and appears in the signature input as the text "null".
     */
    public static Map<String, String> commonParams;
    /**
     * Passed to every HttpRequestor as the second argument, and again as the fourth.
     */
    private static String appKey;
    private static String appSecret;
    /**
     * Null until configure runs. configure replaces a null argument with a default
     * HttpRequestorParams, so after configure this is never null.
     */
    private static HttpRequestorParams requestorParams = null;
    /**
     * Defaults to 2 until configure overwrites it. Here it is only returned by getServerType and
     * is never put into a request map.
     */
    private static int serverType = 2;

    /**
     * Returns the value configure last stored, or 2 if configure has not run.
     */
    public static int getServerType() {
        return serverType;
    }

    /**
     * Sent as custom_made by buildCommonParams. configure assigns its custom argument even when
     * that is null, and custom_made is then sent as null.
     */
    private static String customMade = "nubia";
    /**
     * Sends username plus the common fields to /profile/is_exist.zte. IOException and ApiException
     * are both caught and printed, so neither reaches the caller. responseStr then stays null and
     * is passed to CommonResponse.parse like a real reply.
     */
    public static CommonResponse checkAccountExists(String username) {
        HttpRequestor httpRequestor = new HttpRequestor(requestorParams,
            appKey,
            appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("username", username);
        // Starts as null so that a failed post still reaches the single parse call below; every
        // other request method in this class follows the same pattern.
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/profile/is_exist.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Posts token_id and the int third_account_type to /third_account/unbind_third_account.zte.
     * Unlike the bind calls, it sends no union id, timestamp or signature.
     */
    public static CommonResponse unbindThirdAccount(String tokenId,int thirdAccountType) {
        HttpRequestor httpRequestor = new HttpRequestor(requestorParams,
            appKey,
            appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("third_account_type", thirdAccountType);
        params.put("token_id", tokenId);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/third_account/unbind_third_account.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }


    /**
     * Shared by four wrappers. verifyUserFirst and verifyUserOnce pass again = 0; verifyUserAgain
     * and verifyUserRetry pass again = 1. Wrappers in each pair send identical requests.
     */
    private static CommonResponse verifyUser(String tokenId, int verifyType, int again) {
        HttpRequestor httpRequestor = new HttpRequestor(requestorParams, appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", tokenId);
        params.put("verify_type", verifyType);
        params.put("again", again);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/profile/user_verify.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Used by four wrappers. fetchEmailByCaptcha sends type 4 with again 0; fetchEmailType3 sends
     * type 3 with again 0. fetchEmailType4Again and fetchEmailType3Again send again 1 with an
     * empty password and captcha.
     */
    private static CommonResponse fetchEmail(String email, int type, String password,
                                             String captcha, int again) {
        HttpRequestor httpRequestor = new HttpRequestor(requestorParams, appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("email", email);
        params.put("type", type);
        params.put("password", password);
        params.put("captcha", captcha);
        params.put("again", again);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/email/fetch_email.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Uses postMultipart instead of post. The common fields plus token_id travel as form
     * parameters and the file as the part named avatar. The fourth argument is left null.
     */
    public static CommonResponse changeAvatar(String tokenId, File file) {
        HttpRequestor httpRequestor = new HttpRequestor(requestorParams, appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", tokenId);
        String responseStr = null;
        // A one-entry map whose key becomes the part name; a null file is still added under that
        // key.
        Map<String, File> fileMap = new HashMap<>();
        fileMap.put("avatar", file);
        try {
            responseStr = httpRequestor.postMultipart(
                "/profile/change_avatar.zte",
                params,fileMap,null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * login_tag is fixed at 1 here, as it is in checkActiveEmail and setInfo.
     */
    public static CommonResponse checkPassword(String username, String password) {
        HttpRequestor httpRequestor = new HttpRequestor(requestorParams, appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("username", username);
        params.put("password", password);
        params.put("login_tag", 1);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/profile/check_password.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Public, but also reached through checkSmsCodeType0 (type 0), checkSmsCodeLogin (type 1) and
     * checkSmsCodeType2 (type 2). The int type is sent as given.
     */
    public static CommonResponse checkSmsCode(String mobile, String activeCode, int type) {
        HttpRequestor httpRequestor = new HttpRequestor(requestorParams, appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("mobile", mobile);
        params.put("active_code", activeCode);
        params.put("type", type);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/sms/check_code.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Sends the old and new password together with token_id in one post. No hashing is applied
     * here.
     */
    public static CommonResponse changePassword(String tokenId, String oldPassword,
                                                String newPassword) {
        HttpRequestor httpRequestor = new HttpRequestor(requestorParams, appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", tokenId);
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/profile/change_password.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * identity_type is forwarded as the int received; realName and identityNumber are sent
     * unchanged.
     */
    public static CommonResponse changeRealIdentity(String tokenId, String realName,
                                                    String identityNumber, int identity_type) {
        HttpRequestor httpRequestor = new HttpRequestor(requestorParams,  appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", tokenId);
        params.put("real_name", realName);
        params.put("identity_number", identityNumber);
        params.put("identity_type", identity_type);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/profile/change_real_identity.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Sends both verify_code and active_code. fetchModifyCode posts the same mobile, token_id and
     * verify_code keys to a different path.
     */
    public static CommonResponse modifyMobile(String tokenId, String mobile,
                                              String verifyCode, String activeCode) {
        HttpRequestor httpRequestor = new HttpRequestor(requestorParams, appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("mobile", mobile);
        params.put("token_id", tokenId);
        params.put("verify_code", verifyCode);
        params.put("active_code", activeCode);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/sms/modify_mobile.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Reached through fetchModifyEmailFirst, which passes the caller's captcha with again 0, and
     * fetchModifyEmailAgain, which passes "" with again 1.
     */
    private static CommonResponse fetchModifyEmail(
            String email, String tokenId, String verifyCode, String captcha, int again) {
        HttpRequestor httpRequestor = new HttpRequestor(requestorParams, appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("email", email);
        params.put("token_id", tokenId);
        params.put("verify_code", verifyCode);
        params.put("captcha", captcha);
        params.put("again", again);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/email/fetch_modify_email.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Unlike the other third-party calls, this one reads no username, password, mobile or email;
     * it sends only the signed identity set and the profile fields.
     */
    public static CommonResponse thirdAccountLogin(String nickname, String figure,
                                                   String unionId,
                                                   String openId, String accessToken, int thirdAccountType) {
        // Turns null or empty into "", so the hashed nickname and the sent nickname are the same
        // string. Without this, a null would be hashed as the text "null" and then sent as null.
        nickname = TextUtils.isEmpty(nickname) ? "" : nickname;
        final HttpRequestor httpRequestor = new HttpRequestor(
                requestorParams,  appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        // Seconds since the epoch, truncated. For example, 1234567890123 ms becomes 1234567890.
        // The same value is sent as union_id_time and fed to signRequest, so both carry one
        // timestamp.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        params.put("union_id", unionId);
        params.put("union_id_time", timestamp);
        // Hashes the same unionId, normalized nickname and timestamp that are also put in the map,
        // together with the device fields from commonParams.
        String unionKey = signRequest(unionId, nickname, timestamp);
        params.put("union_id_key", unionKey);
        params.put("third_account_type", thirdAccountType);
        params.put("access_token", accessToken);
        // For type 2 an empty or null openId throws IllegalArgumentException before any request is
        // made. The exception is unchecked and not caught here. Every other type sends open_id as
        // "" and ignores the openId argument.
        if (thirdAccountType == 2) {
            if (TextUtils.isEmpty(openId)) {
                throw new IllegalArgumentException("wxOpenId can not be null!");
            } else {
                params.put("open_id", openId);
            }
        } else {
            params.put("open_id", "");
        }
        params.put("nickname", nickname);
        params.put("figure", figure);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/third_account/login.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Delegates with password and captcha set to "" and again = 1. Compare fetchBindEmailOnce,
     * which passes the caller's password and captcha with again = 0.
     */
    public static CommonResponse fetchBindEmailRetry(String email, String figure,
                                                     String nickname,
                                                     String unionId,
                                                     String openId, String accessToken,
                                                     int thirdAccountType) {
        nickname = TextUtils.isEmpty(nickname) ? "" : nickname;
        return fetchBindEmail(email, figure, "", "", nickname, unionId, openId,
            accessToken, thirdAccountType, 1);
    }

    /**
     * Same signed identity block as thirdAccountLogin, but realName is both hashed and sent under
     * the nickname key. username and password are added last.
     */
    public static CommonResponse bindExistingAccount(String realName, String figure,
                                                     String unionId,
                                                     String accessToken, String openId, String username, String password,
                                                     int thirdAccountType) {
        realName = TextUtils.isEmpty(realName) ? "" : realName;
        HttpRequestor httpRequestor = new HttpRequestor(requestorParams, appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        params.put("union_id", unionId);
        params.put("union_id_time", timestamp);
        String unionKey = signRequest(unionId, realName, timestamp);
        params.put("union_id_key", unionKey);
        params.put("third_account_type", thirdAccountType);
        params.put("access_token", accessToken);
        if (thirdAccountType == 2) {
            if (TextUtils.isEmpty(openId)) {
                throw new IllegalArgumentException("wxOpenId can not be null!");
            } else {
                params.put("open_id", openId);
            }
        } else {
            params.put("open_id", "");
        }
        params.put("nickname", realName);
        params.put("figure", figure);
        params.put("username", username);
        params.put("password", password);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/third_account/bind_exist_account.zte",
                params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Signs and sends realName as nickname, then adds mobile, active_code and pwd (under the
     * password key) to /third_account/bind_new_mobile.zte.
     */
    public static CommonResponse bindNewMobile(String mobile, String pwd,
                                               String realName,
                                               String figure,
                                               String unionId, String openId, String accessToken,
                                               int thirdAccountType, String activeCode) {
        realName = TextUtils.isEmpty(realName) ? "" : realName;
        HttpRequestor httpRequestor = new HttpRequestor(requestorParams, appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        params.put("union_id", unionId);
        params.put("union_id_time", timestamp);
        String unionKey = signRequest(unionId, realName, timestamp);
        params.put("union_id_key", unionKey);
        params.put("third_account_type", thirdAccountType);
        params.put("access_token", accessToken);
        if (thirdAccountType == 2) {
            if (TextUtils.isEmpty(openId)) {
                throw new IllegalArgumentException("wxOpenId can not be null!");
            } else {
                params.put("open_id", openId);
            }
        } else {
            params.put("open_id", "");
        }
        params.put("nickname", realName);
        params.put("figure", figure);
        params.put("mobile", mobile);
        params.put("active_code", activeCode);
        params.put("password", pwd);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/third_account/bind_new_mobile.zte",
                params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * again = 0 marks this as the first request, carrying the caller's password and captcha.
     */
    public static CommonResponse fetchBindEmailOnce(String email, String figure,
                                                    String password,
                                                    String captcha,
                                                    String nickname, String unionId,
                                                    String openId, String accessToken,
                                                    int thirdAccountType) {
        nickname = TextUtils.isEmpty(nickname) ? "" : nickname;
        return fetchBindEmail(email, figure, password,
                captcha, nickname,
                unionId, openId, accessToken,
                    thirdAccountType, 0);
    }

    /**
     * Backs both fetchBindEmail wrappers. It builds the same signed third-party block as
     * thirdAccountLogin and adds email, captcha, password and the again flag.
     */
    private static CommonResponse fetchBindEmail(String email,
                                                 String figure, String password, String captcha,
                                                 String nickname, String unionId, String openId,
                                                 String accessToken, int thirdAccountType, int again) {
        // Repeats the wrappers' normalization so that this method hashes "" rather than "null"
        // even on its own.
        nickname = TextUtils.isEmpty(nickname) ? "" : nickname;
        final HttpRequestor httpRequestor = new HttpRequestor(
                requestorParams,  appKey,
                appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        params.put("union_id", unionId);
        params.put("union_id_time", timestamp);
        String unionKey = signRequest(unionId, nickname, timestamp);
        params.put("union_id_key", unionKey);
        params.put("third_account_type", thirdAccountType);
        params.put("access_token", accessToken);
        if (thirdAccountType == 2) {
            if (TextUtils.isEmpty(openId)) {
                throw new IllegalArgumentException("wxOpenId can not be null!");
            } else {
                params.put("open_id", openId);
            }
        } else {
            params.put("open_id", "");
        }
        params.put("nickname", nickname);
        params.put("figure", figure);
        params.put("email", email);
        params.put("captcha", captcha);
        params.put("password", password);
        params.put("again", again);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/third_account/fetch_bind_email.zte",
                params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Uses requestBytes rather than post and parses the raw bytes with ImageCodeResponse. On a
     * caught exception the array stays null and null is parsed.
     */
    public static ImageCodeResponse fetchCaptchaImage(int width, int height) {
        HttpRequestor httpRequestor = new HttpRequestor(requestorParams,  appKey, appSecret, appKey);
        SdkLog.logDebug("fetchImageCode()");
        Map<String, Object> params = buildCommonParams();
        params.put("height", height);
        params.put("width", width);
        byte[] responseByteArray = null;
        try {
            responseByteArray = httpRequestor.requestBytes("/captcha/fetch_code.zte",
                params,  null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return ImageCodeResponse.parse(responseByteArray);
    }

    /**
     * Returns a new HashMap on each call, so keys a caller adds never reach commonParams or
     * another request. Three values come from commonParams, three from android.os.Build, the
     * language from the default Locale, plus customMade and a fixed SDK version.
     */
    private static Map<String, Object> buildCommonParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Throws NullPointerException if configure has not yet stored a map, because commonParams
        // is dereferenced without a check.
        params.put("unique_id", commonParams.get("unique_id"));
        params.put("mobile_mac", commonParams.get("mobile_mac"));

        params.put("mobile_name", Build.DEVICE);
        params.put("mobile_model", Build.MODEL);
        params.put("system_model", Build.DISPLAY);
        params.put("apk_version", commonParams.get("apk_version"));
        Locale locale = Locale.getDefault();
        // Locale.toString gives language and country joined by an underscore, for example "en_US".
        // It is read on every call, so a change of the system locale shows up in the next request.
        params.put("lang", locale.toString());
        params.put("custom_made", customMade);
        // A constant sent with every request; it is not read from configure.
        params.put("account_sdk_version", "1.0.7");
        // Logged before the caller adds its own keys, so passwords, codes and tokens put in
        // afterwards are not part of this log line.
        SdkLog.logDebug(params.toString() + "");
        return params;
    }

    /**
     * Overwrites all six static fields in one call. Requests made afterwards use the new values,
     * because each one builds a fresh HttpRequestor and parameter map from these fields.
     */
    public static void configure(String appKey, String appSecret,
                                 HttpRequestorParams httpRequestorParams,
                                 Map<String, String> parameterMap,
                                 int serviceType,
                                 String custom) {
        AccountApi.appKey = appKey;
        AccountApi.appSecret = appSecret;
        AccountApi.requestorParams = httpRequestorParams;
        // Swaps in a default HttpRequestorParams when none is given, so HttpRequestor never gets a
        // null settings object after configure.
        if (httpRequestorParams == null) {
            AccountApi.requestorParams = new HttpRequestorParams();
        }
        // Stores the caller's map reference rather than a copy. Later changes the caller makes to
        // that map are seen by later requests and signatures.
        AccountApi.commonParams = parameterMap;
        AccountApi.serverType = serviceType;
        AccountApi.customMade = custom;
    }

    /**
     * Uses requestString with a null third argument instead of post, unlike the other
     * string-returning calls.
     */
    public static CommonResponse fetchUniqueCode(String tokenId) {
        HttpRequestor httpRequestor = new HttpRequestor(requestorParams, appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", tokenId);
        String responseStr = null;
        try {
            responseStr = httpRequestor.requestString("/profile/fetch_unique_code.zte", params, null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Sends again = 0, the same request verifyUserOnce sends.
     */
    public static CommonResponse verifyUserFirst(String tokenId, int verifyType) {
        return verifyUser(tokenId, verifyType, 0);
    }

    /**
     * Fixes type to 1, the same value setInfoLogin uses for set_info.
     */
    public static CommonResponse checkSmsCodeLogin(String mobile, String activeCode) {
        return checkSmsCode(mobile, activeCode, 1);
    }

    /**
     * Only checkActiveEmailType4 calls this, always with type 4. login_tag is fixed at 1.
     */
    private static CommonResponse checkActiveEmail(String email, String password, int type) {
        HttpRequestor httpRequestor = new HttpRequestor(
                requestorParams, appKey, appSecret,  appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("email", email);
        params.put("password", password);
        params.put("type", type);
        params.put("login_tag", 1);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/email/check_active.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Fixes type at 1; setInfoType0 sends type 0 to the same path.
     */
    public static CommonResponse setInfoLogin(String mobile, String password, String activeCode) {
        return setInfo(mobile, password, activeCode, 1);
    }

    /**
     * fetchSupplementEmailDefault passes an empty captcha with again 1, and
     * fetchSupplementEmailAlt passes the caller's captcha with again 0.
     */
    private static CommonResponse fetchSupplementEmail(String tokenId, String email,
                                                       String captcha, int again) {
        HttpRequestor httpRequestor = new HttpRequestor(requestorParams, appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("email", email);
        params.put("token_id", tokenId);
        params.put("captcha", captcha);
        params.put("again", again);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/third_account/fetch_supplement_email.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Passes the caller's captcha with again = 0; fetchModifyEmailAgain sends "" and again = 1 for
     * the same email and token.
     */
    public static CommonResponse fetchModifyEmailFirst(String email, String tokenId,
                                                       String verifyCode, String captcha) {
        return fetchModifyEmail(email, tokenId, verifyCode, captcha, 0);
    }

    /**
     * Builds the same signed third-party block as thirdAccountLogin, with realName as nickname. It
     * adds token_id, so it ties the third-party identity to the session that token represents.
     */
    public static CommonResponse bindThirdAccount(String realName, String figure, String unionId,
                                                  String accessToken,
                                                  String openId, String tokenId,
                                                  int thirdAccountType) {
        realName = TextUtils.isEmpty(realName) ? "" : realName;
        HttpRequestor httpRequestor = new HttpRequestor(requestorParams, appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        params.put("union_id", unionId);
        params.put("union_id_time", timestamp);
        String unionKey = signRequest(unionId, realName, timestamp);
        params.put("union_id_key", unionKey);
        params.put("third_account_type", thirdAccountType);
        params.put("access_token", accessToken);
        if (thirdAccountType == 2) {
            if (TextUtils.isEmpty(openId)) {
                throw new IllegalArgumentException("wxOpenId can not be null!");
            } else {
                params.put("open_id", openId);
            }
        } else {
            params.put("open_id", "");
        }
        params.put("nickname", realName);
        params.put("figure", figure);
        params.put("token_id", tokenId);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/third_account/bind_third_account.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Sends type 1 to /sms/fetch_code.zte. The sibling wrappers send 0, 2 and 10.
     */
    public static CommonResponse fetchSmsCodeType1(String mobile) {
        return sendSmsCode(mobile, 1);
    }

    /**
     * Sends again = 1, the same request verifyUserRetry sends.
     */
    public static CommonResponse verifyUserAgain(String tokenId, int verifyType) {
        return verifyUser(tokenId, verifyType, 1);
    }

    /**
     * Sends type 0 to /sms/check_code.zte.
     */
    public static CommonResponse checkSmsCodeType0(String mobile, String activeCode) {
        return checkSmsCode(mobile, activeCode, 0);
    }

    /**
     * Sends type 0 to /sms/set_info.zte.
     */
    public static CommonResponse setInfoType0(String mobile, String password, String activeCode) {
        return setInfo(mobile, password, activeCode, 0);
    }

    /**
     * Backs setInfoLogin (type 1) and setInfoType0 (type 0); login_tag is always 1.
     */
    private static CommonResponse setInfo(String mobile, String password, String activeCode,
                                          int type) {
        HttpRequestor httpRequestor = new HttpRequestor(requestorParams, appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("active_code", activeCode);
        params.put("password", password);
        params.put("login_tag", 1);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/sms/set_info.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    // Hash of union id, nickname, device id, MAC address and timestamp
    private static String signRequest(String unionId, String unionName, int timestamp) {
        // Stays null if Sha1Utils throws NoSuchAlgorithmException. The callers then put a null
        // union_id_key into their request map.
        String unionKey = null;
        StringBuilder sb = new StringBuilder();
        // Pieces are joined with no separator. For unionId "u1", name "", unique_id "d9",
        // mobile_mac "m2" and timestamp 1000, the hashed text is "u1d9m21000".
        sb.append(unionId).append(unionName).append(commonParams.get("unique_id"))
            .append(commonParams.get("mobile_mac")).append(timestamp);
        try {
            unionKey = Sha1Utils.toSha1Hex(sb.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return unionKey;
    }

    /**
     * Sends type 0 to /sms/fetch_code.zte.
     */
    public static CommonResponse fetchSmsCodeType0(String number) {
        return sendSmsCode(number, 0);
    }

    /**
     * Sends again = 0, identical to verifyUserFirst.
     */
    public static CommonResponse verifyUserOnce(String tokenId, int verifyType) {
        return verifyUser(tokenId, verifyType, 0);
    }

    /**
     * Sends type 2 to /sms/check_code.zte.
     */
    public static CommonResponse checkSmsCodeType2(String mobile, String activeCode) {
        return checkSmsCode(mobile, activeCode, 2);
    }

    /**
     * Sends type 4 with again = 0 and the caller's password and captcha.
     */
    public static CommonResponse fetchEmailByCaptcha(String email, String password,
                                                     String captcha) {
        return fetchEmail(email, 4, password, captcha, 0);
    }

    /**
     * Sends type 2 to /sms/fetch_code.zte.
     */
    public static CommonResponse fetchSmsCodeType2(String mobile) {
        return sendSmsCode(mobile, 2);
    }

    /**
     * Sends again = 1, identical to verifyUserAgain.
     */
    public static CommonResponse verifyUserRetry(String tokenId, int verifyType) {
        return verifyUser(tokenId, verifyType, 1);
    }

    /**
     * Fixes type at 4; login_tag 1 is added inside checkActiveEmail.
     */
    public static CommonResponse checkActiveEmailType4(String email, String password) {
        return checkActiveEmail(email, password, 4);
    }

    /**
     * Sends type 3 with again = 0 and the caller's password and captcha.
     */
    public static CommonResponse fetchEmailType3(String email, String password, String captcha) {
        return fetchEmail(email, 3, password, captcha, 0);
    }

    /**
     * Sends type 10, the only fetch_code wrapper that uses a value outside 0 to 2.
     */
    public static CommonResponse fetchSmsCode(String mobile) {
        return sendSmsCode(mobile, 10);
    }

    /**
     * Backs all four fetch_code wrappers; the wrappers alone choose which int type is sent.
     */
    private static CommonResponse sendSmsCode(String mobile, int type) {
        HttpRequestor httpRequestor = new HttpRequestor(requestorParams, appKey, appSecret,
            appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("mobile", mobile);
        params.put("type", type);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/sms/fetch_code.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Posts email and pwd (under the password key) with no token or signature.
     */
    public static CommonResponse checkBindEmail(String email, String pwd) {
        HttpRequestor httpRequestor =
                new HttpRequestor(requestorParams,  appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("email", email);
        params.put("password", pwd);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/third_account/check_bind_email.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Sends the verify argument under the active_code key, together with token_id and mobile.
     */
    public static CommonResponse supplementMobile(String tokenId, String mobile, String verify) {
        HttpRequestor httpRequestor =
                new HttpRequestor(requestorParams,  appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", tokenId);
        params.put("mobile", mobile);
        params.put("active_code", verify);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/third_account/supplement_mobile.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Posts the user's entry under the captcha key. fetchCaptchaImage fetches the image from the
     * matching /captcha path.
     */
    public static CommonResponse checkCaptcha(String code) {
        HttpRequestor httpRequestor =
                new HttpRequestor(requestorParams,
                        appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("captcha", code);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/captcha/check_code.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Sends an empty captcha with again = 1.
     */
    public static CommonResponse fetchSupplementEmailDefault(String tokenId, String email) {
        return fetchSupplementEmail(tokenId, email, "", 1);
    }

    /**
     * Sends the caller's captcha with again = 0.
     */
    public static CommonResponse fetchSupplementEmailAlt(String tokenId,
                                                         String email, String captcha) {
        return fetchSupplementEmail(tokenId, email, captcha, 0);
    }

    /**
     * Sends type 4 with again = 1, and an empty password and captcha.
     */
    public static CommonResponse fetchEmailType4Again(String email) {
        return fetchEmail(email, 4, "", "", 1);
    }

    /**
     * Posts email and token_id to /third_account/check_supplement_email.zte.
     */
    public static CommonResponse checkSupplementEmail(String email, String tokenId) {
        HttpRequestor httpRequestor =
                new HttpRequestor(requestorParams,  appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("email", email);
        params.put("token_id", tokenId);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/third_account/check_supplement_email.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Shares mobile, token_id and verify_code keys with modifyMobile, which adds active_code.
     */
    public static CommonResponse fetchModifyCode(String tokenId, String mobile, String verifyCode) {
        HttpRequestor httpRequestor =
                new HttpRequestor(requestorParams,  appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("mobile", mobile);
        params.put("token_id", tokenId);
        params.put("verify_code", verifyCode);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/sms/fetch_modify_code.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Sends type 3 with again = 1, and an empty password and captcha.
     */
    public static CommonResponse fetchEmailType3Again(String email) {
        return fetchEmail(email, 3, "", "", 1);
    }

    /**
     * Posts token_id and active_code to /sms/user_verify_check.zte.
     */
    public static CommonResponse checkUserVerifySms(String tokenId, String activeCode) {
        HttpRequestor httpRequestor =
                new HttpRequestor(requestorParams,  appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", tokenId);
        params.put("active_code", activeCode);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/sms/user_verify_check.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Sends an empty captcha with again = 1.
     */
    public static CommonResponse fetchModifyEmailAgain(String email,
                                                       String tokenId, String verifyCode) {
        return fetchModifyEmail(email, tokenId, verifyCode, "", 1);
    }

    /**
     * Sends only token_id besides the common fields.
     */
    public static CommonResponse fetchBindRelation(String tokenId) {
        HttpRequestor httpRequestor =
                new HttpRequestor(requestorParams,  appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", tokenId);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/third_account/fetch_bind_relation.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Sends only token_id besides the common fields.
     */
    public static CommonResponse checkEmailUserVerify(String tokenId) {
        HttpRequestor httpRequestor =
                new HttpRequestor(requestorParams,  appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", tokenId);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/email/user_verify_check.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Sends only token_id besides the common fields.
     */
    public static CommonResponse checkModifyEmail(String tokenId) {
        HttpRequestor httpRequestor =
                new HttpRequestor(requestorParams,  appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", tokenId);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/email/modify_email_check.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

    /**
     * Sends only token_id besides the common fields; changeRealIdentity posts to the matching
     * change path.
     */
    public static CommonResponse getRealIdentity(String tokenId) {
        HttpRequestor httpRequestor =
                new HttpRequestor(requestorParams,  appKey, appSecret, appKey);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", tokenId);
        String responseStr = null;
        try {
            responseStr = httpRequestor.post("/profile/get_real_identity.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(responseStr);
    }

}
