package cn.dradaria.accountsdk.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

/**
 * Net request task.
 *
 * @param <T> the result type handed to the listener
 */
public abstract class NetRequestTask<T> extends AsyncTask<Void, Void, Void> {
    private final NetResponseListener<T> listener;
    // Looper of the creating thread; results are posted back to it when present.
    private Looper looper;

    /**
     * Instantiates a new Net request task.
     *
     * @param listener the listener
     */
    public NetRequestTask(NetResponseListener<T> listener) {
        this.listener = listener;
        // Captured here, so build the task on the thread that should receive the result; a thread
        // without a looper gets the result on the worker thread.
        looper = Looper.myLooper();
    }

    private boolean hasLooper() {
        return looper != null;
    }

    private void postResult(T result) {
        // A task cancelled while doRequest ran gets no result delivered.
        if (isCancelled()) {
            return;
        }
        if (hasLooper()) {
            new Handler(looper).post(new ResultDeliveryRunnable<T>(this, result));
        } else {
            deliverResult(result);
        }
    }

    /**
     * Performs the request on the background thread.
     *
     * @return the result
     */
    public abstract T doRequest();

    final void deliverResult(T result) {
        listener.onResult(result);
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (!isCancelled()) {
            final T result = doRequest();
            postResult(result);
        }
        return null;
    }

}
