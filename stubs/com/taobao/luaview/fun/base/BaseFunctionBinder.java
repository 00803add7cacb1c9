/*
 * Part of the replacement for the LuaView SDK (com.taobao.luaview), which no registry serves, on
 * luaj-jse: a library that LuaView.registerLibs loads. Loading builds a metatable whose __index
 * holds one function per method of the mapper class, and sets the creator that createCreator
 * returns as a global under each of the library's names.
 */
package com.taobao.luaview.fun.base;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.LibFunction;
import org.luaj.vm2.lib.TwoArgFunction;

public abstract class BaseFunctionBinder extends TwoArgFunction {
    private final String[] luaNames;

    public BaseFunctionBinder(String... luaNames) {
        this.luaNames = luaNames;
    }

    /** The mapper whose methods the library's objects answer to, or null for none. */
    public abstract Class<? extends LibFunction> getMapperClass();

    /** The global that scripts use: env is the globals, metaTable the mapper's metatable. */
    public abstract LuaValue createCreator(LuaValue env, LuaValue metaTable);

    @Override
    public LuaValue call(LuaValue modname, LuaValue env) {
        LuaTable metaTable = new LuaTable();
        Class<? extends LibFunction> mapper = getMapperClass();
        if (mapper != null) {
            LuaTable methods = new LuaTable();
            bind(methods, mapper, BaseMethodMapper.methodNames(mapper));
            metaTable.set(INDEX, methods);
        }
        LuaValue creator = createCreator(env, metaTable);
        for (String name : luaNames) {
            env.set(name, creator);
        }
        return creator;
    }
}
