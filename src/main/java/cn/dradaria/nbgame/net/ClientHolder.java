/*
 * Lazily builds one Volley request queue from the application context, and every caller of
 * getClient gets that same instance.
 */
package cn.dradaria.nbgame.net;

import cn.dradaria.nbgame.ui.GameApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * holds the shared http request queue
 */
public class ClientHolder {

    // http request client
    private static volatile RequestQueue client;

    /**
     * 获取request client
     */
    public static RequestQueue getClient() {
        // Double-checked locking: the unlocked check avoids taking the lock once the queue exists,
        // and the volatile field makes the finished queue visible to other threads.
        if (null == client) {
            synchronized (RequestQueue.class) {
                if (null == client) {
                    client = Volley.newRequestQueue(GameApplication.getContext());
                }
            }
        }
        return client;
    }
}
