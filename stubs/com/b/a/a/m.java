/*
 * Replacement for the request-queue library's (com.b.a) download task, which has no served
 * counterpart: downloads a URL to a file on a worker thread (through a temporary file beside it)
 * and reports progress, the finished state 5 or the error to its listener on the main thread.
 */
package com.b.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class m implements Runnable {
    /** State reported when the file is downloaded. */
    static final int FINISHED = 5;

    private final k downloader;
    final String path;
    final String url;
    private final j listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean started;

    m(k downloader, String path, String url, j listener) {
        this.downloader = downloader;
        this.path = path;
        this.url = url;
        this.listener = listener;
    }

    /** Starts the download; a task already started is left running. */
    public synchronized void a() {
        if (!started) {
            started = true;
            downloader.executor.execute(this);
        }
    }

    @Override
    public void run() {
        File file = new File(path);
        File temp = new File(path + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            String finalUrl = connection.getURL().toString();
            if (!finalUrl.equals(url)) {
                post(new Report(-1, 0, 0, null, finalUrl));
            }
            if (code != HttpURLConnection.HTTP_OK) {
                fail(h.HTTP, "HTTP " + code + " " + connection.getResponseMessage());
                return;
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                fail(h.FILE, "cannot create " + dir);
                return;
            }
            long size = connection.getContentLengthLong();
            InputStream in = connection.getInputStream();
            OutputStream out;
            try {
                out = new FileOutputStream(temp);
            } catch (IOException e) {
                in.close();
                fail(h.FILE, e.toString());
                return;
            }
            long done = 0;
            long reported = 0;
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = SystemClock.uptimeMillis();
                    if (now - reported >= 100) {
                        reported = now;
                        post(new Report(-1, size, done, null, null));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            post(new Report(-1, size, done, null, null));
            if (!temp.renameTo(file)) {
                fail(h.FILE, "cannot write " + file);
                return;
            }
            downloader.remove(this);
            post(new Report(FINISHED, 0, 0, null, null));
        } catch (IOException e) {
            fail(h.NETWORK, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(h error, String message) {
        new File(path + ".tmp").delete();
        downloader.remove(this);
        post(new Report(-1, 0, 0, error, message));
    }

    private void post(Report report) {
        mainHandler.post(report);
    }

    /** One call to the listener, made on the main thread. */
    private class Report implements Runnable {
        final int state;
        final long size;
        final long done;
        final h error;
        final String text;

        Report(int state, long size, long done, h error, String text) {
            this.state = state;
            this.size = size;
            this.done = done;
            this.error = error;
            this.text = text;
        }

        @Override
        public void run() {
            if (state != -1) {
                listener.a(state);
            } else if (error != null) {
                listener.a(error, text);
            } else if (text != null) {
                listener.a(text);
            } else {
                listener.a(size, done);
            }
        }
    }
}
