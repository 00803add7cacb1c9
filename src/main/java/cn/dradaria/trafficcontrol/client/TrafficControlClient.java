/*
 * Queues requests for a bound traffic-control service and runs them on a background HandlerThread
 * once connected. sendRequest either posts a request straight to the handler with the current
 * IDataTransfer, or queues it and starts binding; onServiceConnected then hands the binder to
 * every queued request. A binder death or disconnect clears the service and stops the worker, and
 * the next sendRequest restarts it through reconnect. The binding callbacks, sendRequest and
 * disconnect are synchronized on the client.
 */
package cn.dradaria.trafficcontrol.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;

import cn.dradaria.analytics.util.Logger2;
import cn.dradaria.trafficcontrol.interfaces.DataTransferStub;
import cn.dradaria.trafficcontrol.interfaces.IDataTransfer;
import cn.dradaria.trafficcontrol.interfaces.ServiceClient;
import cn.dradaria.trafficcontrol.request.BaseRequest;
import cn.dradaria.trafficcontrol.request.UnbindScheduler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class TrafficControlClient implements ServiceConnection, IBinder.DeathRecipient, ServiceClient {

    private static final String TAG = TrafficControlClient.class.getSimpleName();

    private IDataTransfer dataTransfer = null;

    // Handler used to execute tasks in background
    private Handler handler = null;

    // Thread whose looper runs the background handler
    private HandlerThread handlerThread = null;

    private Context context = null;

    private IBinder binder = null;

    /**
     * Requests waiting for a connection; a new queue is made each time the worker thread is
     * restarted.
     */
    private BlockingQueue<BaseRequest> requestQueue;

    /**
     * Set false only after binder death or service disconnect; sendRequest reacts to false by
     * calling reconnect.
     */
    private boolean serviceAvailable = true;

    /** Indicate that bindService() has been called but not returned */
    private boolean connecting = false;

    public TrafficControlClient(Context context) {
        this.context = context.getApplicationContext();
        startHandlerThread();
        Logger2.info(TAG, "getInstance()" + " mIsServiceAvailable:" + serviceAvailable + ",mIsConnecting:"
                + connecting);
    }

    private void handleWaitingQueue() {
        BaseRequest serviceRequest;
        // Drains the queue, giving each request the current IDataTransfer; if the worker has been
        // released the requests are dropped instead of posted.
        while ((serviceRequest = requestQueue.poll()) != null) {
            Logger2.info(TAG, "handleWaitingQueue");
            UnbindScheduler.getInstance(this).scheduleUnbind(context);
            serviceRequest.setRemoteService(dataTransfer);
            if (handler != null) {
                handler.post(serviceRequest);
            }
        }
        Logger2.info(TAG, "handleWaitingQueue" + " have no ServiceRequest");
    }

    private void connect() {
        Logger2.info(TAG, "connect" + " mIsConnecting:" + connecting + ",mDataTransfe:" + dataTransfer);
        // The connecting flag keeps a second bind from starting while one is pending. It is
        // cleared in onServiceConnected, reconnect, or when bindService returns false.
        if (dataTransfer == null && !connecting) {
            Logger2.info(TAG, "connect");
            connecting = true; // 防止重复调用connect()
            Intent intent = new Intent();
            intent.setAction("cn.dradaria.trafficcontrol.service.TrafficControlService");
            intent.setPackage("cn.dradaria.trafficcontrol");
            // bindService returning false means no connection callback will come, so the flag is
            // reset to allow a later attempt.
            if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                connecting = false;
            }
        }
    }

    private boolean isConnected() {
        return dataTransfer != null;
    }

    private void startHandlerThread() {
        if (handlerThread == null) {
            requestQueue = new LinkedBlockingQueue<BaseRequest>();
            // Requests run on this thread at foreground priority, not on the caller's thread.
            handlerThread = new HandlerThread("sdk-request-cache", Process.THREAD_PRIORITY_FOREGROUND);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    private void releaseWorker() {
        if (handlerThread != null) {
            // Drops any requests already posted but not yet run before quitting the looper.
            handler.removeCallbacksAndMessages(null);
            handler = null;
            handlerThread.quit();
            handlerThread = null;
        }
        // Queued requests are discarded too, so isQueueEmpty is true afterward.
        requestQueue.clear();
        Logger2.info(TAG, "close()" + " mIsServiceAvailable:" + serviceAvailable + ",mIsConnecting:" + connecting);
    }

    /**
     * Acts only after binderDied or onServiceDisconnected; it clears connecting so connect can
     * bind again, and recreates the worker thread and queue.
     */
    public void reconnect() {
        if (!serviceAvailable) {
            Logger2.info(TAG, "reconnect After Upgrad or crash");
            serviceAvailable = true;
            connecting = false;
            startHandlerThread();
        }
    }

    @Override
    public synchronized void disconnect(Context context) {
        Logger2.info(TAG, "disconnect");
        if (dataTransfer != null) {
            Logger2.info(TAG, "disconnect" + " unbindService");
            // Unlinking before clearing the binder stops binderDied from firing for a connection
            // this client has given up.
            binder.unlinkToDeath(this, 0);
            dataTransfer = null;
        }
        if (binder != null) {
            context.getApplicationContext().unbindService(this);
            binder = null;
        }
    }

    public synchronized boolean sendRequest(BaseRequest serviceRequest) {

        boolean result = true;

        Logger2.info(TAG, "mIsServiceAvailable: " + serviceAvailable);

        // Both paths return false: the request was either posted to the worker or queued until
        // onServiceConnected.
        if (serviceAvailable) {
            if (isConnected()) {
                Logger2.info(TAG, "service is connected" + ",post request to handler");
                UnbindScheduler.getInstance(this).scheduleUnbind(context);
                serviceRequest.setRemoteService(dataTransfer);
                handler.post(serviceRequest);
            } else {
                Logger2.info(TAG, "service is not connected" + ",put request to mWaitingQueue");
                requestQueue.offer(serviceRequest);
                connect();
            }
            result = false;
        } else {
            // reconnect sets serviceAvailable back to true, so the retry recurses once and takes
            // the branch above; this call itself still returns true.
            reconnect();
            sendRequest(serviceRequest);
        }

        return result;
    }

    @Override
    public boolean isQueueEmpty() {

        return requestQueue.isEmpty();
    }

    @Override
    public synchronized void binderDied() {

        serviceAvailable = false;
        dataTransfer = null;

        releaseWorker();

        Logger2.error(TAG, "client receive binderDied");
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder service) {

        Logger2.error(TAG, "onServiceConnected");

        // Recreates the worker if an earlier death released it, before queued requests are posted.
        startHandlerThread();

        this.binder = service;
        dataTransfer = DataTransferStub.asInterface(service);

        connecting = false;

        serviceAvailable = true;

        try {
            // If linking fails the binder is already dead, so binderDied clears the state and
            // drops the queued requests.
            binder.linkToDeath(this, 0);
            // 处理当前队列里的请求
            handleWaitingQueue();
        } catch (RemoteException e) {
            binderDied();
        }
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {

        // Treated like binder death: the next sendRequest goes through reconnect.
        serviceAvailable = false;
        dataTransfer = null;

        releaseWorker();

        Logger2.error(TAG, "onServiceDisconnected");
    }

}
