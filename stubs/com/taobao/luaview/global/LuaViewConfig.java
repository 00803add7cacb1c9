/*
 * Part of the replacement for the LuaView SDK (com.taobao.luaview), which no registry serves: its
 * settings. Debug logs each script that a LuaView loads; this replacement has no remote debugger
 * and loads its libraries when they are registered, so the other two settings are only kept.
 */
package com.taobao.luaview.global;

public class LuaViewConfig {
    private static boolean debug;
    private static boolean openDebugger;
    private static boolean libsLazyLoad;

    public static void setDebug(boolean debug) {
        LuaViewConfig.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setOpenDebugger(boolean openDebugger) {
        LuaViewConfig.openDebugger = openDebugger;
    }

    public static void setLibsLazyLoad(boolean libsLazyLoad) {
        LuaViewConfig.libsLazyLoad = libsLazyLoad;
    }
}
