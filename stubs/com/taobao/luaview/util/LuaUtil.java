/*
 * Part of the replacement for the LuaView SDK (com.taobao.luaview), which no registry serves, on
 * luaj-jse: reads typed arguments of a Lua call and calls Lua functions from Java. A getter given
 * several positions returns the argument at the first of them that has the right type, or null.
 */
package com.taobao.luaview.util;

import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;

public class LuaUtil {

    public static Integer getInt(Varargs args, int... positions) {
        for (int position : positions) {
            if (args.arg(position).isnumber()) {
                return args.arg(position).toint();
            }
        }
        return null;
    }

    public static String getString(Varargs args, int... positions) {
        for (int position : positions) {
            if (args.arg(position).isstring()) {
                return args.arg(position).tojstring();
            }
        }
        return null;
    }

    public static Boolean getBoolean(Varargs args, int... positions) {
        for (int position : positions) {
            if (args.arg(position).isboolean()) {
                return args.arg(position).toboolean();
            }
        }
        return null;
    }

    public static LuaTable getTable(Varargs args, int... positions) {
        for (int position : positions) {
            if (args.arg(position).istable()) {
                return args.arg(position).checktable();
            }
        }
        return null;
    }

    public static LuaFunction getFunction(Varargs args, int... positions) {
        for (int position : positions) {
            if (args.arg(position).isfunction()) {
                return args.arg(position).checkfunction();
            }
        }
        return null;
    }

    /**
     * Calls the Lua function, if fn is one, with the values (Java objects are wrapped for Lua). A
     * Lua error is logged and gives nil.
     */
    public static Varargs callFunction(LuaValue fn, Object... values) {
        if (fn == null || !fn.isfunction()) {
            return LuaValue.NIL;
        }
        LuaValue[] args = new LuaValue[values.length];
        for (int n = 0; n < values.length; n++) {
            args[n] = values[n] instanceof LuaValue ? (LuaValue) values[n] : CoerceJavaToLua.coerce(values[n]);
        }
        try {
            return fn.invoke(LuaValue.varargsOf(args));
        } catch (LuaError e) {
            LogUtil.e("[LuaView] callback failed:", e);
            return LuaValue.NIL;
        }
    }
}
