/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and passes ciphertext
 * around as lowercase hex through HexUtil. The public string methods turn the key, IV and text
 * into bytes with the platform default charset. They then hand off to the protected byte methods.
 * Those methods build a fresh Cipher on every call, so no cipher state is shared between calls.
 */
package cn.dradaria.upgrade.api.error.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher{

	public AesCipher() {
	}
	
	/**
	 * 按16进制进行加密的
	 */
	public String encrypt(String key,String iv,String content) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// After encoding, the key must be 16, 24 or 32 bytes and the IV 16 bytes; otherwise init
		// throws InvalidKeyException or InvalidAlgorithmParameterException.
		byte[] result = encryptBytes(key.getBytes(), iv.getBytes(), content.getBytes());
		return HexUtil.toHex(result);
	}
	
	protected byte[] encryptBytes(byte[] key,byte[] iv,byte[] content) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
		IvParameterSpec iv2 = new IvParameterSpec(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv2);
		// PKCS5 padding always adds 1 to 16 bytes, so a 5-byte input becomes 16 bytes, which is 32
		// hex characters.
		return cipher.doFinal(content);
	}
	
	/**
	 * 解密的字符串为16进制,结果为字符串
	 */
	public String decrypt(String key,String iv,String content) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] result = decryptBytes(key.getBytes(), iv.getBytes(), HexUtil.fromHex(content));
		// The bytes are decoded with the platform default charset, so the text matches only if the
		// encrypting side used the same charset.
		return new String(result);
	}
	
	protected byte[] decryptBytes(byte[] key,byte[] iv,byte[] content) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
		IvParameterSpec iv2 = new IvParameterSpec(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv2);
		return cipher.doFinal(content);
	}
	
}
