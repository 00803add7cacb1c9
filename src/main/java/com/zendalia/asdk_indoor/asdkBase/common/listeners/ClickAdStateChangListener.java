package com.zendalia.asdk_indoor.asdkBase.common.listeners;

/**
 * States after a click: 1 to 4 web page, 16 to 20 app download, 32 to 34 download dialog.
 */
public interface ClickAdStateChangListener {
	void onClickAdStateChang(int state);
}
