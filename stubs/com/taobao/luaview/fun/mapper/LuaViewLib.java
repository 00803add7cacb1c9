/*
 * Part of the replacement for the LuaView SDK (com.taobao.luaview), which no registry serves:
 * marks a method mapper of a Lua library.
 */
package com.taobao.luaview.fun.mapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LuaViewLib {
}
