/*
 * Click handler for the error panel's button. It builds a one-element Lua table and passes it,
 * with fixed message arguments, to the panel's Lua callback.
 */
package cn.dradaria.sdk.activity.lua.util;

import android.view.View;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

class ErrorClickListener implements View.OnClickListener {
final ErrorPanel panel;
	ErrorClickListener(ErrorPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		LuaTable table = new LuaTable();
		table.insert(1, LuaValue.valueOf(1.4));
		panel.callLuaCallback("Message", "Error", 100, new Object(), table);
	}
}
