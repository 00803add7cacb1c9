/*
 * A worker thread that repeatedly takes a task from its TaskExecutor and runs it until quit is
 * called.
 */
package cn.dradaria.accountsdk.util;

final class TaskExecutorThread extends Thread
{
    final TaskExecutor executor;
    private volatile boolean stopRequested = false;

    TaskExecutorThread(TaskExecutor executor, int id, int threadPriority)
    {
        super(String.format("TaskExecutorThread#%d", id));
        this.executor = executor;
        setPriority(threadPriority);
    }

    private void runTask(Runnable task)
    {
        try
        {
            // The count goes up before the task and down after it, so isIdle reports busy while
            // the task runs. lastTaskTime is set only when the task completes normally.
            synchronized (executor) { executor.activeTaskCount++; }
            task.run();
            synchronized (executor) { executor.activeTaskCount--; }
            executor.lastTaskTime = System.currentTimeMillis();
        }
        catch (Exception e)
        {
            // An exception in any task ends its share of the active count and drops every pending
            // task, under the queue's lock as everywhere else.
            synchronized (executor) { executor.activeTaskCount--; }
            synchronized (executor.taskQueue) { executor.taskQueue.clear(); }
            e.printStackTrace();
        }
    }

    void quit()
    {
        this.stopRequested = true;
        // The interrupt wakes a worker blocked in takeTask, so the loop sees stopRequested and
        // ends.
        interrupt();
    }

    @Override
    public void run()
    {
        SdkLog.logDebugWithTag("TaskExecutor", "run " + getName());
        while (!this.stopRequested)
        {
            Runnable task = executor.takeTask();
            if (task != null)
                runTask(task);
        }
    }
}
