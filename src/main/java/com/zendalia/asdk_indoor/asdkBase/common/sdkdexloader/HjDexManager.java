package com.zendalia.asdk_indoor.asdkBase.common.sdkdexloader;

import android.content.Context;

import com.zendalia.asdk_indoor.asdkBase.common.interfaces.AdControlInterface;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.AdStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.core.adProxy.HjAdController;

/**
 * Hands each ad slot its controller: the SDK's own HjAdController; no code is loaded at run time.
 */
public class HjDexManager {
	private static HjDexManager instance;

	public static synchronized HjDexManager getInstance(Context context) {
		if (instance == null) {
			instance = new HjDexManager();
		}
		return instance;
	}

	public AdControlInterface getAdControl(Context context, String adSlotID, AdStateChangListener listener) {
		return new HjAdController(context, adSlotID, listener);
	}
}
