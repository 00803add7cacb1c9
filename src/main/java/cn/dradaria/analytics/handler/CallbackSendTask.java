package cn.dradaria.analytics.handler;

import android.content.Context;

import cn.dradaria.analytics.api.ResponseCallback;

/**
 * Executor job for one white-sheet fetch. The caller's callback is passed unchanged to
 * requestWhiteSheet.
 */
class CallbackSendTask implements Runnable {
    private final ResponseCallback callback;
    private final Context context;
    final AsyncDispatcher dispatcher;

    CallbackSendTask(AsyncDispatcher dispatcher2, Context context2, ResponseCallback responseCallback) {
        this.dispatcher = dispatcher2;
        this.context = context2;
        this.callback = responseCallback;
    }

    public void run() {
        this.dispatcher.handler.requestWhiteSheet(this.context, this.callback);
    }
}
