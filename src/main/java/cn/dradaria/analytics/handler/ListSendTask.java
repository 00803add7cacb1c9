package cn.dradaria.analytics.handler;

import android.content.Context;

import java.util.List;

/**
 * Runs on the executor thread. It reads the dispatcher's handler when it runs, not when it is
 * queued.
 */
class ListSendTask implements Runnable {
    private final Context context;
    final AsyncDispatcher dispatcher;
    private final List reports;

    ListSendTask(AsyncDispatcher dispatcher2, Context context2, List list) {
        this.dispatcher = dispatcher2;
        this.context = context2;
        this.reports = list;
    }

    public void run() {
        this.dispatcher.handler.sendReports(this.context, this.reports);
    }
}
