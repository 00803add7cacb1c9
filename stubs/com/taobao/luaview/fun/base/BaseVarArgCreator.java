/*
 * Part of the replacement for the LuaView SDK (com.taobao.luaview), which no registry serves, on
 * luaj-jse: the global function that creates a library's object; each call from Lua gives the
 * userdata that createUserdata makes, with the library's metatable.
 */
package com.taobao.luaview.fun.base;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.LibFunction;
import org.luaj.vm2.lib.VarArgFunction;

public abstract class BaseVarArgCreator extends VarArgFunction {
    private final Globals globals;
    private final LuaValue metatable;

    /** mapperClass is the one whose methods the metatable holds already. */
    public BaseVarArgCreator(Globals globals, LuaValue metatable, Class<? extends LibFunction> mapperClass) {
        this.globals = globals;
        this.metatable = metatable;
    }

    public abstract LuaValue createUserdata(Globals globals, LuaValue metatable, Varargs args);

    @Override
    public Varargs invoke(Varargs args) {
        return createUserdata(globals, metatable, args);
    }
}
