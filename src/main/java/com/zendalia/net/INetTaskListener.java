package com.zendalia.net;

import org.apache.http.HttpResponse;

/**
 * Told the outcome of one AbstractNetTask: a 200 answer, another answer, or none at all.
 */
public interface INetTaskListener {
    void onDataReceived(HttpResponse response);

    void onErrorReceived(HttpResponse response);

    void onNetworkError();
}
