package cn.dradaria.analytics.api;

import android.content.Context;
import android.os.Handler;

import java.util.List;

/**
 * Entry points the manager forwards to. An implementation may leave any of them empty.
 */
public interface DataHandler {

    public void attach(DataHandler delegate, Handler handler);

    public void fetchWhiteSheet(Context context, ResponseCallback callback);

    void onAppLaunch(Context context, List<String> list);
}
