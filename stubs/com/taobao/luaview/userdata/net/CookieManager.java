/*
 * Part of the replacement for the LuaView SDK (com.taobao.luaview), which no registry serves:
 * sends the cookies that the app's web views hold for a URL with a request from Lua.
 */
package com.taobao.luaview.userdata.net;

import android.text.TextUtils;

import java.net.HttpURLConnection;

public class CookieManager {
    public static void handleRequestCookies(HttpURLConnection connection, String url) {
        String cookies = android.webkit.CookieManager.getInstance().getCookie(url);
        if (!TextUtils.isEmpty(cookies)) {
            connection.setRequestProperty("Cookie", cookies);
        }
    }
}
