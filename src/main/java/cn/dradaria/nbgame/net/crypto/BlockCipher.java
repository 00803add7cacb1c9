/*
 * Wraps javax.crypto encryption in CBC mode for subclasses that fix the algorithm and the block
 * size. A subclass's encrypt calls doEncrypt, which builds the key and IV specs, gets a Cipher
 * from getCipher and, for space padding, pads the input first. encryptString runs the same path on
 * the strings' default-charset bytes and returns the result as hex. Each checked JCE exception is
 * rethrown as the unchecked CryptoException.
 */
package cn.dradaria.nbgame.net.crypto;

import cn.dradaria.sdk.codec.HexCodec;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class BlockCipher {

    protected final int blockSize;
    protected final PaddingMode padding;

    public BlockCipher(int blockSize, PaddingMode paddingMode) {
        // The block size is in bits: 128 passes, while 100 throws here before any field is set.
        if (blockSize % 64 != 0) {
            throw new CryptoException("The block size must be a multiple of 64.");
        }
        this.blockSize = blockSize;
        this.padding = paddingMode;
    }

    public abstract byte[] encrypt(byte[] key, byte[] iv, byte[] data);

    /**
     * Builds a transformation such as AES/CBC/PKCS5Padding; with SpacePadding or NoPadding it
     * becomes AES/CBC/NoPadding, so the input must already fill whole blocks.
     */
    private Cipher getCipher(CipherAlgorithm algorithm, CipherMode mode) {
        String transFm;
        // Only PKCS5Padding and ISO10126Padding are handed to the cipher; every other mode is applied (or not) by hand
        String paddingName = padding != PaddingMode.PKCS5Padding && padding != PaddingMode.ISO10126Padding
                ? PaddingMode.NoPadding.name()
                : padding.name();
        transFm= algorithm.name() + "/" + mode.name() + "/" + paddingName;
        try {
            return Cipher.getInstance(transFm);
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException(e);
        } catch (NoSuchPaddingException e) {
            throw new CryptoException(e);
        }
    }

    public String encryptString(String key, String iv, String data){
        return HexCodec.toHex(encrypt(key.getBytes(), iv.getBytes(), data.getBytes()));
    }

    protected byte[] doEncrypt(CipherAlgorithm algorithm, byte[] key, byte[] iv, byte[] dataBuf) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, algorithm.name());
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher = getCipher(algorithm, CipherMode.CBC);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);

            // Space padding goes through PaddingUtil with the block size in bytes, 128/8 = 16.
            // With NoPadding the data is passed unchanged, and doFinal fails with
            // IllegalBlockSizeException, wrapped below, unless its length is a multiple of 16.
            if (padding == PaddingMode.SpacePadding) {
                dataBuf = PaddingUtil.padBytes(blockSize / 8, dataBuf);
                return cipher.doFinal(dataBuf);
            }else {
                return cipher.doFinal(dataBuf);
            }
        } catch (InvalidKeyException e) {
            throw new CryptoException(e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new CryptoException(e);
        } catch (IllegalBlockSizeException e) {
            throw new CryptoException(e);
        } catch (BadPaddingException e) {
            throw new CryptoException(e);
        }
    }
}
