/*
 * Computes MD5 digests of byte arrays and renders them as lowercase hex. md5 and md5Hex return
 * null when the MD5 algorithm is unavailable. md5Hex encodes through HexCodec and md5HexString
 * through the local hexEncodeRange; both give 32 hex characters for the 16-byte digest.
 */
package cn.dradaria.sdk.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * Lowercase hex digits.
     */
    protected static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Encodes input from startIndex for nbytes bytes, two characters per byte with the high nibble
     * first, so 0x3A becomes "3a"; the range must lie within input.
     */
    private static String hexEncodeRange(byte[] input, int startIndex,
                                         int nbytes) {
        StringBuffer encoded = new StringBuffer(nbytes * 2);
        int stop = startIndex + nbytes;
        for (int i = startIndex; i < stop; i++) {
            char digit1 = HEX_DIGITS[(input[i] & 0xF0) >> 4];
            char digit2 = HEX_DIGITS[input[i] & 0X0F];
            encoded.append(digit1);
            encoded.append(digit2);
        }
        return encoded.toString();
    }

    public static byte[] md5(byte[] data) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            // The whole array is digested, and an empty array still gives the 16-byte digest of no
            // input.
            digest.update(data, 0, data.length);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String md5Hex(byte[] data) {
        byte[] bytes = md5(data);
        return bytes != null ? HexCodec.toHex(bytes) : null;
    }

    public static String md5HexString(byte[] content) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md5.update(content);
        byte[] bytes = md5.digest();
        return hexEncode(bytes);
    }

    private static String hexEncode(byte[] input) {
        return hexEncodeRange(input, 0, input.length);
    }

}
