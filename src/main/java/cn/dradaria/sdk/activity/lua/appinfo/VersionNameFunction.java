/*
 * A Lua-callable function that ignores its arguments and returns the host app's version name, read
 * through the owning table's context. It returns an empty string when the lookup fails.
 */
package cn.dradaria.sdk.activity.lua.appinfo;

import cn.dradaria.sdk.activity.lua.util.AppUtil;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

class VersionNameFunction extends VarArgFunction {
	final AppInfoTable table;

	VersionNameFunction(AppInfoTable table) {
		this.table = table;
	}

	@Override
	public Varargs invoke(Varargs args) {
		return LuaValue.valueOf(AppUtil.getAppVersionName(table.getContext()));
	}
}
