/*
 * Wraps ByteCipher's byte methods for strings, converting with the platform default charset in
 * both directions.
 */
package cn.dradaria.sdk.codec;

public class TextCipher {

    public static String decryptToString(byte[] data) {
        return new String(ByteCipher.decrypt(data));
    }

    public static byte[] encryptToBytes(String data) {
        return ByteCipher.encrypt(data.getBytes());
    }

}
