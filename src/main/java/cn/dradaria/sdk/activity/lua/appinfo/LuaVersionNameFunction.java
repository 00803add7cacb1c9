/*
 * A Lua-callable function that ignores its arguments and returns the fixed Lua version name string
 * from AppUtil as a Lua value.
 */
package cn.dradaria.sdk.activity.lua.appinfo;

import cn.dradaria.sdk.activity.lua.util.AppUtil;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

class LuaVersionNameFunction extends VarArgFunction {
	final AppInfoTable table;

	LuaVersionNameFunction(AppInfoTable table) {
		this.table = table;
	}

	@Override
	public Varargs invoke(Varargs args) {
		return LuaValue.valueOf(AppUtil.getLuaVersionName());
	}
}
