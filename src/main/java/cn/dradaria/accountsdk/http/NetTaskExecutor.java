package cn.dradaria.accountsdk.http;

import android.content.Context;

import cn.dradaria.accountsdk.util.PackageUtils;
import cn.dradaria.accountsdk.util.TaskExecutor;

/**
 * Net task executor.
 */
public class NetTaskExecutor {

    private final TaskExecutor executor;
    private final Context context;

    /**
     * Instantiates a new Net task executor.
     *
     * @param context the context
     */
    public NetTaskExecutor(Context context) {
        this.context = context;
        this.executor = new TaskExecutor(0, 5);
    }

    private boolean isNetworkAvailable() {
        return PackageUtils.isNetworkAvailable(context);
    }

    /**
     * Starts the task when the network is available.
     *
     * @param task the task
     * @return true if the task was started
     */
    public boolean execute(NetRequestTask<?> task) {
        // Without a network the task is never started and its listener never called, so callers
        // must handle a false return themselves.
        if (isNetworkAvailable()) {
            task.executeOnExecutor(executor, new Void[]{null});
            return true;
        }
        return false;
    }

}
