/*
 * Lua function that ignores its arguments and returns the bound response's mResponseMsg field as a
 * Lua string value.
 */
package cn.dradaria.nbgame.net.lua;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

class GetResponseMsgFunction extends VarArgFunction {
    final UDNubiaHttpResponse response;

    GetResponseMsgFunction(UDNubiaHttpResponse httpResponse) {
        response = httpResponse;
    }

    @Override
    public Varargs invoke(Varargs varargs) {
        return LuaValue.valueOf(response.mResponseMsg);
    }
}
