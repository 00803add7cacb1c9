package cn.dradaria.analytics.handler;

import android.content.Context;

import cn.dradaria.analytics.api.ResponseCallback;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Moves report sending and white-sheet fetching onto the executor, so callers never wait on the
 * service.
 */
public class AsyncDispatcher {
    private ExecutorService executor = null;
    BinderDataHandler handler;

    public void dispatchReports(Context context, long time, List<String> reports) {
        this.executor.execute(new ListSendTask(this, context, reports));
    }

    public void dispatchFetchWhiteSheet(Context context, ResponseCallback callback) {
        this.executor.execute(new CallbackSendTask(this, context, callback));
    }

    /**
     * Must run before either dispatch method. Until then the executor is null and a dispatch
     * throws NullPointerException.
     */
    public void init(ExecutorService executor, BinderDataHandler handler) {
        this.executor = executor;
        this.handler = handler;
    }
}
