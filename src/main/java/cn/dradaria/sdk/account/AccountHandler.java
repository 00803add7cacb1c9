/*
 * Turns system-account status messages into actions on an InitActivity. A logged-in status starts
 * login in system-account mode. A not-logged-in status either replies with error 2101 and closes
 * (finishOnly) or starts the account client's login-or-register flow. A login exception closes the
 * activity, first opening AccountInstructionActivity unless finishOnly is set. The activity is
 * held through a weak reference so pending messages do not keep it alive.
 */
package cn.dradaria.sdk.account;

import android.os.Handler;
import android.os.Message;

import cn.dradaria.sdk.activity.BaseActivity;
import cn.dradaria.sdk.activity.InitActivity;
import cn.dradaria.sdk.config.AccountHelper;
import cn.dradaria.sdk.util.ActivityOpenManage;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.ResponseUtil;

import java.lang.ref.WeakReference;

public class AccountHandler extends Handler{
	private static final String TAG = AccountHandler.class.getSimpleName();
	private WeakReference<InitActivity> activityRef;
	private String packageName;
	private boolean finishOnly;
	public AccountHandler(InitActivity activity,String packageName,boolean finishOnly){
		activityRef = new WeakReference<InitActivity>(activity);
		this.packageName=packageName;
		this.finishOnly=finishOnly;
	}
	@Override
	public void handleMessage(Message msg) {
		InitActivity activity = activityRef.get();
		// With the activity gone, only the finishOnly not-logged-in case goes on, so the caller
		// still gets its error reply.
		if (activity == null && !(finishOnly && msg.what == BaseActivity.SYSTEM_ACCOUNT_NOT_LOGINED)) {
			return;
		}

		switch (msg.what) {
		case BaseActivity.SYSTEM_ACCOUNT_LOGINED:
			activity.loginBySystemAccountMode();
			break;
		case BaseActivity.SYSTEM_ACCOUNT_NOT_LOGINED:
			if(finishOnly){
				ResponseUtil.sendErrorResponse(packageName,
						"requestTypeLogin",
						2101);
				
				if (activity != null) {
					activity.finish();
				}
			}else {
				Logger2.debug(TAG, "Start System LoginOrRegister!");
				AccountHelper.getAccountClient(activity)
						.loginOrRegister(activity);
			}
			break;
		case BaseActivity.SYSTEM_ACCOUNT_LOGIN_EXCEPTION:
			if(finishOnly){
				activity.finish();
			}else {
				ActivityOpenManage.openActivity(
						activity,
						"cn.dradaria.sdk.activity.AccountInstructionActivity",
						packageName);
				activity.finish();
			}
			break;
		default:
			break;
		}
	}
	
}
