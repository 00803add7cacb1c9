/*
 * Builds a fresh UDNubiaDb each time Lua constructs a NubiaDb, passing on the globals, metatable
 * and constructor arguments.
 */
package cn.dradaria.nbgame.db.lua;

import com.taobao.luaview.fun.base.BaseVarArgCreator;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

class NubiaDbCreator extends BaseVarArgCreator {
    final NubiaDbBinder binder;

    NubiaDbCreator(NubiaDbBinder orientationBinder, Globals globals, LuaValue metaTable, Class mapperClass) {
        super(globals, metaTable, mapperClass);
        binder = orientationBinder;
    }


    @Override
    public LuaValue createUserdata(Globals globals, LuaValue metatable, Varargs initParams) {
        // Each call returns a new instance, so no UDNubiaDb is shared between constructions.
        return new UDNubiaDb(globals, metatable, initParams);
    }

}
