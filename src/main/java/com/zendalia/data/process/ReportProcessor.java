package com.zendalia.data.process;

import com.zendalia.net.AbstractNetTask;
import com.zendalia.net.INetTaskListener;
import com.zendalia.net.NetTaskManager;

/**
 * A report sent through the task queue; the subclass builds the task and reads the answer.
 */
public abstract class ReportProcessor implements INetTaskListener {
    protected abstract AbstractNetTask createTask();

    public void process(NetTaskManager netTaskManager) {
        AbstractNetTask task = createTask();
        task.setListenter(this);
        netTaskManager.addTask(task);
    }
}
