/*
 * Supplies the pieces the base binder needs: NubiaHttpMethodMapper as the method class, and a
 * NubiaHttpCreator built with the Globals that checkglobals extracts from the first argument,
 * which raises a Lua error if that value is not Globals.
 */
package cn.dradaria.nbgame.net.lua;

import com.taobao.luaview.fun.base.BaseFunctionBinder;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.LibFunction;

/**
 * Binds the NubiaHttp library for Lua scripts.
 */
public class NubiaHttpBinder extends BaseFunctionBinder {

    public NubiaHttpBinder() {
        super("NubiaHttp");
    }

    @Override
    public Class<? extends LibFunction> getMapperClass() {
        return NubiaHttpMethodMapper.class;
    }

    @Override
    public LuaValue createCreator(LuaValue metaTable, LuaValue libFunction) {
        return new NubiaHttpCreator(this, metaTable.checkglobals(), libFunction, getMapperClass());
    }

}
