/*
 * Part of the replacement for the LuaView SDK (com.taobao.luaview), which no registry serves:
 * error log.
 */
package com.taobao.luaview.util;

import android.util.Log;

public class LogUtil {
    /** Logs the parts, separated by spaces, as an error. */
    public static void e(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(part);
        }
        Log.e("LuaView", text.toString());
    }
}
