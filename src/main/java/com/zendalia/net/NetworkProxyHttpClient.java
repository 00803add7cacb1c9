/*
 * Apache HttpClient configured for the current network. When the access point reports a proxy
 * host, every request goes through that proxy. It sets three-minute connect and read timeouts, an
 * 8192-byte socket buffer and an optional user agent, and turns off Expect: 100-continue. An
 * exception created at construction marks the client as unclosed; close clears it, and finalize
 * logs it if the client is collected while still unclosed.
 */
package com.zendalia.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zendalia.utils.Logger;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class NetworkProxyHttpClient extends DefaultHttpClient {
    private static final int HTTP_TIMEOUT_MS = 180000;
    private static final int SOCKET_TIMEOUT_MS = 180000;
    private static final String TAG = "NetworkProxyHttpClient";
    private static final Logger log = Logger.getLogger(TAG);
    private boolean mIsWapNetwork = false;
    /**
     * Non-null until close; it serves as the unclosed flag and records the stack trace of the
     * point where the client was created.
     */
    private RuntimeException mLeakedException = new IllegalStateException("NetworkProxyHttpClient created and never closed");
    private String mProxyHost = "";
    private String mProxyPoint = "";

    public NetworkProxyHttpClient(Context context) {
        this(context, null);
    }

    public NetworkProxyHttpClient(Context context, String str) {
        NetworkAccessPoint networkAccessPoint = new NetworkManager(context).getNetworkAccessPoint();
        this.mIsWapNetwork = networkAccessPoint.isWap;
        this.mProxyHost = networkAccessPoint.proxyHost;
        this.mProxyPoint = networkAccessPoint.proxyPoint;
        log.d("mIsWapNetwork=" + this.mIsWapNetwork + ";mProxyHost=" + this.mProxyHost + ";mProxyPoint=" + this.mProxyPoint);
        if (!TextUtils.isEmpty(this.mProxyHost)) {
            int i;
            try {
                // Example: a proxy port "8080" gives 8080; an empty or non-numeric port falls back
                // to 80.
                i = Integer.valueOf(this.mProxyPoint).intValue();
            } catch (Exception e) {
                i = 80;
            }
            // This key is Apache's default-proxy route parameter, so every request on this client
            // is routed through the proxy.
            getParams().setParameter("http.route.default-proxy", new HttpHost(this.mProxyHost, i));
        }
        HttpConnectionParams.setConnectionTimeout(getParams(), HTTP_TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(getParams(), SOCKET_TIMEOUT_MS);
        HttpConnectionParams.setSocketBufferSize(getParams(), 8192);
        // A null or empty user agent keeps the library's default.
        if (!TextUtils.isEmpty(str)) {
            HttpProtocolParams.setUserAgent(getParams(), str);
        }
    }

    public void close() {
        // Only the first call shuts the connection manager down; later calls find the marker
        // cleared and do nothing.
        if (this.mLeakedException != null) {
            getConnectionManager().shutdown();
            this.mLeakedException = null;
        }
    }

    @Override
    protected HttpParams createHttpParams() {
        HttpParams createHttpParams = super.createHttpParams();
        HttpProtocolParams.setUseExpectContinue(createHttpParams, false);
        return createHttpParams;
    }

    public HttpResponse executeSafely(HttpUriRequest httpUriRequest) throws IOException {
        try {
            // A NullPointerException from execute is rethrown as ClientProtocolException, a
            // subclass of IOException, so callers need to handle only IOException.
            return execute(httpUriRequest);
        } catch (NullPointerException e) {
            throw new ClientProtocolException(e);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (this.mLeakedException != null) {
            Log.e(TAG, "Leak found", this.mLeakedException);
        }
    }

    public boolean isWap() {
        return this.mIsWapNetwork;
    }
}
