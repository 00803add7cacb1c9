package cn.dradaria.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Keeps strings in preferences and the database out of plain sight: encrypt (or encode, the same)
 * turns text into Base64 of its UTF-8 bytes and decrypt turns it back. Null stays null.
 */
public class SecureStringUtil {

    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String encode(String text) {
        return encrypt(text);
    }

    /** Null for text that encrypt did not make. */
    public static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
