/*
 * Base callback for any ad failure, carrying a message and a numeric code.
 */
package com.zendalia.asdk_indoor.asdkBase.common.listeners;

public interface AdErrorListener {
	void onAdError(String errorMsg, int errorCode);
}
