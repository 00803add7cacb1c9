/*
 * Part of the replacement for the LuaView SDK (com.taobao.luaview), which no registry serves, on
 * luaj-jse: a Lua object made in Java; its metatable routes obj:name(...) to the library's mapper.
 */
package com.taobao.luaview.userdata.base;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class BaseUserdata extends LuaUserdata {
    private final Globals globals;

    /** initParams are the arguments of the Lua call that created the object. */
    public BaseUserdata(Globals globals, LuaValue metatable, Varargs initParams) {
        super(globals, metatable);
        m_instance = this;
        this.globals = globals;
    }

    public Globals getGlobals() {
        return globals;
    }
}
