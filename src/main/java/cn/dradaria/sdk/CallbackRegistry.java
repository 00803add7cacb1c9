/*
 * Holds one static listener for each SDK result kind (exit, bind, register, pay, login) and passes
 * result codes on to it. For login, bind, register and pay, a retCode of 0 first sends a
 * statistics report through the StatisticsReporter singleton, each kind with its own event code,
 * and only then is the listener called. reportQuery reports the same way but has no listener. Each
 * notify method skips a null listener slot, so reports still go out when nothing is registered.
 * The slots are plain static fields shared across the process, with no synchronization.
 */
package cn.dradaria.sdk;

import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.statistics.StatisticsReporter;

public class CallbackRegistry {

	private static CompletionListener exitListener;
	private static CodeHandler bindListener;
	private static CodeMessageCallback registerListener;
	private static CodeMessageHandler payListener;
	private static CodeMessageListener loginListener;


	public static void notifyExit() {
		if(exitListener != null) {
			exitListener.onComplete();
		}
	}

	public static void notifyLogin(int retCode, String appKey, int channel, String retMessage) {
		// Only retCode 0 is reported; any other code goes straight to the listener.
		if(retCode == 0) {
			StatisticsReporter.getInstance().report(null, appKey, channel, "020112");
		}
		if(loginListener != null) {
			loginListener.onCodeMessage(retCode, retMessage);
		}
	}

	/**
	 * Replaces any earlier exit listener, and passing null turns exit notification off.
	 */
	public static void setExitListener(CompletionListener listener) {
		exitListener = listener;
	}

	public static void notifyBind(String appKey, int channel, int retCode) {
		if(retCode == 0) {
			StatisticsReporter.getInstance().report(null, appKey, channel, "020115");
		}
		if(bindListener != null) {
			bindListener.onCode(retCode);
		}

	}

	public static void notifyRegister(int retCode, String appKey, int channel, String retMessage) {
		if(retCode == 0) {
			StatisticsReporter.getInstance().report(null, appKey, channel, "020113");
		}
		if(registerListener != null) {
			registerListener.onCodeMessage(retCode, retMessage);
		}
	}

	/**
	 * Query results have no listener slot, so a success is only reported and failures have no
	 * effect.
	 */
	public static void reportQuery(String appKey, int channel, int retCode) {
		if(retCode == 0) {
			StatisticsReporter.getInstance().report(null, appKey, channel, "020116");
		}
	}

	public static boolean hasRegisterListener() {
		return registerListener != null;
	}

	public static void notifyPay(int retCode, String appKey, int channel, String retMessage) {
		if(retCode == 0) {
			StatisticsReporter.getInstance().report(null, appKey, channel, "020117");
		}
		if(payListener != null) {
			payListener.onCodeMessage(retCode, retMessage);
		}
	}

	/**
	 * No listener slot is kept for nickname changes (the game hears of them from the nickname
	 * request's response), so this only logs.
	 */
	public static void notifyNickChanged(int retCode, String nickName, String uid, String retMessage) {
		Logger2.debug("CallbackRegistry", "nickname changed: %s, code %s", uid, retCode);
	}

	public static boolean hasBindListener() {
		return bindListener != null;
	}
}
