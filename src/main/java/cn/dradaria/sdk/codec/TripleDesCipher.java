/*
 * Encrypts and decrypts byte arrays with triple DES in CBC mode, using a key given as a string,
 * given as raw bytes, or generated at random. Short keys are zero-padded to 24 bytes. The IV is
 * always the first 8 bytes of the encoded key, so encrypt and decrypt derive matching IVs from the
 * key alone. Both build a fresh Cipher per call and let cryptographic exceptions propagate to the
 * caller.
 */
package cn.dradaria.sdk.codec;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * CBC 模式, PKCS7 padding 3des 加密
 */
public class TripleDesCipher {
    final private String transformation = "DESede/CBC/PKCS7Padding";
    private final String encoding = "utf-8";
    private SecretKeyFactory keyFactory;
    private KeySpec keySpec;
    private SecretKey key;

    /**
     * The generated key has no getter here, so data encrypted this way can be decrypted only
     * through this instance.
     */
    public TripleDesCipher() {
        try {
            key = KeyGenerator.getInstance("DESede").generateKey();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * The string is encoded as UTF-8 before padding; a 10-character ASCII key gives 10 bytes
     * followed by 14 zero bytes.
     */
    public TripleDesCipher(String aesKey) {
        try {
            byte[] keyBytes = aesKey.getBytes(encoding);
            initKey(keyBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public TripleDesCipher(byte[] keyBytes) {
        initKey(keyBytes);
    }

    private void initKey(byte[] keyBytes) {
        try {
            keyFactory = SecretKeyFactory.getInstance("DESede");
            keySpec = new DESedeKeySpec(padKey(keyBytes));
            key = keyFactory.generateSecret(keySpec);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keys shorter than 24 bytes are copied into a 24-byte array whose tail stays zero; longer
     * keys are returned unchanged, and DESedeKeySpec uses their first 24 bytes.
     */
    private byte[] padKey(byte[] keyBytes) {
        final int byteLength = keyBytes.length;
        if (keyBytes.length < 24) {
            byte[] tmp = new byte[24];
            byte[] padding = new byte[24 - byteLength];
            for (int i = 0; i < 24 - byteLength; i++) {
                padding[i] = 0;
            }
            System.arraycopy(keyBytes, 0, tmp, 0, byteLength);
            System.arraycopy(padding, 0, tmp, byteLength,
                    24 - byteLength);
            keyBytes = tmp;
        }
        return keyBytes;
    }

    /**
     * Needs at least 8 key bytes, which a 24-byte DESede key always has.
     */
    private static IvParameterSpec buildIvSpec(final byte[] keyBytes) {
        byte[] ivBytes = new byte[8];
        System.arraycopy(keyBytes, 0, ivBytes, 0, ivBytes.length);
        return new IvParameterSpec(ivBytes);
    }

    /**
     * The output is the input padded up to a multiple of 8 bytes: 5 bytes of input give 8 bytes,
     * and 8 bytes give 16.
     */
    public byte[] encrypt(final byte[] data)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        IvParameterSpec ivSpec = buildIvSpec(key.getEncoded());
        Cipher c = Cipher.getInstance(transformation);
        c.init(Cipher.ENCRYPT_MODE, key, ivSpec);
        return c.doFinal(data);
    }

    /**
     * Expects ciphertext produced by encrypt with the same key; a different key or altered data
     * usually makes doFinal throw BadPaddingException.
     */
    public byte[] decrypt(byte[] data)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        IvParameterSpec ivSpec = buildIvSpec(key.getEncoded());
        Cipher c = Cipher.getInstance(transformation);
        c.init(Cipher.DECRYPT_MODE, key, ivSpec);
        return c.doFinal(data);

    }

}
