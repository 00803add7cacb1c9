/*
 * Socket factory for Apache HttpClient that builds TLS sockets from its own SSLContext instead of
 * the inherited one, while still applying the inherited hostname verifier to layered sockets.
 */
package com.zendalia.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SSLSocketWithoutCertFactory extends SSLSocketFactory {
    private SSLContext sslContext = SSLContext.getInstance("TLS");

    public SSLSocketWithoutCertFactory(KeyStore keyStore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super(keyStore);
        // init with three nulls uses the platform's default key managers, trust managers and
        // random source; the keyStore argument only reaches the superclass.
        this.sslContext.init(null, null, null);
    }

    public SSLSocketWithoutCertFactory(SSLContext sSLContext) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super((KeyStore) null);
        // The given context is used as passed; the superclass receives a null keystore.
        this.sslContext = sSLContext;
    }

    @Override
    public Socket createSocket() throws IOException {
        return this.sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // verify throws when the host does not match the peer's certificate, so the socket is
        // returned only after that check passes.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }
}
