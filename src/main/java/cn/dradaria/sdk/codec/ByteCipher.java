package cn.dradaria.sdk.codec;

import android.util.Base64;

/**
 * Turns bytes into text and back for TextCipher: Base64, whose line breaks callers strip.
 */
public class ByteCipher {

    public static byte[] decrypt(byte[] data) {
        return Base64.encode(data, Base64.DEFAULT);
    }

    public static byte[] encrypt(byte[] data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
