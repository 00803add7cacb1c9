package cn.dradaria.nbgame.net;

import cn.dradaria.nbgame.ui.GameApplication;

import com.b.a.a.ad;
import com.b.a.w;

/**
 * holds the shared http request queue
 */
public class ClientHolder {

    // http request client
    private static volatile w client;

    /**
     * 获取request client
     */
    public static w getClient() {
        // Created lazily. The second null check inside the lock lets only one of several
        // concurrent first callers create the client.
        if (null == client) {
            synchronized (w.class) {
                if (null == client) {
                    client = ad.a(GameApplication.getContext());
                }
            }
        }
        return client;
    }
}
