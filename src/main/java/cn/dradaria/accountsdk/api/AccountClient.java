/*
 * Wraps the system account app for client apps: a lazily built singleton holds the application
 * context, a service connection that runs IPC tasks, and two support flags computed once at
 * construction. Each listener-based method checks the listener, then either submits one task
 * object to the connection or reports failure to the listener at once, on the caller's thread.
 * Failure means the account app is unsupported or submission reported a problem. The remaining
 * methods launch screens of the account, user-center or cloud apps by intent. Activity-based
 * launches return through onActivityResult with one of two request codes.
 */
package cn.dradaria.accountsdk.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import cn.dradaria.accountsdk.aidl.ICheckPasswordListener;
import cn.dradaria.accountsdk.aidl.IGetAccountInfoListener;
import cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener;
import cn.dradaria.accountsdk.aidl.IGetThirdBindInfoListener;
import cn.dradaria.accountsdk.task.AccountFlagTask;
import cn.dradaria.accountsdk.task.AddCallbackTask;
import cn.dradaria.accountsdk.task.ErrorMessages;
import cn.dradaria.accountsdk.task.QueryAccountInfoTask;
import cn.dradaria.accountsdk.task.RegisterListenerTask;
import cn.dradaria.accountsdk.task.ThirdAccountBindTask;
import cn.dradaria.accountsdk.task.UnregisterListenerTask;
import cn.dradaria.accountsdk.task.AccountServiceConnection;
import cn.dradaria.accountsdk.util.AccountAppChecker;
import cn.dradaria.accountsdk.util.CertificationActivityMissingException;
import cn.dradaria.accountsdk.util.PackageUtils;
import cn.dradaria.accountsdk.util.SdkLog;

/**
 * 账号系统客户端核心<br>
 * 通过{@link #getInstance(Context)}  获取单例对象
 *<b><p>1.使用准则：</p>
 *<p>请保持 {@link #getInstance(Context)}  获取的instance单例(即保存在Application中), 不要每次调用完{@link #getInstance(Context)}  后将其设为null</p>
 *<p>保证获取实例的Context合法, 我们在内部将context.getApplicationContext()作为真正的上下文来使用</p>
 *
 *<p>2.中断处理：</p>
 *<p>所有非法参数会抛{@link IllegalArgumentException}/{@link NullPointerException}</p>
 * */
public class AccountClient {

  /**
   * RequestCode for Start Activity Dialog(For Nubia)
   */
  private static final int REQUEST_CODE = 10000;
  /**
   * Distinct from REQUEST_CODE so onActivityResult can tell a certification result (10001) apart
   * from intro and login results (10000).
   */
  private static final int CERTIFICATION_REQUEST_CODE = 10001;

  /**
   * 错误码: 无法跳转到对应界面
   */
  private static final int INVALID_ACTIVITY = -7;

  /**
   * 错误码: 提交任务失败
   */
  private static final int ERROR_FROM_SUBMIT_TASK = -8;

  /**
   * 错误码: 账号系统不支持本机型
   */
  private static final int ERROR_UNSUPPORTED_MODEL = -9;

  /**
   * 用于单例模式的锁
   */
  private static final Object lock = new Object();

  /**
   * Application Context引用
   */
  private final Context context;

  /**
   * 通过该实例提交任务
   */
  private final AccountServiceConnection dispatcher;


  /**
   * 账号系统当前是否支持本机型
   */
  private final boolean sdkEnabled;

  /**
   * 账号VIP系统是否支持本机型
   */
  private final boolean vipEnabled;

  /**
   * 单例实例
   */
  private static volatile AccountClient instance;

  /**
   * 私有化构造方法; 在合法Context下才能使用
   *
   * @param context 安全的Context
   */
  private AccountClient(Context context) {
    this.context = context;
    dispatcher = new AccountServiceConnection(this.context);
    // Both support flags are read once here and are final, so installing or updating the account
    // app later is not seen while this singleton lives.
    sdkEnabled = AccountAppChecker.isAccountAppSupported(this.context);
    vipEnabled=AccountAppChecker.isAccountAppSupportedLatest(this.context);
  }

  /**
   * 获取SDK单例, 在Application中尽早初始化
   *
   * @param context 安全的Context
   * @return AccountClient单例
   */
  public static AccountClient getInstance(Context context) {
    // Null is rejected before the instance check, so even calls after initialization need a
    // non-null context.
    if (context == null) {
      throw new NullPointerException("Error:Context can not be null!");
    }
    // Double-checked locking: the lock ensures only one client is built, and the volatile field
    // makes it visible to other threads. The context of the first call wins; later contexts are
    // ignored.
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new AccountClient(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  /**
   * 参数非法时抛出IllegalArgumentException
   */
  private void throwInvalidParams() {
    // Always throws, so callers that invoke it on a null listener never reach the listener calls
    // that follow.
    throw new IllegalArgumentException("Params error,please check it!");
  }

  /**
   * 开启引导页
   *
   * @param activity Activity
   */
  public void startIntroForResult(Activity activity) {
    try {
      Intent intent = new Intent();
      intent.setClassName("cn.dradaria.accounts",
          "cn.dradaria.accounts.AccountIntroActivity");
      // ActivityNotFoundException, e.g. when the account app is absent, is always printed and
      // logged only in debug mode, never rethrown.
      activity.startActivityForResult(intent, REQUEST_CODE);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
      if (SdkLog.debugEnabled) {
        SdkLog.logError(ErrorMessages.describe(INVALID_ACTIVITY));
      }
    }
  }

  /**
   * 异步拉取账号信息
   *
   * @param listener 账号信息拉取结果回调
   * @throws RemoteException
   */
  public void getAccountInfo(IGetAccountInfoListener listener)
      throws RemoteException {
    if (listener == null) {
      throwInvalidParams();
    }
    if (sdkEnabled) {
      // A true return from submitTask is handled as a failed submission and reported with code -8;
      // false leaves any reply to the task.
      if (dispatcher.submitTask(new RegisterListenerTask(listener))) {
        listener.onException(ERROR_FROM_SUBMIT_TASK,
            ErrorMessages.describe(ERROR_FROM_SUBMIT_TASK));
      }
    } else {
      // Unsupported devices get code -9 synchronously, on the calling thread, without any IPC.
      listener.onException(ERROR_UNSUPPORTED_MODEL,
          ErrorMessages.describe(ERROR_UNSUPPORTED_MODEL));
    }
  }

  /**
   * 获取登录状态
   *
   * @param listener 状态回调
   * @throws RemoteException
   */
  public void getAccountState(IGetBaiduAccountInfoListener listener)
      throws RemoteException {
    if (listener == null) {
      throwInvalidParams();
    }
    if (sdkEnabled) {
      // This listener type only has a message-only onError, so the -8 and -9 codes are not passed,
      // only their descriptions.
      if (dispatcher.submitTask(new AddCallbackTask(listener))) {
        listener.onError(ErrorMessages.describe(ERROR_FROM_SUBMIT_TASK));
      }
    } else {
      listener.onError(ErrorMessages.describe(ERROR_UNSUPPORTED_MODEL));
    }
  }

  /**
   * 异步拉取账号绑定信息
   *
   * @param listener 回调
   * @throws RemoteException
   */
  public void getAccountDetails(IGetThirdBindInfoListener listener)
      throws RemoteException {
    if (listener == null) {
      throwInvalidParams();
    }
    if (sdkEnabled) {
      // Same submit-and-report pattern as getAccountInfo, with a QueryAccountInfoTask carrying the
      // bind-info listener.
      if (dispatcher.submitTask(new QueryAccountInfoTask(listener))) {
        listener.onException(ERROR_FROM_SUBMIT_TASK,
            ErrorMessages.describe(ERROR_FROM_SUBMIT_TASK));
      }
    } else {
      listener.onException(ERROR_UNSUPPORTED_MODEL,
          ErrorMessages.describe(ERROR_UNSUPPORTED_MODEL));
    }
  }

  /**
   * 获取TokenID
   *
   * @throws RemoteException
   */
  public void getAccessToken(String account, ICheckPasswordListener listener) throws RemoteException {

    // Only the listener is validated; account is handed to ThirdAccountBindTask unchecked, so null
    // or empty values reach the task.
    if (listener == null) {
      throwInvalidParams();
    }
    if (sdkEnabled) {
      if (dispatcher.submitTask(new ThirdAccountBindTask(account, listener))) {
        listener.onError(ErrorMessages.describe(ERROR_FROM_SUBMIT_TASK));
      }
    } else {
      listener.onError(ErrorMessages.describe(ERROR_UNSUPPORTED_MODEL));
    }
  }

  /**
   * 设置号码上量信息
   * */
  public void setVipService(boolean synchronizedContact, IGetBaiduAccountInfoListener listener) throws RemoteException {
    if (listener == null) {
      throwInvalidParams();
    }
    if (sdkEnabled) {
      // The boolean is carried by AccountFlagTask; failures are reported through onError text, as
      // in getAccountState.
      if (dispatcher.submitTask(new AccountFlagTask(synchronizedContact, listener))) {
        listener.onError(ErrorMessages.describe(ERROR_FROM_SUBMIT_TASK));
      }
    } else {
      listener.onError(ErrorMessages.describe(ERROR_UNSUPPORTED_MODEL));
    }
  }


  /**
   * 判断系统账号是否支持
   *
   * @return 支持与否
   */
  public boolean isAccountEnabled() {
    // Returns the flag cached at construction, not a fresh check.
    return sdkEnabled;
  }

  /**
   * 开启引导登陆界面, 结果通过onActivityResult回调
   *
   * @param activity app当前activity
   */
  public void startLoginActivity(Activity activity) {
    Intent intent = new Intent();
    // Same target activity as startIntroForResult, differing by the LOGIN_ENTER action. Unlike the
    // intro method, a missing activity is not printed, only logged in debug mode.
    intent.setClassName("cn.dradaria.accounts",
        "cn.dradaria.accounts.AccountIntroActivity");
    intent.setAction("cn.dradaria.account.LOGIN_ENTER");
    try {
      activity.startActivityForResult(intent, REQUEST_CODE);
    } catch (ActivityNotFoundException e) {
      if (SdkLog.debugEnabled) {
        SdkLog.logError(ErrorMessages.describe(INVALID_ACTIVITY));
      }
    }
  }

  /**
   * 开启用户中心, 注意要传递Activity的Context
   *
   * @param context 当前Context
   */
  public void openUserCenter(Context context) {
    try {
      Intent intent = new Intent();
      // Targets are tried in order: first the user-center app, with the caller's package name as
      // an extra, then the cloud app, then the account app's detail screen as fallback.
      // Installation is checked on the passed context, not the stored application context.
      if (PackageUtils.isPackageInstalled(context, "cn.dradaria.usercenter")) {
        intent.setAction("nubia.usercenter.action.main");
        intent.putExtra("package", context.getPackageName());
      } else if (PackageUtils.isPackageInstalled(context, "cn.dradaria.cloud")) {
        intent.setPackage("cn.dradaria.cloud");
        intent.setAction("nubia.cloud.action.UserCenter");
      } else {
        intent.setClassName("cn.dradaria.accounts",
            "cn.dradaria.accounts.details.AccountDetailActivity");
        intent.setAction("cn.dradaria.account.SETTING_ENTER_ACCOUNT_DETAILS_ACTION");
      }
      // No new-task flag is set on any branch, which is why the method documentation asks for an
      // Activity context.
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
      if (SdkLog.debugEnabled) {
        SdkLog.logError(ErrorMessages.describe(INVALID_ACTIVITY));
      }
    }
  }

  /**
   * 获取登录奖励
   *
   * @param listener 异步拉取账号信息回调
   */
  public void getLoginInfo(IGetAccountInfoListener listener)
      throws RemoteException {
    if (listener == null) {
      throwInvalidParams();
    }
    if (sdkEnabled) {
      // Submits an UnregisterListenerTask for the listener, reporting submission failure and
      // unsupported devices the same way as getAccountInfo.
      if (dispatcher.submitTask(new UnregisterListenerTask(listener))) {
        listener.onException(ERROR_FROM_SUBMIT_TASK, ErrorMessages.describe(ERROR_FROM_SUBMIT_TASK));
      }
    } else {
      listener.onException(ERROR_UNSUPPORTED_MODEL, ErrorMessages.describe(ERROR_UNSUPPORTED_MODEL));
    }
  }

  /**
   * 单独查询账号APP是否存在
   * @return true or false
   * */
  public boolean isAccountAppInstalled(){
    // Checked on every call, unlike the cached isAccountEnabled and isVipEnabled flags.
    return AccountAppChecker.isAccountAppInstalled(context);
  }


  /**
   * 方法:开启认证Activity,必须在相应的系统版本上使用
   *
   * @param activity      app当前activity
   * @throws cn.dradaria.accountsdk.util.CertificationActivityMissingException
   */
  public void startCertification(Activity activity) throws CertificationActivityMissingException {
    Intent intent = new Intent();
    intent.setClassName("cn.dradaria.accounts",
        "cn.dradaria.accounts.details.certification.CertificationActivity");
    intent.setAction("cn.dradaria.account.CERTIFICATION_ACTION");
    try {
      // Unlike the other launchers, a missing activity becomes a checked exception, so callers
      // must handle devices without certification support.
      activity.startActivityForResult(intent, CERTIFICATION_REQUEST_CODE);
    } catch (ActivityNotFoundException e) {
      throw new CertificationActivityMissingException();
    }
  }

  /**
   * 开启VIP开通界面
   *
   * @param context app当前Context
   */
  public void openVipService(Context context) {
    Intent intent = new Intent();
    intent.setClassName("cn.dradaria.accounts",
        "cn.dradaria.accounts.AccountIntroActivity");
    intent.setAction("cn.dradaria.account.SETTING_ENTER_VIP_SERVICE_ACTION");
    try {
      // Uses the intro activity with a VIP action; a missing activity is swallowed and logged only
      // in debug mode, and no result comes back since startActivity is used.
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      if (SdkLog.debugEnabled) {
        SdkLog.logError(ErrorMessages.describe(INVALID_ACTIVITY));
      }
    }
  }

  /**
   * 判断系统VIP是否支持, 不需IPC
   *
   * @return true or false
   */
  public boolean isVipEnabled() {
    // Computed by isAccountAppSupportedLatest at construction, so no IPC occurs here.
    return vipEnabled;
  }
}
