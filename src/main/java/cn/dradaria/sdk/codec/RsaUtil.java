/*
 * Builds RSA public keys from a modulus and exponent, and encrypts data with RSA/ECB/PKCS1Padding.
 * encrypt splits the input into blocks of the cipher's block size and places the encrypted blocks
 * one after another; any exception makes it return null. The key builders return null when the key
 * factory rejects the values.
 */
package cn.dradaria.sdk.codec;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public  class RsaUtil {

    private static String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static String ALGORITHM = "RSA";
    private static String CHARSET = "utf-8";

    public static byte[] encrypt(Key publicKey, byte[] data) {
        byte[] res  = null ;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // 返回此密码的块大小，以字节为单位
            int blockSize = cipher.getBlockSize();
            // 计算大小 返回输出缓冲区需要多大，用用来放置在此输入长度的加密运算
            int outputSize = cipher.getOutputSize(data.length);
            int leavedSize;
            // Number of input blocks, rounded up: with a block size of 100, 250 bytes give 3
            // blocks of 100, 100 and 50 bytes.
            int blocksSize = data.length % blockSize != 0 ? data.length / blockSize + 1 : data.length / blockSize;
            // Each block's output gets its own outputSize slot, so block i is written at offset i
            // * outputSize.
            res = new byte[outputSize * blocksSize];
            // 按块加密数据
            for (int i=0; data.length - i * blockSize > 0; i++) {
                // 剩余的大小
                if (data.length - i * blockSize > blockSize) {
                    cipher.doFinal(data, i * blockSize, blockSize, res, i * outputSize);
                } else {
                    // 计算剩余的
                    leavedSize = data.length - i * blockSize;
                    cipher.doFinal(data, i * blockSize, leavedSize, res, i * outputSize);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;

    }

    /**
     * 根据公钥模量创建公钥对象
     *
     * @param modulus 公钥模量
     * @param exponent 公钥指数
     * @return 此模量公钥指数的公钥对象.
     */
    public static RSAPublicKey publicKeyFromHex(String modulus,
                                                          String exponent) {

        // Both strings are read as positive hex, and non-hex text throws NumberFormatException.
        // toByteArray keeps a leading zero byte when the top bit is set, so the signed re-read in
        // publicKeyFromBytes gives back the same positive values.
        BigInteger m = new BigInteger(modulus, 16);
        BigInteger e = new BigInteger(exponent, 16);
        return publicKeyFromBytes(m.toByteArray(), e.toByteArray());
    }

    public static RSAPublicKey publicKeyFromBytes(byte[] modulus, byte[] exponent) {
        // The arrays are read as signed two's complement, so a modulus whose first byte is 0x80 or
        // above becomes negative unless it is prefixed with a zero byte.
        RSAPublicKeySpec ps = new RSAPublicKeySpec(new BigInteger(modulus),
                new BigInteger(exponent));
        KeyFactory kf = null;
        try {
            kf = KeyFactory.getInstance(ALGORITHM);
            return (RSAPublicKey) kf.generatePublic(ps);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return null;

    }
}
