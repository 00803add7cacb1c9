/*
 * Runs submitted Runnables on a fixed set of worker threads sharing one FIFO queue, which also
 * serves as the lock and wait/notify monitor. execute adds a task, starts the workers on first use
 * and wakes one waiting worker. Each TaskExecutorThread loops on takeTask and updates
 * activeTaskCount and lastTaskTime around every task. shutdown stops the workers and empties the
 * queue, and a later execute starts a new set.
 */
package cn.dradaria.accountsdk.util;

import android.util.Log;

import java.util.LinkedList;
import java.util.concurrent.Executor;

/**
 * 实现了自定义线程池
 * 
 */
public final class TaskExecutor implements Executor
{
    final LinkedList<Runnable> taskQueue;
    private final TaskExecutorThread[] workers;
    volatile int activeTaskCount;
    volatile long lastTaskTime;
    private final int threadPriority;

    public TaskExecutor()
    {
        this(0, Thread.NORM_PRIORITY);
    }

    public TaskExecutor(int threadCount, int priority)
    {
        this.taskQueue = new LinkedList<Runnable>();
        if (threadCount <= 0)
        {
            // With 4 processors this gives 3 threads; with 1 it gives 0, which is raised to 1
            // below.
            threadCount = Runtime.getRuntime().availableProcessors() * 3 / 4;
            if (threadCount <= 0)
                threadCount = 1;
        }
        if (threadCount > Runtime.getRuntime().availableProcessors() * 2
            && SdkLog.debugEnabled)
        {
            Log.w("TaskExecutor", "Too many threads");
        }

        this.threadPriority = priority;
        this.workers = new TaskExecutorThread[threadCount];
    }

    final Runnable takeTask()
    {
        Runnable task = null;
        synchronized (taskQueue)
        {
            while (taskQueue.size() == 0)
            {
                try
                {
                    taskQueue.wait();
                }
                catch (InterruptedException e)
                {
                    // An interrupt, as sent by quit, ends the wait; the task may then be null,
                    // which the worker skips.
                    break;
                }
            }

            if (taskQueue.size() > 0)
            {
                task = taskQueue.removeFirst();
                if (taskQueue.size() > 0)
                {
                    // execute wakes only one worker, so a worker that takes a task passes the
                    // wake-up on while more tasks remain.
                    taskQueue.notify();
                }
            }
            return task;
        }
    }

    private void startThreads()
    {
        // Workers are created all at once and cleared all at once, so the first slot tells whether
        // the set is running.
        if (workers[0] == null)
        {
            for (int i = 0; i < workers.length; i++)
            {
                workers[i] = new TaskExecutorThread(this, i + 1,
                    threadPriority);
                workers[i].start();
            }
        }
    }

    private void stopThreads()
    {
        if (workers[0] != null)
        {
            for (int i = 0; i < workers.length; i++)
            {
                workers[i].quit();
                workers[i] = null;
            }
        }
    }

    public void shutdown()
    {
        synchronized (taskQueue)
        {
            stopThreads();
            taskQueue.clear();
        }
    }

    public boolean isIdle()
    {
        synchronized (taskQueue)
        {
            // Idle also requires more than 15 000 ms since the last task finished; lastTaskTime
            // starts at 0, so a fresh executor counts as idle.
            return taskQueue.isEmpty()
                && activeTaskCount == 0
                && (lastTaskTime + 15 * 1000 < System.currentTimeMillis());
        }
    }

    @Override
    public void execute(Runnable task)
    {
        synchronized (taskQueue)
        {
            taskQueue.add(task);
            startThreads();
            this.taskQueue.notify();
        }
    }

}
