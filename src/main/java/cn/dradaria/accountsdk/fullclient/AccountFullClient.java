/*
 * Gives an app one entry point for account features: system-account queries and page jumps, and
 * server-side account operations such as login, registration, verification codes, email and phone
 * changes, third-party binding and password changes. get() builds the single instance under a lock
 * and configures AccountApi and SdkLog only at that first creation, so it has to run before any
 * instance method can be reached. The listener-based system queries and most page jumps forward
 * unchanged to an AccountClient singleton. Each network method checks its arguments, throws
 * IllegalArgumentException on a failed check, and hands a request object to a NetTaskExecutor.
 * When execute returns false, the listener gets a -1 response at once; release() drops the
 * instance so the next get() configures again.
 */
package cn.dradaria.accountsdk.fullclient;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.dradaria.accountsdk.aidl.ICheckPasswordListener;
import cn.dradaria.accountsdk.aidl.IGetAccountInfoListener;
import cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener;
import cn.dradaria.accountsdk.aidl.IGetThirdBindInfoListener;
import cn.dradaria.accountsdk.api.AccountClient;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.NetTaskExecutor;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.model.ImageCodeResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;
import cn.dradaria.accountsdk.http.util.ErrorMessages;
import cn.dradaria.accountsdk.http.util.HttpRequestorParams;
import cn.dradaria.accountsdk.util.CertificationActivityMissingException;
import cn.dradaria.accountsdk.util.PackageUtils;
import cn.dradaria.accountsdk.util.SdkLog;
import cn.dradaria.sdk.util.DeviceUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 提供与系统账号和全部系统功能交互的客户端类
 */
public class AccountFullClient {
    /**
     * 跳转登录页 onActivityResult返回码
     * 
     * @see #loginBySystemAccountOrOhterWays 
     */
    public static final int REQUEST_SELECT_LOGIN = 10001;
    /**
     * Package of the account app. It serves both as the target package of the explicit intent in
     * loginBySystemAccountOrOhterWays and as the prefix of the activity class name below.
     */
    private static final String NUBIA_ACCOUNT_PKGNAME = "cn.dradaria.accounts";
    /**
     * Resolves to "cn.dradaria.accounts.login.SelectLoginActivity". setClassName needs the full class
     * name, not just the part after the package.
     */
    private static final String NUBIA_ACCOUNT_SELECT_LOGIN_ACTIVITY = NUBIA_ACCOUNT_PKGNAME
            + ".login.SelectLoginActivity";

    /**
     * Used only by get() to serialize creation of the instance; no instance method takes it.
     */
    private static final Object LOCK = new Object();
    /**
     * Built once, when the class loads, with code -1 and the text
     * ErrorMessages.getErrorMessage(-1) returns for it. The same object goes to every
     * CommonResponse listener whose request the executor rejects, so callers get a shared instance
     * rather than a new one per call.
     */
    private static final CommonResponse RESPONSE_NO_NET_ERROR = new CommonResponse(-1,
            ErrorMessages.getErrorMessage(-1));
    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check of get() also sees
     * the finished constructor and the AccountApi and SdkLog setup, which all happen before this
     * field is written.
     */
    private static volatile AccountFullClient mInstance;

    /**
     * Executor that every network method submits to. The boolean its execute returns decides
     * whether the caller's listener gets the immediate -1 fallback.
     */
    private final NetTaskExecutor mHandler;
    /**
     * System-account client that the listener-based queries and most page jumps forward to. Their
     * RemoteException or CertificationActivityMissingException propagates to the caller unchanged.
     */
    private final AccountClient mSimpleClient;

    /**
     * Private, so get() is the only way to obtain an instance. get() always passes the application
     * context, so neither the executor nor AccountClient.getInstance receives an Activity from
     * this path.
     */
    private AccountFullClient(Context context) {
        mHandler = new NetTaskExecutor(context);
        mSimpleClient = AccountClient.getInstance(context);
    }

    /**
     * 初始化Client类并返回单例
     * 
     * @param context
     *            连接上下文对象
     * @param appKey
     *            应用appKey
     * @param appSecret
     *            appKey对应的签名密钥
     * @param params
     *            http请求相关设置
     * @param serverType
     *            服务器通道
     * @param debugEnabled
     *            调试开关
     * @param custom
     *            渠道号信息备注等
     * @return 客户端实例对象(单例)
     */
    public static AccountFullClient get(Context context, String appKey, String appSecret, HttpRequestorParams params,
            int serverType, boolean debugEnabled, String custom) {
        // These checks run on every call, even after the instance exists. A later get() with an
        // empty appKey therefore throws NullPointerException instead of returning the existing
        // instance, and a null context fails here before any Context method is called.
        if (context == null || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            throw new NullPointerException("Params can not be null!");
        }
        // First, unlocked check of double-checked locking: once the instance is published, later
        // calls return it without taking LOCK.
        if (mInstance == null) {
            synchronized (LOCK) {
                // Second check, under the lock. A thread that waited while another one built the
                // instance returns that instance here and skips configuration, so
                // AccountApi.configure runs once per creation.
                if (mInstance != null) {
                    return mInstance;
                } else {
                    // The application context outlives any Activity that calls get(), so the
                    // singleton holds no reference to a caller's screen.
                    AccountFullClient instance = new AccountFullClient(context.getApplicationContext());
                    // Configuration happens only here, when the instance is created. Later get()
                    // calls with a different appKey, appSecret, serverType or custom value leave
                    // the first settings in force until release() clears the instance.
                    // initDeviceInfo receives the caller's context as passed, not the application
                    // context.
                    AccountApi.configure(appKey, appSecret, params, initDeviceInfo(context), serverType, custom);
                    SdkLog.setDebugEnabled(debugEnabled);
                    // Published last, after configure and setDebugEnabled, so no thread can get an
                    // instance whose API setup has not run yet.
                    mInstance = instance;
                }
            }
        }
        return mInstance;
    }

    /**
     * Collects three device fields for AccountApi.configure: unique_id from
     * DeviceUtil.getDeviceIdOrEmpty, mobile_mac from DeviceUtil.getMacAddress, and apk_version as
     * the version name of the calling app's own package, looked up through
     * context.getPackageName().
     */
    private static Map<String, String> initDeviceInfo(Context context) {
        Map<String, String> deviceInfo = new HashMap<String, String>();
        deviceInfo.put("unique_id", DeviceUtil.getDeviceIdOrEmpty(context));
        deviceInfo.put("mobile_mac", DeviceUtil.getMacAddress(context));
        deviceInfo.put("apk_version", PackageUtils.getVersionName(context, context.getPackageName()));
        return deviceInfo;
    }

    /**
     * 释放单例
     */
    public static void release() {
        // Only clears the reference, and does so without LOCK. Requests already handed to the old
        // executor are not touched here, and the AccountClient singleton is not released. The next
        // get() builds a new executor and calls AccountApi.configure again with whatever arguments
        // it receives.
        if (mInstance != null) {
            mInstance = null;
        }
    }

    /**
     * Always throws. In every caller the execute step is therefore reached only after the checks
     * pass, and a null listener can never reach listener.onResult.
     */
    private void throwException() {
        throw new IllegalArgumentException("Params error,please check it!");
    }

    /**
     * 用户实名认证
     * @param userToken 用户Token
     * @param realName 用户实名认证的姓名
     * @param identity 实名认证用户的身份证号
     * @param listener 接口调用结果回调
     */
    public void userCertification(String userToken, String realName, String identity,
            NetResponseListener<CommonResponse> listener) {
        // All four values are required: a null listener or an empty token, name or identity number
        // throws before any request is built.
        if (listener == null || TextUtils.isEmpty(userToken) || TextUtils.isEmpty(realName)
                || TextUtils.isEmpty(identity)) {
            throwException();
        }
        // When execute returns false, the listener is called synchronously on the caller's thread,
        // before this method returns. When it returns true, this method adds nothing more, and the
        // result goes to the listener through the submitted request.
        if (!mHandler.execute(new StringTripleRequestC(AccountFullClient.this, listener, userToken,
                realName, identity))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 跳转至实名认证页面
     * @param activity 调用页
     * @throws CertificationActivityMissingException
     */
    public void jumptoCertificationActivity(Activity activity)
            throws CertificationActivityMissingException {
        // Forwards to AccountClient.startCertification. Its CertificationActivityMissingException
        // reaches the caller, who must handle it.
        mSimpleClient.startCertification(activity);
    }

    /**
     * 获取账号信息
     * @param listener 结果回调
     * @throws RemoteException
     */
    public void getSystemAccountInfo(IGetAccountInfoListener listener) throws RemoteException {
        // The result arrives through the AIDL listener, not through NetResponseListener, and a
        // RemoteException from AccountClient propagates unchanged.
        mSimpleClient.getAccountInfo(listener);
    }

    /**
     * 跳转至帐号详情页面
     * @param context 上下文
     */
    public void jumptoAccountDetailActivity(Context context) {
        // Forwards the given context to AccountClient.openUserCenter, with no checks of its own.
        mSimpleClient.openUserCenter(context);
    }

    /**
     * 获取第三方帐号绑定信息
     * @param listener
     * @throws RemoteException
     */
    public void getThirdBindInfo(final IGetThirdBindInfoListener listener) throws RemoteException {
        // Forwards to AccountClient.getAccountDetails with the same listener; no network task or
        // -1 fallback is involved.
        mSimpleClient.getAccountDetails(listener);
    }

    /**
     * 验证登录密码是否正确
     * @param password 欲验证的密码
     * @param listener 密码验证结果回调
     * @throws RemoteException
     */
    public void checkPassword(String password, final ICheckPasswordListener listener)
            throws RemoteException {
        // The password goes to AccountClient.getAccessToken without a check here, and the outcome
        // is reported through ICheckPasswordListener.
        mSimpleClient.getAccessToken(password, listener);
    }

    /**
     * 获取系统云空间基本信息
     * @param listener 云空间信息结果回调
     * @throws RemoteException
     */
    public void getCloudSpace(IGetAccountInfoListener listener) throws RemoteException {
        // Reuses IGetAccountInfoListener, the listener type of getSystemAccountInfo, but forwards
        // to AccountClient.getLoginInfo instead of getAccountInfo.
        mSimpleClient.getLoginInfo(listener);
    }

    /**
     * 获取系统账号百度帐号关联信息
     * @param listener 结果回调
     * @throws RemoteException 
     */
    public void getBaiduAccountInfo(IGetBaiduAccountInfoListener listener) throws RemoteException {
        // Forwards to AccountClient.getAccountState; the result comes back through the listener.
        mSimpleClient.getAccountState(listener);
    }

    /**
     * 开始绑定百度帐号
     * @param vipEnabled 开关参数
     * @param listener 结果回调
     * @throws RemoteException
     */
    public void startBindBaiduAccount(boolean vipEnabled, IGetBaiduAccountInfoListener listener) throws RemoteException {
        // The vipEnabled flag is passed straight to AccountClient.setVipService, and the same
        // listener type as getBaiduAccountInfo receives the result.
        mSimpleClient.setVipService(vipEnabled, listener);
    }

    /**
     * 跳转至云空间VIP页面
     * @param context 上下文
     */
    public void jumptoVipServicePage(Context context) {
        // Forwards to AccountClient.openVipService with the caller's context.
        mSimpleClient.openVipService(context);
    }

    /**
     * 跳转至系统登录页
     * @param activity 调用页
     */
    public void loginOrRegister(Activity activity) {
        // Forwards to AccountClient.startIntroForResult; request codes and results are handled
        // there, not here.
        mSimpleClient.startIntroForResult(activity);
    }

    /**
     * 跳转至系统账号选择登录方式页，通过Activity.startActivityForResult()启动
     * 请求码REQUEST_SELECT_LOGIN,可在activity的onActivityResult里面获取回调结果
     * @param activity 调用页
     */
    public void loginBySystemAccountOrOhterWays(Activity activity) {
        // Unlike the other jumps, this one builds its own intent instead of forwarding to
        // AccountClient.
        try {
            Intent intent = new Intent();
            // Sets an explicit package and class together with an action, so only that activity of
            // the account app can match. If the app is missing, startActivityForResult throws
            // ActivityNotFoundException.
            intent.setClassName(NUBIA_ACCOUNT_PKGNAME, NUBIA_ACCOUNT_SELECT_LOGIN_ACTIVITY);
            intent.setAction("cn.dradaria.account.SELECT_LOGIN_WAY_ACTION");
            // The caller's onActivityResult should match REQUEST_SELECT_LOGIN (10001) to find this
            // result.
            activity.startActivityForResult(intent, REQUEST_SELECT_LOGIN);
        } catch (ActivityNotFoundException e) {
            // When the activity is missing, the exception is printed and swallowed, so the caller
            // gets neither an exception nor an onActivityResult call. A null activity throws
            // NullPointerException, which this catch does not handle.
            e.printStackTrace();
            // The extra log line is written only while SdkLog debugging is on, which get() set
            // from its debugEnabled argument.
            if (SdkLog.debugEnabled) {
                // Uses the task package's ErrorMessages.describe, a different class from the http
                // ErrorMessages imported above.
                SdkLog.logError(cn.dradaria.accountsdk.task.ErrorMessages.describe(-7));
            }
        }
    }

    /**
     * 当用户token过期，可通过调用该方法，重新登录
     * @param activity 调用页
     */
    public void reLoginWhenTokenInvalid(Activity activity) {
        // Forwards to AccountClient.startLoginActivity; any result handling belongs to that call.
        mSimpleClient.startLoginActivity(activity);
    }

    /**
     * 判断当前设备是否支持系统服务
     * @return 是否支持
     */
    public boolean isSurportNewApi() {
        // Returns AccountClient.isAccountEnabled() as is.
        return mSimpleClient.isAccountEnabled();
    }

    /**
     * 当前设备是否Nubia ROM
     * @return 是否Nubia ROM
     */
    public boolean isNubiaRom() {
        // Returns AccountClient.isAccountAppInstalled(); no ROM property is read here.
        return mSimpleClient.isAccountAppInstalled();
    }

    /**
     * 当前设备是否VIP设备
     * @return 是否VIP设备
     */
    public boolean isVipDevice() {
        // The only check that bypasses mSimpleClient: it calls the static
        // PackageUtils.isHcDevice() directly.
        return PackageUtils.isHcDevice();
    }

    /**
     * 当前设备是否支持实名认证
     * @return 是否支持
     */
    public boolean isSurportCertification() {
        // Returns AccountClient.isVipEnabled() as is.
        return mSimpleClient.isVipEnabled();
    }

    /**
     * 二次验证
     * @param userToekn 用户Token信息
     * @param type 认证类型
     * @param code 验证码
     * @param listener 结果回调
     */
    public void checkAuthCode(String userToekn, int type, String code,
            NetResponseListener<CommonResponse> listener) {
        // The token and code must be non-empty. The int type is passed through without the 0-to-2
        // range check that the third-party methods apply.
        if (listener == null || TextUtils.isEmpty(userToekn) || TextUtils.isEmpty(code)) {
            throwException();
        }
        // The request gets the two strings first and the type last, an order that differs from
        // this method's parameter order.
        if (!mHandler.execute(new StringPairIntRequest(AccountFullClient.this, listener,
                userToekn, code, type))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 上传头像
     * @param userToken 用户Token
     * @param file 图片文件
     * @param listener 结果返回
     */
    public void changeUserAvatar(String userToken, File file,
            NetResponseListener<CommonResponse> listener) {
        // The file is only null-checked; whether it exists or can be read is not tested before the
        // request is submitted.
        if (listener == null || TextUtils.isEmpty(userToken) || file == null) {
            throwException();
        }
        if (!mHandler.execute(new StringFileRequestTask(AccountFullClient.this, listener,
                userToken, file))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 判断注册邮箱是否激活
     * @param userToken 用户Token
     * @param pushMail 邮箱账号
     * @param listener 结果返回
     */
    public void checkIsRegisterMailActive(String userToken, String pushMail,
            NetResponseListener<CommonResponse> listener) {
        // Both the token and the mailbox are required; either one empty throws.
        if (listener == null || TextUtils.isEmpty(userToken) || TextUtils.isEmpty(pushMail)) {
            throwException();
        }
        if (!mHandler.execute(new StringPairRequestI(AccountFullClient.this, listener, userToken,
                pushMail))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 获取实名认证信息
     * @param userToken 用户Token
     * @param listener 结果返回
     */
    public void getRealIdentity(String userToken,
            NetResponseListener<CommonResponse> listener) {
        // Only the token is required.
        if (listener == null || TextUtils.isEmpty(userToken)) {
            throwException();
        }
        if (!mHandler.execute(new StringRequestD(AccountFullClient.this, listener, userToken))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 用户身份验证（邮箱验证，再次）
     * 
     * @param userToken 用户Token信息
     * @param listener 结果返回
     */
    public void userVerifyByEmailAgain(String userToken,
            NetResponseListener<CommonResponse> listener) {
        // Only the token is required. This method and the three verify methods after it take the
        // same arguments and differ only in the request class they submit.
        if (listener == null || TextUtils.isEmpty(userToken)) {
            throwException();
        }
        if (!mHandler.execute(new ZeroTypedAltRequestTask(AccountFullClient.this, listener,
                userToken))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 用户身份验证（邮箱验证，第一次）
     * 
     * @param userToken 用户Token信息
     * @param listener 结果返回
     */
    public void userVerifyByEmail(String userToken, NetResponseListener<CommonResponse> listener) {
        // Same checks as userVerifyByEmailAgain, with a different request class.
        if (listener == null || TextUtils.isEmpty(userToken)) {
            throwException();
        }
        if (!mHandler.execute(new ZeroTypedRequestTask(AccountFullClient.this, listener, userToken))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 用户身份验证（手机验证，第一次）
     * 
     * @param userToken 用户Token信息
     * @param listener 结果返回
     */
    public void userVerifyByMobile(String userToken, NetResponseListener<CommonResponse> listener) {
        // Same single-token check; the request class decides which verification is sent.
        if (listener == null || TextUtils.isEmpty(userToken)) {
            throwException();
        }
        if (!mHandler.execute(new AlternateTypedRequestTask(AccountFullClient.this, listener,
                userToken))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 用户身份验证（手机验证，再次）
     * 
     * @param userToken 用户Token信息
     * @param listener 结果返回
     */
    public void userVerifyByMobileAgain(String userToken,
            NetResponseListener<CommonResponse> listener) {
        // Same single-token check as the other three verify methods.
        if (listener == null || TextUtils.isEmpty(userToken)) {
            throwException();
        }
        if (!mHandler
                .execute(new TypedRequestTask(AccountFullClient.this, listener, userToken))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 注册发送激活邮件
     * 
     * @param userToken 用户Token信息
     * @param pushMail 接收邮箱
     * @param pwd 密码
     * @param listener 结果返回
     */
    public void sendRegisterMail(String userToken, String pushMail, String pwd,
            NetResponseListener<CommonResponse> listener) {
        // The token, the receiving mailbox and the password all have to be non-empty.
        if (listener == null || TextUtils.isEmpty(userToken) || TextUtils.isEmpty(pushMail)
                || TextUtils.isEmpty(pwd)) {
            throwException();
        }
        if (!mHandler.execute(new StringTripleRequestF(AccountFullClient.this, listener,
                userToken, pushMail, pwd))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 注册再次发送激活邮件
     * 
     * @param userToken 用户Token信息
     * @param listener 结果返回
     */
    public void sendRegisterMailAgain(String userToken,
            NetResponseListener<CommonResponse> listener) {
        // Only the token is required.
        if (listener == null || TextUtils.isEmpty(userToken)) {
            throwException();
        }
        if (!mHandler.execute(new StringRequestH(AccountFullClient.this, listener, userToken))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 重设密码时再次发送激活邮件
     * 
     * @param userToken 用户Token信息
     * @param listener 结果返回
     */
    public void sendRetrievePasswordMailAgain(String userToken,
            NetResponseListener<CommonResponse> listener) {
        // Only the token is required.
        if (listener == null || TextUtils.isEmpty(userToken)) {
            throwException();
        }
        if (!mHandler
                .execute(new StringRequestI(AccountFullClient.this, listener, userToken))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 重设密码时发送激活邮件
     * 
     * @param userToken 用户Token信息
     * @param pushMail 接收邮箱
     * @param listener 结果返回
     */
    public void sendRetrievePasswordMail(String userToken, String pushMail,
            NetResponseListener<CommonResponse> listener) {
        // The token and the mailbox are both required.
        if (listener == null || TextUtils.isEmpty(userToken) || TextUtils.isEmpty(pushMail)) {
            throwException();
        }
        if (!mHandler.execute(new StringPairRequestH(AccountFullClient.this, listener, userToken,
                pushMail))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 身份验证邮箱是否激活
     */
    public void checkVerifyEmailIsActive(String userToken,
            NetResponseListener<CommonResponse> listener) {
        // Only the token is required.
        if (listener == null || TextUtils.isEmpty(userToken)) {
            throwException();
        }
        if (!mHandler.execute(new AltSingleRequestTask(AccountFullClient.this, listener,
                userToken))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 修改邮箱时验证邮箱是否激活
     */
    public void checkModifyEmailIsActive(String userToken,
            NetResponseListener<CommonResponse> listener) {
        // Only the token is required.
        if (listener == null || TextUtils.isEmpty(userToken)) {
            throwException();
        }
        if (!mHandler.execute(new StringRequest(AccountFullClient.this, listener, userToken))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 绑定第三方账号时验证邮箱是否激活
     * 
     * @param userToken 用户Token
     * @param pushMail 当前邮箱账号
     * @param listener 结果返回
     */
    public void checkIsEmailActiveToBindThirdAccount(String userToken, String pushMail,
            NetResponseListener<CommonResponse> listener) {
        // Both the token and pushMail are required here, unlike checkSupplementEmailIsActive
        // below.
        if (listener == null || TextUtils.isEmpty(userToken) || TextUtils.isEmpty(pushMail)) {
            throwException();
        }
        if (!mHandler.execute(new StringPairRequestB(AccountFullClient.this, listener,
                userToken, pushMail))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 补全信息验证邮箱账号是否激活
     * 
     * @param userToken 用户Token
     * @param pushMail 当前邮箱账号
     * @param listener 结果返回
     */
    public void checkSupplementEmailIsActive(String userToken, String pushMail,
            NetResponseListener<CommonResponse> listener) {
        // Only the listener and userToken are checked. An empty or null pushMail still reaches the
        // request.
        if (listener == null || TextUtils.isEmpty(userToken)) {
            throwException();
        }
        if (!mHandler.execute(new StringPairRequestD(AccountFullClient.this, listener,
                userToken, pushMail))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 绑定第三方账号
     * 
     * @param userToken 用户Token
     * @param authToken 渠道Token
     * @param loginId 渠道id
     * @param secretId 渠道秘钥
     * @param thirdName 渠道昵称
     * @param thirdAvatar 渠道头像地址
     * @param type 渠道代号，取值0到2
     * @param listener 结果返回
     */
    public void bindThirdAccontWhenLoggedIn(String userToken, String authToken, String loginId,
            String secretId, String thirdName, String thirdAvatar, int type,
            NetResponseListener<CommonResponse> listener) {
        // The type must lie in 0..2: for example type 3 or -1 throws, while 2 passes. userToken,
        // authToken and thirdName are not checked, so empty values for them are sent on.
        if (listener == null || TextUtils.isEmpty(thirdAvatar) || TextUtils.isEmpty(loginId)
                || TextUtils.isEmpty(secretId) || type < 0 || type > 2) {
            throwException();
        }
        // The request receives all seven values in parameter order, with type last.
        if (!mHandler.execute(new SevenArgRequestB(AccountFullClient.this, listener,
                userToken, authToken, loginId, secretId, thirdName, thirdAvatar, type))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 解绑第三方账号
     * 
     * @param userToken 用户Token
     * @param type 渠道代号，取值0到2
     * @param listener 结果返回
     */
    public void unbindThirdAccontWhenLoggedIn(String userToken, int type,
            NetResponseListener<CommonResponse> listener) {
        // The same 0..2 range applies to the type, and the token is required.
        if (listener == null || TextUtils.isEmpty(userToken) || type < 0 || type > 2) {
            throwException();
        }
        if (!mHandler.execute(new StringIntRequest(AccountFullClient.this, listener,
                userToken, type))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 查询三方账号绑定信息
     * 
     * @param userToken 用户Token信息
     * @param listener 结果返回
     */
    public void getThirdAccountBindRelation(String userToken,
            NetResponseListener<CommonResponse> listener) {
        // Only the token is required.
        if (listener == null || TextUtils.isEmpty(userToken)) {
            throwException();
        }
        if (!mHandler.execute(new StringRequestC(AccountFullClient.this, listener, userToken))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 查询账号是否存在
     * 
     * @param openId 第三方账号id
     * @param listener 结果返回
     */
    public void isAccountExis(String openId, NetResponseListener<CommonResponse> listener) {
        // Only the open id is required.
        if (listener == null || TextUtils.isEmpty(openId)) {
            throwException();
        }
        if (!mHandler.execute(new StringRequestTask(AccountFullClient.this, listener, openId))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 登录或校验账号
     * 
     * @param account 账号
     * @param password 密码
     * @param listener 结果返回
     */
    public void loginOrCheckAccount(String account, String password,
            NetResponseListener<CommonResponse> listener) {
        // Both the account and the password have to be non-empty.
        if (listener == null || TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            throwException();
        }
        if (!mHandler.execute(new StringPairRequest(AccountFullClient.this, listener,
                account, password))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 第三方用户登录
     * 
     * @param userToken 用户token
     * @param authToken 当前渠道acess_token
     * @param openId 渠道用户id
     * @param thirdName 渠道昵称
     * @param thirdAvatar 渠道头像
     * @param type 渠道来源，取值0到2
     * @param listener 结果返回
     */
    public void thirdAccountLogin(String userToken, String authToken, String openId,
            String thirdName, String thirdAvatar, int type,
            NetResponseListener<CommonResponse> listener) {
        // Only openId, thirdAvatar and the 0..2 type are checked. userToken, authToken and
        // thirdName may be empty.
        if (listener == null || TextUtils.isEmpty(openId)
                || TextUtils.isEmpty(thirdAvatar) || type < 0 || type > 2) {
            throwException();
        }
        if (!mHandler.execute(new FiveStringIntRequest(AccountFullClient.this, listener,
                userToken, authToken, openId, thirdName, thirdAvatar, type))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 第三方账号通过绑定手机登录
     * 
     * @param mobile 手机号
     * @param smsCode 手机验证码
     * @param authToken 渠道token
     * @param thirdName 渠道昵称
     * @param openId 渠道用户id
     * @param thirdAvatar 渠道头像
     * @param secretId 渠道秘钥
     * @param type 渠道来源，取值0到2
     * @param channel 渠道标识
     * @param listener 结果返回
     */
    public void thirdAccountloginByBindMobile(String mobile, String smsCode, String authToken,
            String thirdName, String openId, String thirdAvatar, String secretId, int type,
            String channel, NetResponseListener<CommonResponse> listener) {
        // Required: mobile, smsCode, openId, secretId, channel and a type in 0..2. authToken,
        // thirdName and thirdAvatar are not checked.
        if (listener == null || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(smsCode)
                || TextUtils.isEmpty(openId) || TextUtils.isEmpty(secretId) || type < 0
                || type > 2 || TextUtils.isEmpty(channel)) {
            throwException();
        }
        // The request receives the nine values in parameter order, with channel after type.
        if (!mHandler.execute(new EightStringIntRequest(AccountFullClient.this, listener, mobile,
                smsCode, authToken, thirdName, openId, thirdAvatar, secretId, type, channel))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 将第三方账号绑定至当前已有账号，并登录
     * 
     * @param userToken 用户token
     * @param pwd 密码
     * @param phoneOrEmail 手机号或邮箱
     * @param authToken 当前渠道acess_token
     * @param openId 渠道用户id
     * @param thirdName 渠道昵称
     * @param thirdAvatar 渠道头像
     * @param type 渠道来源，取值0到2
     * @param listener 结果返回
     */
    public void loginAndBindToExistAccount(String userToken, String pwd, String phoneOrEmail,
            String authToken, String openId, String thirdName, String thirdAvatar,
            int type, NetResponseListener<CommonResponse> listener) {
        // Checks thirdName, thirdAvatar, phoneOrEmail, authToken and the type range. userToken,
        // pwd and openId are passed without checks.
        if (listener == null || TextUtils.isEmpty(thirdName) || TextUtils.isEmpty(thirdAvatar)
                || TextUtils.isEmpty(phoneOrEmail) || TextUtils.isEmpty(authToken) || type < 0
                || type > 2) {
            throwException();
        }
        if (!mHandler.execute(new EightArgRequest(AccountFullClient.this, listener, userToken,
                pwd, phoneOrEmail, authToken, openId, thirdName, thirdAvatar, type))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 发送邮箱激活信息，将第三方信息绑定至当前验证邮箱
     * 
     * @param userToken 用户Token
     * @param authToken 渠道token
     * @param loginId 渠道id
     * @param thirdName 渠道名称
     * @param thirdAvatar 渠道头像
     * @param channel 渠道来源
     * @param email 待验证邮箱
     * @param password 邮箱对应密码
     * @param type 渠道来源，取值0到2
     * @param listener 结果返回
     */
    public void sendEmailToBindThirdAccount(String userToken, String authToken, String loginId,
            String thirdName, String thirdAvatar, String channel, String email, String password,
            int type, NetResponseListener<CommonResponse> listener) {
        // Checks userToken, loginId, channel, password, thirdName and the type range. email,
        // authToken and thirdAvatar go through unchecked.
        if (listener == null || TextUtils.isEmpty(userToken) || TextUtils.isEmpty(loginId)
                || TextUtils.isEmpty(channel) || TextUtils.isEmpty(password) || type < 0
                || type > 2 || TextUtils.isEmpty(thirdName)) {
            throwException();
        }
        // The argument order matches the parameter list, with type moved to the end.
        if (!mHandler.execute(new NineArgRequest(AccountFullClient.this, listener, userToken,
                authToken, loginId, thirdName, thirdAvatar, channel, email, password, type))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 再次发送邮箱验证链接（绑定第三方账号）
     * 
     * @param userToken 用户Token
     * @param authToken 渠道Token
     * @param loginId 渠道id
     * @param thirdName 渠道昵称
     * @param thirdAvatar 渠道头像
     * @param channel 渠道标识
     * @param type 渠道来源
     * @param listener 结果回调
     */
    public void sendEmailToBindThirdAccountAgain(String userToken, String authToken,
            String loginId, String thirdName, String thirdAvatar, String channel, int type,
            NetResponseListener<CommonResponse> listener) {
        // Checks userToken, thirdName, channel and the type range. authToken, loginId and
        // thirdAvatar are not checked.
        if (listener == null || TextUtils.isEmpty(userToken) || TextUtils.isEmpty(thirdName)
                || TextUtils.isEmpty(channel) || type < 0 || type > 2) {
            throwException();
        }
        if (!mHandler.execute(new SevenArgRequest(AccountFullClient.this, listener, userToken,
                authToken, loginId, thirdName, thirdAvatar, channel, type))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 获取联合唯一id
     * 
     * @param pushMail 用户邮箱
     * @param listener 结果返回
     */
    public void fetchUniqueCode(String pushMail, NetResponseListener<CommonResponse> listener) {
        // The one value is required; AccountApi.fetchUniqueCode sends it as token_id.
        if (listener == null || TextUtils.isEmpty(pushMail)) {
            throwException();
        }
        if (!mHandler.execute(new AlternateStringRequestTask(AccountFullClient.this, listener, pushMail))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 重设密码
     * 
     * @param resetToken 用于与用户关联的验证码
     * @param userToken 用户Token
     * @param newPwd 新密码
     * @param listener 结果返回
     */
    public void resetPassword(String resetToken, String userToken, String newPwd,
            NetResponseListener<CommonResponse> listener) {
        // Only the listener is checked. resetToken, userToken and newPwd reach the request even
        // when null or empty.
        if (listener == null) {
            throwException();
        }
        if (!mHandler.execute(new StringTripleRequestE(AccountFullClient.this, listener,
                resetToken, userToken, newPwd))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 发送手机验证码，绑定第三方账号
     * 
     * @param pushMobile 待绑定手机号
     * @param listener 结果返回
     */
    public void fetchBindThirdAccountSmsCode(String pushMobile,
            NetResponseListener<CommonResponse> listener) {
        // Only the listener is checked, so a null or empty mobile number is sent as is.
        if (listener == null) {
            throwException();
        }
        if (!mHandler.execute(new StringRequestE(AccountFullClient.this, listener, pushMobile))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 获取图片验证码
     * 
     * @param width 图片宽
     * @param height 图片高
     * @param listener 结果返回
     */
    public void fetchImageCode(int width, int height,
            NetResponseListener<ImageCodeResponse> listener) {
        // Both sizes must be positive: width 0 or height -1 throws, while 1 by 1 passes.
        if (listener == null || width <= 0 || height <= 0) {
            throwException();
        }
        if (!mHandler.execute(new ImageCodeRequest(AccountFullClient.this, listener, width, height))) {
            // The listener expects an ImageCodeResponse, so a new one with code -1 is built here
            // instead of the shared CommonResponse fallback.
            listener.onResult(new ImageCodeResponse(-1));
        }
    }

    /**
     * 发送注册验证码
     * 
     * @param pushMobile 待验证手机号
     * @param listener 结果返回
     */
    public void fetchRegisterSmsCode(String pushMobile,
            NetResponseListener<CommonResponse> listener) {
        // Only the listener is checked, so the mobile number may be empty.
        if (listener == null) {
            throwException();
        }
        if (!mHandler.execute(new SingleTypedRequestTask(AccountFullClient.this, listener, pushMobile))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 发送重置密码验证码
     * 
     * @param pushMobile 手机号
     * @param listener 结果返回
     */
    public void fetchRetrievePasswordSmsCode(String pushMobile,
            NetResponseListener<CommonResponse> listener) {
        // Only the listener is checked.
        if (listener == null) {
            throwException();
        }
        if (!mHandler.execute(new StringRequestB(AccountFullClient.this, listener, pushMobile))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 发送补全手机信息验证码
     * 
     * @param pushMobile 手机号
     * @param listener 结果返回
     */
    public void fetchSupplemetnMobileSmsCode(String pushMobile,
            NetResponseListener<CommonResponse> listener) {
        // Unlike the other SMS-code fetches, this one also requires a non-empty mobile number.
        if (listener == null || TextUtils.isEmpty(pushMobile)) {
            throwException();
        }
        if (!mHandler.execute(new StringRequestG(AccountFullClient.this, listener,
                pushMobile))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 检查注册验证码正确性
     */
    public void checkRegisterSmsCode(String pushMobile, String registerSmsCode,
            NetResponseListener<CommonResponse> listener) {
        // Only the listener is checked; the mobile number and the code pass unchecked.
        if (listener == null) {
            throwException();
        }
        if (!mHandler.execute(new StringPairRequestE(AccountFullClient.this, listener,
                pushMobile, registerSmsCode))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 检查第三方账号绑定Sms验证码
     */
    public void checkBindThirdAccountSmsCode(String pushMobile, String params,
            NetResponseListener<CommonResponse> listener) {
        // Only the listener is checked; both strings pass unchecked.
        if (listener == null) {
            throwException();
        }
        if (!mHandler.execute(new StringPairRequestG(AccountFullClient.this, listener,
                pushMobile, params))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 校验图形验证码
     * 
     * @param imageToken 验证码
     * @param listener
     */
    public void checkImageCode(String imageToken, NetResponseListener<CommonResponse> listener) {
        // The image token has to be non-empty.
        if (listener == null || TextUtils.isEmpty(imageToken)) {
            throwException();
        }
        if (!mHandler.execute(new StringRequestF(AccountFullClient.this, listener, imageToken))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 校验重置密码的短信验证码
     * 
     * @param pushMobile 手机号
     * @param smsCode 验证码
     * @param listener
     */
    public void checkRetrievePasswordSmsCode(String pushMobile, String smsCode,
            NetResponseListener<CommonResponse> listener) {
        // Only the listener is checked.
        if (listener == null) {
            throwException();
        }
        if (!mHandler.execute(new StringPairRequestF(AccountFullClient.this, listener,
                pushMobile, smsCode))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 创建手机号账号
     * 
     * @param pushMobile 待注册手机号
     * @param registerSmsCode 手机注册得到的验证码
     * @param userPwd 新设置密码
     * @param listener 结果返回
     */
    public void createPhoneAccount(String pushMobile, String registerSmsCode, String userPwd,
            NetResponseListener<CommonResponse> listener) {
        // Only the listener is checked, so the number, the code and the password may be empty.
        if (listener == null) {
            throwException();
        }
        if (!mHandler.execute(new StringTripleRequestD(AccountFullClient.this, listener,
                pushMobile, registerSmsCode, userPwd))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 修改绑定手机号
     */
    public void modifyMobile(String userToken, String pushMobile, String pushMobileVerifyCode,
            String registerSmsCode, NetResponseListener<CommonResponse> listener) {
        // The token, the new mobile number and pushMobileVerifyCode are required. registerSmsCode
        // is not checked.
        if (listener == null || TextUtils.isEmpty(userToken) || TextUtils.isEmpty(pushMobile)
                || TextUtils.isEmpty(pushMobileVerifyCode)) {
            throwException();
        }
        if (!mHandler
                .execute(new QuadRequestTask(AccountFullClient.this, listener, userToken,
                        pushMobile, pushMobileVerifyCode, registerSmsCode))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 校验用户身份验证的短信验证码
     */
    public void checkUserVerifySmsCode(String userToken, String pushMobileVerifyCode,
            NetResponseListener<CommonResponse> listener) {
        // Both the token and the verification code are required.
        if (listener == null || TextUtils.isEmpty(userToken)
                || TextUtils.isEmpty(pushMobileVerifyCode)) {
            throwException();
        }

        if (!mHandler
                .execute(new PairRequestTask(AccountFullClient.this, listener, userToken,
                        pushMobileVerifyCode))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 修改手机号时发送短信验证码
     */
    public void sendSmsCodeToModifyPhone(String pushMobile, String pushMobileVerifyCode,
            String params, NetResponseListener<CommonResponse> listener) {
        // All three strings have to be non-empty.
        if (listener == null || TextUtils.isEmpty(pushMobile) || TextUtils.isEmpty(pushMobileVerifyCode)
                || TextUtils.isEmpty(params)) {
            throwException();
        }
        if (!mHandler.execute(new TripleRequestTask(AccountFullClient.this, listener, pushMobile,
                pushMobileVerifyCode, params))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 发送修改邮箱的验证邮件
     */
    public void sendEmailToModifyEmailAddress(String userToken, String email, String token,
            String password, NetResponseListener<CommonResponse> listener) {
        // Only the email is checked. userToken, token and password may be empty.
        if (listener == null || TextUtils.isEmpty(email)) {
            throwException();
        }
        if (!mHandler.execute(new QuadAltRequestTask(AccountFullClient.this, listener,
                userToken, email, token, password))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }

    }

    /**
     * 再次发送修改邮箱的验证邮件
     * 
     * @param email
     * @param token
     * @param password
     * @param listener
     */
    public void sendEmailToModifyEmailAddressAgain(String email, String token, String password,
            NetResponseListener<CommonResponse> listener) {
        // Only the token is checked. The email and the password are passed through.
        if (listener == null || TextUtils.isEmpty(token)) {
            throwException();
        }

        if (!mHandler.execute(new TripleTypedRequestTask(AccountFullClient.this, listener,
                email, token, password))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 补全邮箱信息
     * 
     * @param userToken 用户Token
     * @param newEmail 待验证邮箱
     * @param newMailPassword 密码
     * @param listener 结果返回
     */
    public void modifyEmailAddressSupplement(String userToken, String newEmail,
            String newMailPassword, NetResponseListener<CommonResponse> listener) {
        // The token, the new address and its password have to be non-empty.
        if (listener == null || TextUtils.isEmpty(userToken) || TextUtils.isEmpty(newEmail)
                || TextUtils.isEmpty(newMailPassword)) {
            throwException();
        }
        if (!mHandler.execute(new StringTripleRequestB(AccountFullClient.this, listener,
                userToken, newEmail, newMailPassword))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 再次发送邮箱验证链接(补全信息)
     * 
     * @param userToken 用户Token
     * @param mail 欲绑定邮箱
     * @param listener 结果返回
     */
    public void modifyEmailAddressSupplementAgain(String userToken, String mail,
            NetResponseListener<CommonResponse> listener) {
        // Both the token and the mail address are required.
        if (listener == null || TextUtils.isEmpty(userToken) || TextUtils.isEmpty(mail)) {
            throwException();
        }
        if (!mHandler.execute(new StringPairRequestC(AccountFullClient.this, listener,
                userToken, mail))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 补全手机信息
     * 
     * @param userToken 用户Token
     * @param phone 欲绑定电话号码
     * @param smsCode 手机验证码
     * @param listener 结果返回
     */
    public void modifyMobileSupplement(String userToken, String phone, String smsCode,
            NetResponseListener<CommonResponse> listener) {
        // The token, the phone number and the SMS code all have to be non-empty.
        if (listener == null || TextUtils.isEmpty(userToken) || TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(smsCode)) {
            throwException();
        }
        if (!mHandler.execute(new StringTripleRequest(AccountFullClient.this, listener,
                userToken, phone, smsCode))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }

    /**
     * 修改用户密码
     * 
     * @param userToken 用户token
     * @param oldPwd 旧密码
     * @param newPwd 设置新密码
     */
    public void changeAccountPassword(String userToken, String oldPwd, String newPwd,
            NetResponseListener<CommonResponse> listener) {
        // The token, the old password and the new password are all required. Equal old and new
        // passwords are not rejected here.
        if (listener == null || TextUtils.isEmpty(userToken) || TextUtils.isEmpty(oldPwd)
                || TextUtils.isEmpty(newPwd)) {
            throwException();
        }
        if (!mHandler.execute(new TripleStringRequestTask(AccountFullClient.this, listener,
                userToken, oldPwd, newPwd))) {
            listener.onResult(RESPONSE_NO_NET_ERROR);
        }
    }
}
