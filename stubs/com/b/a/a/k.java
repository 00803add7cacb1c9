/*
 * Replacement for the request-queue library's (com.b.a) file downloader, which has no served
 * counterpart: one downloader per queue, holding one task per file path and URL until the task
 * ends. Tasks run on the downloader's worker threads.
 */
package com.b.a.a;

import com.android.volley.RequestQueue;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class k {
    private static final Map<RequestQueue, k> downloaders = new HashMap<RequestQueue, k>();

    private final Map<String, m> tasks = new HashMap<String, m>();
    final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static synchronized k a(RequestQueue queue) {
        k downloader = downloaders.get(queue);
        if (downloader == null) {
            downloader = new k();
            downloaders.put(queue, downloader);
        }
        return downloader;
    }

    /** The unfinished task that downloads url to path, or null. */
    public synchronized m a(String path, String url) {
        return tasks.get(path + '\n' + url);
    }

    /** A new task that downloads url to path and reports to listener; m.a() starts it. */
    public synchronized m a(String path, String url, j listener) {
        m task = new m(this, path, url, listener);
        tasks.put(path + '\n' + url, task);
        return task;
    }

    synchronized void remove(m task) {
        tasks.remove(task.path + '\n' + task.url);
    }
}
