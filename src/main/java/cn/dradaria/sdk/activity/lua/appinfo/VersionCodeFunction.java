/*
 * A Lua-callable function that ignores its arguments and returns the host app's version code as a
 * string, read through the owning table's context. It returns "-1" when the lookup fails.
 */
package cn.dradaria.sdk.activity.lua.appinfo;

import cn.dradaria.sdk.activity.lua.util.AppUtil;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

class VersionCodeFunction extends VarArgFunction {
final AppInfoTable table;
	VersionCodeFunction(AppInfoTable table) {
		this.table = table;
	}

	@Override
	public Varargs invoke(Varargs args) {
		return LuaValue.valueOf(AppUtil.getAppVersionCode(table.getContext()));
	}
}
