/*
 * Part of the replacement for the LuaView SDK (com.taobao.luaview), which no registry serves, on
 * luaj-jse: maps Lua method calls on a userdata to Java. The binder makes one instance per public
 * method name(U, Varargs) of the subclass; a call obj:name(...) runs that method with obj and all
 * the call's arguments (obj at index 1).
 */
package com.taobao.luaview.fun.base;

import org.luaj.vm2.LuaError;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class BaseMethodMapper<U> extends VarArgFunction {
    private Method method;

    @Override
    public Varargs invoke(Varargs args) {
        if (method == null) {
            for (Method m : getClass().getMethods()) {
                if (m.getName().equals(name) && isMapped(m)) {
                    method = m;
                }
            }
        }
        try {
            Object result = method.invoke(this, args.arg1(), args);
            return result instanceof Varargs ? (Varargs) result : NONE;
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof LuaError) {
                throw (LuaError) e.getCause();
            }
            throw new LuaError(e.getCause());
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new LuaError(name + ": " + e);
        }
    }

    static String[] methodNames(Class<?> mapper) {
        Set<String> names = new LinkedHashSet<String>();
        for (Method m : mapper.getMethods()) {
            if (isMapped(m)) {
                names.add(m.getName());
            }
        }
        return names.toArray(new String[0]);
    }

    private static boolean isMapped(Method m) {
        Class<?>[] params = m.getParameterTypes();
        return params.length == 2 && params[1] == Varargs.class
                && m.getDeclaringClass() != BaseMethodMapper.class
                && BaseMethodMapper.class.isAssignableFrom(m.getDeclaringClass());
    }
}
