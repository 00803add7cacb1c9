/*
 * Part of the replacement for the LuaView SDK (com.taobao.luaview), which no registry serves, on
 * luaj-jse: a Lua table made in Java that knows its LuaView's context.
 */
package com.taobao.luaview.userdata.base;

import android.content.Context;

import com.taobao.luaview.global.ContextGlobals;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

public class BaseLuaTable extends LuaTable {
    private final Globals globals;

    public BaseLuaTable(Globals globals, LuaValue metaTable) {
        this.globals = globals;
        setmetatable(metaTable);
    }

    public Context getContext() {
        return ((ContextGlobals) globals).getContext();
    }
}
