package com.zendalia.data.network.error;

import android.content.Context;

import com.zendalia.net.NetworkManager;
import com.zendalia.utils.Logger;

/**
 * Called after a request failed to reach the server; logs whether the device is online.
 */
public class NetworkErrorHandler {
    private static final Logger log = Logger.getLogger("NetworkErrorHandler");
    private final Context context;

    public NetworkErrorHandler(Context context) {
        this.context = context;
    }

    public void handle() {
        log.w("request failed, network connected=" + NetworkManager.isNetworkConnected(this.context));
    }
}
