/*
 * Registers a Lua library under the name App, whose creator is an AppInfoTable built from the
 * script's globals and the given metatable; it supplies no mapper class.
 */
package cn.dradaria.sdk.activity.lua.binding;

import com.taobao.luaview.fun.base.BaseFunctionBinder;

import cn.dradaria.sdk.activity.lua.appinfo.AppInfoTable;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.LibFunction;

public class AppFunctionBinder extends BaseFunctionBinder
{
  public AppFunctionBinder()
  {
    super("App");
  }

  @Override
  public LuaValue createCreator(LuaValue env, LuaValue metaTable)
  {
    return new AppInfoTable(env.checkglobals(), metaTable);
  }

  @Override
  public Class<? extends LibFunction> getMapperClass()
  {
    return null;
  }
}
