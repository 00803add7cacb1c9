/*
 * Performs one HTTP request described by a UDNubiaHttp object and hands the outcome to its
 * callback. run opens a connection to mUrl and applies the method, timeout, cookies, headers and
 * request body taken from the http object. It passes the connection through handle301Redirect,
 * then fills a UDNubiaHttpResponse with the status and either the body and headers or an error
 * message. The callback is called from the finally block, so it fires whether the request
 * succeeded, returned a status other than 200 or threw.
 */
package cn.dradaria.nbgame.net.lua;

import com.taobao.luaview.userdata.net.CookieManager;
import com.taobao.luaview.util.IOUtil;
import com.taobao.luaview.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpRequestTask implements Runnable {

    final UDNubiaHttp http;

    HttpRequestTask(UDNubiaHttp http) {
        this.http = http;
    }

    @Override
    public void run() {
        final UDNubiaHttpResponse response = new UDNubiaHttpResponse(http.getGlobals(), http.getmetatable(), null);
        HttpURLConnection connection = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            connection = (HttpURLConnection) new URL(http.mUrl).openConnection();
            connection.setInstanceFollowRedirects(true);
            // This static call changes the default for every HttpURLConnection created afterwards
            // in the process, not just this one.
            HttpURLConnection.setFollowRedirects(true);
            connection.setRequestMethod(http.mMethod);
            // mTimeout is in seconds, so 30 becomes 30000 ms; only the connect timeout is set
            // here, not a read timeout.
            connection.setConnectTimeout(http.mTimeout * 1000);
            CookieManager.handleRequestCookies(connection, http.mUrl);
            http.setHeaders(connection);
            http.setRequestData(connection);
            connection.connect();

            connection = http.handle301Redirect(connection);
            response.setStatusCode(connection.getResponseCode());
            // Any status other than 200, other 2xx codes included, sets no data and records only
            // the server's message.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.e("[Server Returned HTTP] ", connection.getResponseCode(), connection.getResponseMessage());
                response.setResponseMsg(connection.getResponseMessage());
            } else {
                is = connection.getInputStream();
                response.setData( IOUtil.toBytes(is, http.getContentCharset(connection)));
                response.setHeaders(connection.getHeaderFields());
            }
        } catch (Exception e) {
            LogUtil.e("[Http error] ", e);
            e.printStackTrace();
            response.setResponseMsg(e.toString());
        } finally {
            try {
                if (os != null) {
                    os.flush();
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (connection != null)
                connection.disconnect();
            http.callCallback(response);
        }

    }
}
