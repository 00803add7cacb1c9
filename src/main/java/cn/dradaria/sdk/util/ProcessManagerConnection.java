/*
 * Connection callback for the process manager binding: it writes the proxy into the owning
 * CleanManager on connect and nulls it on disconnect, and CleanExcludeTask reads that field from
 * its background thread.
 */
package cn.dradaria.sdk.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.dradaria.processmanager.service.ProcessManagerStub;

class ProcessManagerConnection implements ServiceConnection {

	final CleanManager cleanManager;

	ProcessManagerConnection(CleanManager cleanManager) {
		this.cleanManager = cleanManager;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		cleanManager.processManagerService = ProcessManagerStub.asInterface(service);
		Logger2.info("CleanManager", "connect process manager service success");
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		cleanManager.processManagerService = null;
		Logger2.error("CleanManager", "connect process manager service fail");
	}
}
