/*
 * Wraps AesCipher so that failures come out as ResultException, with code 4 from encrypt and code
 * 2 from decrypt.
 */
package cn.dradaria.upgrade.api.signing;

import java.security.GeneralSecurityException;

import cn.dradaria.upgrade.api.error.ResultException;
import cn.dradaria.upgrade.api.error.crypto.AesCipher;

/**
 * RequestSigner's AES (CBC, PKCS5, hex text): AesCipher under the argument order its callers use.
 */
class SignatureCrypto {

	static String encrypt(String content, String key, String iv) throws ResultException {
		try {
			// Content comes first in this method's arguments but last in AesCipher's.
			return new AesCipher().encrypt(key, iv, content);
		} catch (GeneralSecurityException e) {
			throw new ResultException(4, e.toString());
		}
	}

	static String decrypt(String key, String iv, String hex) throws ResultException {
		try {
			return new AesCipher().decrypt(key, iv, hex);
		} catch (GeneralSecurityException e) {
			throw new ResultException(2, e.toString());
		}
	}
}
