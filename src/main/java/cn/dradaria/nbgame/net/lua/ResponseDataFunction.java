/*
 * Lua-callable function that ignores its arguments and returns the bound response's getData
 * result.
 */
package cn.dradaria.nbgame.net.lua;

import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

class ResponseDataFunction extends VarArgFunction {
    final UDNubiaHttpResponse response;

    ResponseDataFunction(UDNubiaHttpResponse response) {
        this.response = response;
    }

    @Override
    public Varargs invoke(Varargs varargs) {
        return response.getData();
    }
}
