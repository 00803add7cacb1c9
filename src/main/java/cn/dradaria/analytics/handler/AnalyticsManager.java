package cn.dradaria.analytics.handler;

import android.content.Context;
import android.os.Handler;

import cn.dradaria.analytics.api.DataHandler;
import cn.dradaria.analytics.api.ResponseCallback;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Eagerly created singleton. Before init, or when the factory returns null, every call does
 * nothing.
 */
public class AnalyticsManager {
    private static AnalyticsManager instance = new AnalyticsManager();
    private Context context = null;
    private ExecutorService executor = null;
    private DataHandler handler = null;
    private Handler mainHandler = null;

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        this.handler = HandlerFactory.create(this.context);
        if (this.handler != null) {
            // The handler is its own delegate and receives mainHandler, which this class never
            // assigns.
            this.handler.attach(this.handler, this.mainHandler);
            // Only the binder handler gets an executor. A single thread runs its jobs one at a
            // time, in submission order.
            if (this.handler instanceof BinderDataHandler) {
                //设置独立的线程池来处理trafficcontrol操作
                this.executor = Executors.newSingleThreadExecutor();
                ((BinderDataHandler) this.handler).setExecutor(this.executor);
            }
        }
    }

    public void fetchWhiteSheet(Context context2, ResponseCallback callback) {
        if (this.handler != null) {
            this.handler.fetchWhiteSheet(context2, callback);
        }
    }

    public void onAppLaunch(Context context, List<String> reportList) {
        if (this.handler != null) {
            this.handler.onAppLaunch(context, reportList);
        }
    }
}
