/*
 * Reads connectivity facts from the system ConnectivityManager. The instance method wraps the
 * default proxy into a NetworkAccessPoint, and the static check tells whether a network is
 * connected. The instance looks the manager up once in its constructor, while the static check
 * looks it up on each call.
 */
package com.zendalia.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ProxyInfo;

public class NetworkManager {
    private final ConnectivityManager connectivityManager;

    public NetworkManager(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * The system's default proxy, if one is set.
     */
    public NetworkAccessPoint getNetworkAccessPoint() {
        NetworkAccessPoint accessPoint = new NetworkAccessPoint();
        ProxyInfo proxy = this.connectivityManager.getDefaultProxy();
        // With no proxy, or one without a host, the empty defaults stay, which means no proxy;
        // isWap is never set here.
        if (proxy != null && proxy.getHost() != null) {
            accessPoint.proxyHost = proxy.getHost();
            // The port is kept as text, so port 8080 becomes "8080".
            accessPoint.proxyPoint = String.valueOf(proxy.getPort());
        }
        return accessPoint;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False both when there is no active network and when it is not connected.
        return info != null && info.isConnected();
    }
}
