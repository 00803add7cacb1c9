/*
 * Connection callback for the game mode binding: it stores the proxy on the owning CleanManager
 * when the service connects and nulls it when the service disconnects, which is the value
 * addGameToWhiteList's null check reads.
 */
package cn.dradaria.sdk.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.dradaria.security.performance.aidl.GameModeServiceStub;

class GameModeConnection implements ServiceConnection {

	final CleanManager cleanManager;

	GameModeConnection(CleanManager cleanManager) {
		this.cleanManager = cleanManager;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		cleanManager.gameModeService = GameModeServiceStub.asInterface(service);
		Logger2.info("CleanManager", "connect game mode service success");
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		cleanManager.gameModeService = null;
		Logger2.error("CleanManager", "connect game mode service fail");
	}
}
