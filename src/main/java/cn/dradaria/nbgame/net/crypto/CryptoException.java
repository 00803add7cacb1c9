/*
 * Unchecked exception the crypto classes throw for a bad block size or a wrapped JCE checked
 * exception.
 */
package cn.dradaria.nbgame.net.crypto;

public class CryptoException extends RuntimeException {

    public CryptoException() {
        super();
    }

    public CryptoException(String msg) {
        super(msg);
    }

    public CryptoException(Throwable t) {
        super(t);
    }

}
