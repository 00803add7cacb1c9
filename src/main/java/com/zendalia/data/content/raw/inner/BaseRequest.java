package com.zendalia.data.content.raw.inner;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.net.INetTaskListener;
import com.zendalia.net.NetTaskManager;

/**
 * One content request: a task that fetches, a parser that reads, and the callbacks that tell the
 * request's listener, all on the queue's worker thread.
 */
public abstract class BaseRequest<T> implements INetTaskListener {
    protected ResponseParser<T> parser;

    protected abstract AbstractNetTask createTask();

    protected abstract ResponseParser<T> createParser();

    /**
     * Queues the request. Parser and task are built here, once the subclass has set its fields.
     */
    public void request(NetTaskManager netTaskManager) {
        this.parser = createParser();
        AbstractNetTask task = createTask();
        task.setListenter(this);
        netTaskManager.addTask(task);
    }
}
