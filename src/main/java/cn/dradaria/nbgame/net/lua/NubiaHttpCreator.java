/*
 * Factory that Lua calls to build request objects; each createUserdata call returns a new
 * UDNubiaHttp holding that call's globals, metatable and arguments, with the binder kept as a
 * field.
 */
package cn.dradaria.nbgame.net.lua;

import com.taobao.luaview.fun.base.BaseVarArgCreator;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

class NubiaHttpCreator extends BaseVarArgCreator {
    final NubiaHttpBinder binder;
    NubiaHttpCreator(NubiaHttpBinder binder, Globals globals, LuaValue metaTable,  Class methodClass) {
        super(globals, metaTable, methodClass);
        this.binder = binder;
    }

    @Override
    public LuaValue createUserdata(Globals globals, LuaValue metaTable, Varargs args) {
        return new UDNubiaHttp(globals, metaTable, args);
    }
}
