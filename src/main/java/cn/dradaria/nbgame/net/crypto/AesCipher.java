/*
 * AES subclass of BlockCipher that fixes a 128-bit block and encrypts through doEncrypt in CBC
 * mode.
 */
package cn.dradaria.nbgame.net.crypto;

public class AesCipher extends BlockCipher {

    public AesCipher(PaddingMode padding) {
        super(128, padding);
    }

    @Override
    public byte[] encrypt(byte[] key, byte[] iv, byte[] dataBuf) {
        return doEncrypt(CipherAlgorithm.AES, key, iv, dataBuf);
    }
}
