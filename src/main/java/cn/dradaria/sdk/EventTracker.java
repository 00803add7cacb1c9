/*
 * Entry points for analytics events and for logout. reportAction and reportActionWithResult look
 * up an action's name and description in ActionNames and pass them, with the app's details, to
 * sendSimpleEvent or sendExtendedEvent. Each of those starts a new Thread for every event, running
 * SimpleEventTask or ExtendedEventTask, so the caller returns as soon as the thread is started.
 * logout clears the stored account for a token and, when a session id exists, sends a session
 * request whose reply reaches the caller through LogoutCallback.
 */
package cn.dradaria.sdk;

import android.content.Context;
import android.text.TextUtils;

import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.nbgame.db.bean.AppInfo2;
import cn.dradaria.sdk.account2.VerifySessionRequest;
import cn.dradaria.sdk.config.ActionNames;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.DeviceInfo;
import cn.dradaria.sdk.util.UserPrefs;

public final class EventTracker {

	private static void sendSimpleEvent(Context context, int channelId, String category, String action,
											   String label, String value, String name, String packageName,
											   int appId, String appKey) {
		// value and name are handed to the task in swapped order
		Runnable runnable = new SimpleEventTask(context, category,
				action, label, name, value, appId, packageName, channelId, appKey);
		new Thread(runnable).start();
	}

	private static void sendExtendedEvent(Context context, int channelId, String category, String action,
									   String label, String value, String name, String packageName,
									   int appId, String appKey, int code, String uid, String deviceId,
									   String deviceVersion, int orientation, String manufacturer, String relateId, String platformVersion) {
		// value and name are handed to the task in swapped order
		Runnable runnable = new ExtendedEventTask(context, category,
	action, label, name, value, appId, packageName, channelId, appKey, code, uid, deviceId, deviceVersion,
				orientation, manufacturer, relateId, platformVersion);
		new Thread( runnable ).start();
	}

	public static void logout(Context mainActivity, AccountRelativeInfo relativeInfo, ResultCallback<?> callback, String token){
		// If the token is not logged in, the callback gets 0 with null and no other step runs.
		if(!AccountManager.isLoggedIn(token)){
			if(callback != null){
				callback.onResult(0, null);
			}
			return;
		}
		// With a null or empty session id no request is sent, and the callback is not invoked on
		// this path.
		if(!TextUtils.isEmpty(relativeInfo.getSessionId())) {
			VerifySessionRequest request = new VerifySessionRequest(mainActivity, token);
			request.verifySession(relativeInfo.getSessionId(), new LogoutCallback(callback));
		}
		// Both resets run whether or not a request was sent, right after verifySession is called.
		AccountManager.getInstance().resetAccount(token);
		UserPrefs.clearAccount(mainActivity, token);
	}

	public static void reportAction(Context context, AppInfo2 appInfo, short actionId) {
		// A null appInfo drops the event without any report.
		if(appInfo == null ) return;

		String name = ActionNames.getActionName(actionId);
		String action = ActionNames.getActionDescription(actionId);
		String label = ActionNames.getActionName(actionId);

		// Traced through the swap in sendSimpleEvent, eventLable and eventValue both carry the
		// action name and eventName carries the description. eventAction is "act_" plus the
		// numeric id, so actionId 5 gives "act_5".
		sendSimpleEvent(context, appInfo.getChannelId(), "nubia_sdk", "act_" + actionId, name, action, label, appInfo.getPackageName(), appInfo.getAppId(), appInfo.getAppKey());

	}

	public static void reportActionWithResult(Context context, AppInfo2 appInfo, short actionId, int code, String uid) {
		if(appInfo == null ) return;
		String name = ActionNames.getActionName(actionId);
		String action = ActionNames.getActionDescription(actionId);
		String label = ActionNames.getActionName(actionId);

		// By position, getUserId fills deviceId, getSdkVersion fills deviceVersion, getBrand fills
		// manufacturer, getDeviceId3 fills relateId, and the literal fills platformVersion.
		sendExtendedEvent(context, appInfo.getChannelId(), "nubia_sdk", "act_" + actionId, name, action, label, appInfo.getPackageName(), appInfo.getAppId(), appInfo.getAppKey(), code, uid, DeviceInfo.getUserId(), DeviceInfo.getSdkVersion(),
				appInfo.getOrientation(), DeviceInfo.getBrand(), DeviceInfo.getDeviceId3(), "2.0.6");
	}


}
