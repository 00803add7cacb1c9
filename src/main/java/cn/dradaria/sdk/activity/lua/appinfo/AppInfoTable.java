/*
 * Builds a Lua table holding four argument-free functions that return the host app's version code
 * and name and the fixed Lua version code and name. All four are registered at construction.
 */
package cn.dradaria.sdk.activity.lua.appinfo;

import com.taobao.luaview.userdata.base.BaseLuaTable;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

public class AppInfoTable extends BaseLuaTable{
	public AppInfoTable(Globals globals, LuaValue metaTable) {
		super(globals, metaTable);
		registerFunctions();
	}

	private void registerFunctions() {
		set("versionName", new VersionNameFunction(this));
		set("versionCode", new VersionCodeFunction(this));
		set("luaVersionName", new LuaVersionNameFunction(this));
		set("luaVersionCode", new LuaVersionCodeFunction(this));
	}
}
