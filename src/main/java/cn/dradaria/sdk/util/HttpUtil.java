/*
 * Network helpers: a blocking form-encoded POST that returns the UTF-8 response body, and a check
 * that an active, connected network exists. Every failure in the POST, a non-200 status included,
 * reaches the caller as the original exception without being declared or wrapped.
 */
package cn.dradaria.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络工具类
 */
public final class HttpUtil {

    private static final String TAG = "NetUtil";

    /**
     * 发送POST请求，并获取响应。
     * 
     * @return 返回服务端的响应
     */
    public static String postRequest(String urlStr, StringBuffer params) {
        Logger2.debug(TAG, "urlStr: " + urlStr);
        Logger2.debug(TAG, "params: " + params);

        StringBuffer responseData = new StringBuffer();
        HttpURLConnection con = null;
        try {
            URL url = new URL(urlStr);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            // Only connecting is bounded, at 5 seconds; reading uses the connection's default
            // timeout.
            con.setConnectTimeout(5000);

            con.setDoInput(true);
            con.setDoOutput(true);

            con.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            if (params != null) {
                // getBytes without a charset uses the platform default encoding, and params are
                // sent as given, so they must already be form-encoded text.
                byte[] postData = params.toString().getBytes();
                OutputStream out = con.getOutputStream();
                out.write(postData);
            }

            // Asking for the response code sends the request; any status but 200 becomes an
            // exception, so a 201 or 204 also fails.
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = con.getInputStream();
                InputStreamReader is = new InputStreamReader(in, "UTF-8");
                char[] chs = new char[1024];
                int len = 0;
                String str = null;
                while ((len = is.read(chs)) != -1) {
                    str = new String(chs, 0, len);
                    responseData.append(str);
                }
                in.close();
                is.close();
            } else {
                throw new Exception("ResponseCode : " + con.getResponseCode());
            }
        } catch (Exception e) {
            // sneakyThrow rethrows e unchanged, so checked exceptions such as IOException escape
            // undeclared; the call never returns normally.
            throw sneakyThrow(e);
        } finally {
            if (con != null) {
                // Disconnect runs on success and failure alike.
                con.disconnect();
            }
        }

        Logger2.debug(TAG, "response: " + responseData.toString());
        return responseData.toString();
    }

    /**
     * 同步判断网络是否可用
     */
    public synchronized static boolean isNetworkAvailable(Context context) {
        // Synchronized on the class; true only with a non-null context, a ConnectivityManager and
        // an active network that is both available and connected.
        boolean networkAvailable = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo net_info = connectivityManager.getActiveNetworkInfo();
                if (net_info != null && net_info.isAvailable() && net_info.isConnected()) {
                    networkAvailable = true;
                }
            }
        }
        return networkAvailable;
    }

    // 不声明受检异常，将其原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as-is even
        // when it is a checked type.
        throw (T) thrown;
    }
}
