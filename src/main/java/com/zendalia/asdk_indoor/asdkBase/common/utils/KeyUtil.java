package com.zendalia.asdk_indoor.asdkBase.common.utils;

import cn.dradaria.sdk.codec.HexCodec;
import cn.dradaria.sdk.codec.Md5Util;

/**
 * The SDK's digests, handed on to the project's own MD5 and hex code.
 */
public class KeyUtil {

	/**
	 * Lowercase hex MD5 of the UTF-8 text; null gives "".
	 */
	public static String getMD5(String text) {
		if (text == null) {
			return "";
		}
		try {
			return Md5Util.md5Hex(text.getBytes("UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			return "";
		}
	}

	public static String bytesToHexString(byte[] bytes) {
		return HexCodec.toHex(bytes);
	}
}
