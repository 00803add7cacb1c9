/*
 * Disconnects from the remote service after a quiet period. Each scheduleUnbind call cancels any
 * pending UnbindTask on a dedicated background HandlerThread and posts a new one, delayed by
 * ReportLimits.uploadIntervalMs. The disconnect happens only if that delay passes with no further
 * call and the client's queue is empty.
 */
package cn.dradaria.trafficcontrol.request;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import cn.dradaria.analytics.util.ReportLimits;
import cn.dradaria.trafficcontrol.interfaces.ServiceClient;

public class UnbindScheduler {

    static final String TAG = UnbindScheduler.class.getSimpleName();
    ServiceClient remoteService = null;
    private static volatile UnbindScheduler instance = null;
    private Handler handler = null;
    private HandlerThread handlerThread = null;

    private UnbindScheduler(ServiceClient remoteService) {
        this.remoteService = remoteService;
        handlerThread = new HandlerThread("unbind-remote-service-handler",
                Process.THREAD_PRIORITY_BACKGROUND );
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Uses double-checked locking over the volatile instance. The ServiceClient from the first
     * call is kept, and arguments to later calls are ignored.
     */
    public static UnbindScheduler getInstance(ServiceClient remoteService) {
        if (instance == null) {
            synchronized (UnbindScheduler.class) {
                if (instance == null) {
                    instance = new UnbindScheduler(remoteService);
                }
            }
        }
        return instance;
    }

    public void scheduleUnbind(Context context) {
        // A null token removes every pending task, so each call restarts the timer and repeated
        // calls keep postponing the unbind.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new UnbindTask(this, context), ReportLimits.uploadIntervalMs);
    }

}
