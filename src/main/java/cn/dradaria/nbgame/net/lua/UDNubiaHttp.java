/*
 * Lua calls get, post or request. The object keeps url, method, params and callback in fields, and
 * request submits an HttpRequestTask for it to a shared thread pool. The package-visible helpers
 * prepare a connection's headers and body, follow one redirect and pick the reply charset.
 * callCallback passes a response to the main thread, and cancel stops the latest task and clears
 * the callback.
 */
package cn.dradaria.nbgame.net.lua;

import android.os.Handler;
import android.os.Looper;

import com.taobao.luaview.userdata.base.BaseUserdata;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The NubiaHttp object of Lua scripts: a form request whose reply goes to a Lua callback on the
 * main thread. Timeout is in seconds.
 */
public class UDNubiaHttp extends BaseUserdata {
    /**
     * Shared by every instance: the cached pool adds threads as needed and reuses idle ones, and
     * MAIN posts onto the UI thread's looper.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    LuaValue mCallback = NIL;
    String mUrl;
    String mMethod = "POST";
    /**
     * Seconds, multiplied by 1000 where a connection's timeout is set.
     */
    int mTimeout = 30;
    private int mRetryTimes = 3;
    private LuaTable mParams;
    /**
     * Only the latest submitted task. A new request replaces it, so cancel then reaches only the
     * newest.
     */
    private Future<?> mTask;

    public UDNubiaHttp(Globals globals, LuaValue metatable, Varargs initParams) {
        super(globals, metatable, initParams);
    }

    /** The params as a form string, or null without params. */
    private String formData() throws IOException {
        if (mParams == null) {
            return null;
        }
        StringBuilder form = new StringBuilder();
        // Keys and values become strings with tojstring and are URL-encoded as UTF-8, in the
        // table's key order. Example: {a="x y"} gives "a=x+y".
        for (LuaValue key : mParams.keys()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(key.tojstring(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(mParams.get(key).tojstring(), "UTF-8"));
        }
        return form.toString();
    }

    void setHeaders(HttpURLConnection connection) {
        connection.setRequestProperty("Accept-Charset", "UTF-8");
        // Content-Type is set only for POST, the one method whose form setRequestData writes as a
        // body.
        if ("POST".equalsIgnoreCase(mMethod)) {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        }
    }

    /** Writes the params as the body of a POST; other methods carry them in the URL. */
    void setRequestData(HttpURLConnection connection) throws IOException {
        String form = formData();
        // No body is written for other methods or without params. get has already moved the form
        // into the URL.
        if (form != null && "POST".equalsIgnoreCase(mMethod)) {
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
        }
    }

    /** Follows a redirect that the connection did not follow itself (e.g. http to https). */
    HttpURLConnection handle301Redirect(HttpURLConnection connection) throws IOException {
        // getResponseCode sends the request, so headers and body must be set before this call.
        int code = connection.getResponseCode();
        String location = connection.getHeaderField("Location");
        // Only 301, 302 and 303 with a Location header count. The location resolves against the
        // current URL, so a relative path works.
        if ((code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP
                || code == HttpURLConnection.HTTP_SEE_OTHER) && location != null) {
            connection.disconnect();
            HttpURLConnection next = (HttpURLConnection) new URL(connection.getURL(), location).openConnection();
            // A new connection starts with no settings, so the timeout and headers are applied
            // again.
            next.setConnectTimeout(mTimeout * 1000);
            setHeaders(next);
            return next;
        }
        return connection;
    }

    String getContentCharset(HttpURLConnection connection) {
        String type = connection.getContentType();
        if (type != null) {
            // Scans the Content-Type parameters for charset, case-insensitively, and strips
            // quotes: "text/html; Charset=\"GBK\"" gives GBK. With no Content-Type or no charset,
            // the result is UTF-8.
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring(8).replace("\"", "");
                }
            }
        }
        return "UTF-8";
    }

    void callCallback(UDNubiaHttpResponse response) {
        // Lua callbacks must run on the main thread, so the runnable carries this object and the
        // response there.
        MAIN.post(new CallbackRunnable(this, response));
    }

    /** Stops a running request; its callback no longer fires. */
    public LuaValue cancel() {
        if (mTask != null) {
            // cancel(true) interrupts a running task, and a task not yet started never runs.
            mTask.cancel(true);
        }
        mCallback = NIL;
        return this;
    }

    public LuaValue setParams(LuaTable params) {
        mParams = params;
        return this;
    }

    public LuaValue getParams() {
        return mParams != null ? mParams : NIL;
    }

    public LuaValue setMethod(String method) {
        mMethod = method;
        return this;
    }

    public String getMethod() {
        return mMethod;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public LuaValue setTimeout(int timeout) {
        mTimeout = timeout;
        return this;
    }

    public LuaValue setRetryTimes(int retryTimes) {
        mRetryTimes = retryTimes;
        return this;
    }

    public int getRetryTimes() {
        return mRetryTimes;
    }

    /** GET with the data in the URL's query. */
    public LuaValue get(String url, LuaTable data, LuaFunction callback) {
        // Forces GET and stores data as params, then appends the form to the URL with '&' if it
        // already has a query, else '?'. Example: "/p?x=1" with {a=1} gives "/p?x=1&a=1".
        mMethod = "GET";
        mParams = data;
        mUrl = url;
        try {
            String form = formData();
            if (form != null && url != null) {
                mUrl = url + (url.contains("?") ? "&" : "?") + form;
            }
        } catch (IOException e) {
            // UTF-8 is always there
        }
        return send(callback);
    }

    public LuaValue post(String url, LuaTable data, LuaFunction callback) {
        mMethod = "POST";
        mParams = data;
        mUrl = url;
        return send(callback);
    }

    private LuaValue send(LuaFunction callback) {
        // A nil callback keeps the earlier one, so a callback set through setCallback serves later
        // calls.
        if (callback != null) {
            mCallback = callback;
        }
        return request();
    }

    public String getUrl() {
        return mUrl;
    }

    public LuaValue setUrl(String url) {
        mUrl = url;
        return this;
    }

    public LuaValue getCallback() {
        return mCallback;
    }

    public LuaValue setCallback(LuaFunction callback) {
        // A null callback is stored as NIL, never as null.
        mCallback = callback != null ? callback : NIL;
        return this;
    }

    /** Runs the request on a background thread. */
    public LuaValue request() {
        // Overwrites mTask, so only this latest request can be cancelled.
        mTask = EXECUTOR.submit(new HttpRequestTask(this));
        return this;
    }
}
