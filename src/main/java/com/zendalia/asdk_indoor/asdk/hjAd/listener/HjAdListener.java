package com.zendalia.asdk_indoor.asdk.hjAd.listener;

import android.view.View;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.interfaces.AdControlInterface;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.AdErrorListener;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;

/**
 * Listener of a splash or insert ad.
 */
public interface HjAdListener extends AdErrorListener {
	/** The ad's view is shown; adView is the one to place when the SDK could not. */
	void onDisplayAd(View adView, AbsHjAd.Ad ad);

	void onCloseAd(int closeType);

	void onClickAd(AbsHjAd.Ad ad, ClickAdStateChangListener listener, AdControlInterface adControl);
}
