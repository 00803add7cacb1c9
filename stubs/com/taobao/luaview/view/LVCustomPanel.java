/*
 * Part of the replacement for the LuaView SDK (com.taobao.luaview), which no registry serves, on
 * luaj-jse: a native panel that a Lua page creates by its class name (LuaView.registerPanel). The
 * function given as the first argument of that call is the panel's Lua callback.
 */
package com.taobao.luaview.view;

import android.widget.RelativeLayout;

import com.taobao.luaview.global.ContextGlobals;
import com.taobao.luaview.util.LuaUtil;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

import java.lang.reflect.Constructor;

public abstract class LVCustomPanel extends RelativeLayout {
    // The globals and arguments of the panel being created, for subclasses that pass none.
    private static ContextGlobals creatingGlobals;
    private static Varargs creatingArgs;

    protected final ContextGlobals mGlobals;
    private final LuaValue mCallback;

    /** Null globals and args stand for those of the Lua call creating the panel. */
    protected LVCustomPanel(Globals globals, LuaValue metaTable, Varargs args) {
        super(globals != null ? ((ContextGlobals) globals).getContext() : creatingGlobals.getContext());
        mGlobals = globals != null ? (ContextGlobals) globals : creatingGlobals;
        mCallback = LuaUtil.getFunction(args != null ? args : creatingArgs, 1);
    }

    /** Adds the panel's views. */
    public abstract void initPanel();

    /** Calls the panel's Lua callback with the values, if it has one. */
    public void callLuaCallback(Object... values) {
        LuaUtil.callFunction(mCallback, values);
    }

    /** A new panel of the given class for a Lua call with these arguments, with its views added. */
    public static synchronized LVCustomPanel create(Class<? extends LVCustomPanel> type,
            ContextGlobals globals, Varargs args) {
        creatingGlobals = globals;
        creatingArgs = args;
        try {
            Constructor<? extends LVCustomPanel> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            LVCustomPanel panel = constructor.newInstance();
            panel.initPanel();
            return panel;
        } catch (ReflectiveOperationException e) {
            throw new LuaError(e);
        } finally {
            creatingGlobals = null;
            creatingArgs = null;
        }
    }
}
