/*
 * Lua-callable function that ignores its arguments and returns the bound response's mStatusCode as
 * a Lua number.
 */
package cn.dradaria.nbgame.net.lua;

import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

class StatusCodeFunction extends VarArgFunction {
    final UDNubiaHttpResponse response;

    StatusCodeFunction(UDNubiaHttpResponse response) {
        this.response = response;
    }

    @Override
    public Varargs invoke(Varargs varargs) {
        return valueOf(response.mStatusCode);
    }
}
