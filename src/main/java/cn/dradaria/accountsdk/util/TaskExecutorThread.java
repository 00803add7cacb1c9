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
            executor.activeTaskCount++;
            task.run();
            executor.activeTaskCount--;
            executor.lastTaskTime = System.currentTimeMillis();
        }
        catch (Exception e)
        {
            // An exception in any task resets the active count to zero and drops every pending
            // task.
            executor.activeTaskCount = 0;
            executor.taskQueue.clear();
            e.printStackTrace();
        }
    }

    /**
     * The flag alone cannot wake a worker waiting in takeTask; the interrupt does, and the loop
     * then sees the flag.
     */
    void quit()
    {
        this.stopRequested = true;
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
