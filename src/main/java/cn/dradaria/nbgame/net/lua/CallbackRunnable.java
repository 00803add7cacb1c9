/*
 * Runnable that holds off a LuaUtil.callFunction call, with the http object's mCallback and the
 * stored Lua value, until run.
 */
package cn.dradaria.nbgame.net.lua;

import com.taobao.luaview.util.LuaUtil;

import org.luaj.vm2.LuaValue;

class CallbackRunnable implements Runnable {
    final UDNubiaHttp http;
    final LuaValue callback;

    CallbackRunnable(UDNubiaHttp http, LuaValue callback) {
        this.http = http;
        this.callback = callback;
    }

    @Override
    public void run() {
        LuaUtil.callFunction(http.mCallback, callback);
    }
}
