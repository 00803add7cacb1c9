/*
 * Lua function that returns the bound response's getHeaders result.
 */
package cn.dradaria.nbgame.net.lua;

import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

class GetHeadersFunction extends VarArgFunction {
    final UDNubiaHttpResponse response;

    GetHeadersFunction(UDNubiaHttpResponse httpResponse) {
        response = httpResponse;
    }

    @Override
    public Varargs invoke(Varargs varargs) {
        // Argument 1 is skipped; the key comes from argument 2, else null.
        String key = varargs.narg() > 1 ? varargs.optjstring(2, null) : null;
        return response.getHeaders(key);
    }
}
