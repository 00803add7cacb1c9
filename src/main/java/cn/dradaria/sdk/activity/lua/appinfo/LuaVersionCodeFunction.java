/*
 * A Lua-callable function that ignores its arguments and returns the fixed Lua version code string
 * from AppUtil as a Lua value.
 */
package cn.dradaria.sdk.activity.lua.appinfo;

import cn.dradaria.sdk.activity.lua.util.AppUtil;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

class LuaVersionCodeFunction extends VarArgFunction {
final AppInfoTable table;
	LuaVersionCodeFunction(AppInfoTable table) {
		this.table = table;
	}

	@Override
	public Varargs invoke(Varargs args) {
		return LuaValue.valueOf(AppUtil.getLuaVersionCode());
	}
}
