/*
 * Encrypts a string with AES in PKCS5 padding mode. Before encrypting, padKey forces both the key
 * and the IV to exactly 16 characters. A new cipher is built on each call.
 */
package com.talmetec.sdk.common;

import cn.dradaria.nbgame.net.crypto.AesCipher;
import cn.dradaria.nbgame.net.crypto.PaddingMode;

public class AesEncryptor {

	/**
	 * Strings longer than 16 characters are cut to their first 16. Shorter ones get '0' characters
	 * added on the right, so a 10-character key becomes that key followed by six zeros.
	 */
	private static String padKey(String result) {
		int remain = result.length();
		if (remain > 16) {
			return result.substring(0, 16);
		} else if (remain < 16){
			// Builds a zero-padded integer format whose width is the missing length. For example,
			// remain 10 gives "%06d", which formats 0 as "000000".
			String format = new StringBuilder("%0").append(16 - remain).append("d").toString();
			result += String.format(format, 0);
			return result;
		}
		return result;
	}
	
	public static String encrypt(String key, String iv, String content) {
		AesCipher cipher = new AesCipher(PaddingMode.PKCS5Padding);
		return cipher.encryptString(padKey(key), padKey(iv), content);
	}

}
