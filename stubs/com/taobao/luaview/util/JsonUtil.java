/*
 * Part of the replacement for the LuaView SDK (com.taobao.luaview), which no registry serves, on
 * luaj-jse: Lua values as JSON text. A table whose keys are 1..n is an array, any other table an
 * object.
 */
package com.taobao.luaview.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

public class JsonUtil {

    public static String toString(LuaValue value) {
        return String.valueOf(toJson(value));
    }

    private static Object toJson(LuaValue value) {
        switch (value.type()) {
            case LuaValue.TNIL:
                return JSONObject.NULL;
            case LuaValue.TBOOLEAN:
                return value.toboolean();
            case LuaValue.TNUMBER:
                return value.islong() ? (Object) value.tolong() : (Object) value.todouble();
            case LuaValue.TTABLE:
                return toJson(value.checktable());
            default:
                return value.tojstring();
        }
    }

    private static Object toJson(LuaTable table) {
        LuaValue[] keys = table.keys();
        int length = table.length();
        if (length > 0 && length == keys.length) {
            JSONArray array = new JSONArray();
            for (int n = 1; n <= length; n++) {
                array.put(toJson(table.get(n)));
            }
            return array;
        }
        JSONObject object = new JSONObject();
        try {
            for (LuaValue key : keys) {
                object.put(key.tojstring(), toJson(table.get(key)));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }
}
