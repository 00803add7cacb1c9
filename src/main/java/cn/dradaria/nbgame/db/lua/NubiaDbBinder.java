/*
 * Registers the database functions under the Lua name NubiaDb and supplies the creator and mapper
 * class that build NubiaDb objects and dispatch calls to them.
 */
package cn.dradaria.nbgame.db.lua;

import com.taobao.luaview.fun.base.BaseFunctionBinder;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.LibFunction;

public class NubiaDbBinder extends BaseFunctionBinder {
    public NubiaDbBinder() {
        super("NubiaDb");
    }

    @Override
    public LuaValue createCreator(LuaValue setting, LuaValue setting2) {
        // checkglobals raises a Lua error when setting is not a Globals.
        return new NubiaDbCreator(this, setting.checkglobals(), setting2, getMapperClass());
    }

    @Override
    public Class<? extends LibFunction> getMapperClass() {
        return NubiaDbMethodMapper.class;
    }
}
