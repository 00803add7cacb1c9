package cn.dradaria.analytics.handler;

import android.content.Context;
import android.os.Handler;

import cn.dradaria.analytics.api.DataHandler;
import cn.dradaria.analytics.api.ResponseCallback;

import java.util.List;

/**
 * No-op base. Every method does nothing, and sendReports returns -1 without sending anything.
 */
public class BaseDataHandler implements DataHandler {
    protected DataHandler delegate = null;
    protected Handler handler = null;

    public void attach(DataHandler delegate, Handler handler) {
        this.delegate = delegate;
        this.handler = handler;
    }

    /**
     * Subclasses that really send override this and return their own result.
     */
    public synchronized long sendReports(Context context, List<String> msgList) {
        return -1L;
    }

    public void onAppLaunch(Context context, List<String> reportList) {
    }

    public void fetchWhiteSheet(Context context, ResponseCallback callback) {
    }

}
