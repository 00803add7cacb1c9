/*
 * Hashes a string with SHA-1 and renders the 20-byte digest as 40 lowercase hex characters.
 */
package cn.dradaria.accountsdk.http.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Sha1Utils {

    public static String toSha1Hex(String text) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA1");
        md.update(text.getBytes());

        StringBuilder buf = new StringBuilder();
        for (byte b : md.digest()) {
            int v = b;
            // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255; for example byte
            // -1 becomes 255 and prints as ff.
            if (v < 0) {
                v += 256;
            }
            // toHexString drops leading zeros, so values under 16 get a 0 prefix to keep two
            // digits per byte; 10 becomes 0a.
            if (v < 16) {
                buf.append("0");
            }
            buf.append(Integer.toHexString(v));
        }
        return buf.toString();
    }

}
