package cn.dradaria.accountsdk.http.util;

/**
 * http请求相关设置: timeouts and charset of the requests to the account server, whose address is
 * the setting "nbgame.server".
 */
public class HttpRequestorParams {
    /** Milliseconds to wait for the connection and for the reply. */
    public int connectTimeout = 15000;
    public int readTimeout = 15000;
    public String charset = "UTF-8";
}
