/*
 * Exposes UDNubiaHttp operations to Lua as methods on the request object, each receiving the
 * userdata and the call's arguments. Argument 1 is the object itself, so values start at index 2.
 * The combined accessors (url, method, params, timeout, retryTimes, callback) set when a value
 * follows the object and read otherwise.
 */
package cn.dradaria.nbgame.net.lua;

import cn.dradaria.sdk.util.Logger2;

import com.taobao.luaview.fun.base.BaseMethodMapper;
import com.taobao.luaview.fun.mapper.LuaViewLib;
import com.taobao.luaview.util.LuaUtil;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

@LuaViewLib
public class NubiaHttpMethodMapper<U extends UDNubiaHttp> extends BaseMethodMapper<U> {


	public LuaValue cancel(final U http, final Varargs args) {
        return http.cancel();
    }

	public LuaValue setParams(final U http, final Varargs args) {
		return http.setParams(args.opttable(2, null));
	}

	public LuaValue setMethod(final U http, final Varargs args) {
		// With the argument absent or nil, optjstring supplies POST.
		return http.setMethod(args.optjstring(2, "POST"));
	}

	public LuaValue method(final U http, final Varargs args) {
		// narg counts the object, so http:method('GET') gives 2 and sets, while http:method()
		// gives 1 and reads.
		return args.narg() > 1 ? setMethod(http, args) : getMethod(http, args);
	}

	public LuaValue getMethod(final U http, final Varargs args) {
		return valueOf(http.getMethod());
	}

	public LuaValue params(final U http, final Varargs args) {
		return args.narg() > 1 ? setParams(http, args) : getParams(http, args);
	}

	public LuaValue getParams(final U http, final Varargs args) {
		return http.getParams();
	}

	public LuaValue getTimeout(final U http, final Varargs args) {
		return valueOf(http.getTimeout());
	}

	public LuaValue setTimeout(final U http, final Varargs args) {
		// A missing or nil timeout becomes 30; optint raises a Lua error for a value that is not a
		// number.
		return http.setTimeout(args.optint(2, 30));
	}

	public LuaValue timeout(final U http, final Varargs args) {
		return args.narg() > 1 ? setTimeout(http, args) : getTimeout(http, args);
	}

	public LuaValue setRetryTimes(final U http, final Varargs args) {
		// A missing or nil retry count becomes 3.
		return http.setRetryTimes(args.optint(2, 3));
	}

	public LuaValue getRetryTimes(final U http, final Varargs args) {
		return valueOf(http.getRetryTimes());
	}

	public LuaValue retryTimes(final U http, final Varargs args) {
		return args.narg() > 1 ? setRetryTimes(http, args) : getRetryTimes(http, args);
	}

	public LuaValue get(final U http, final Varargs args) {
        // Data and callback are looked up at more than one position (table at 3 or 2, function at
        // 4, 3 or 2), as passed to the LuaUtil getters.
        final String url = LuaUtil.getString(args, 2);
        final LuaTable data = LuaUtil.getTable(args, 3, 2);
        final LuaFunction callback = LuaUtil.getFunction(args, 4, 3, 2);
        return http.get(url, data, callback);
    }

	public LuaValue post(final U http, final Varargs args) {
        final String url = LuaUtil.getString(args, 2);
        final LuaTable data = LuaUtil.getTable(args, 3, 2);
        final LuaFunction callback = LuaUtil.getFunction(args, 4, 3, 2);
        // Logs only the URL, not the data table.
        Logger2.debug("NubiaHttp", "url: " + url);
        return http.post(url, data, callback);
    }

	public LuaValue getUrl(final U http, final Varargs args) {
		return valueOf(http.getUrl());
	}

	public LuaValue url(final U http, final Varargs args) {
		return args.narg() > 1 ? setUrl(http, args) : getUrl(http, args);
	}

	public LuaValue setUrl(final U http, final Varargs args) {
        // A missing or nil argument passes null to setUrl.
        return http.setUrl(args.optjstring(2, null));
    }

	public LuaValue getCallback(final U http, final Varargs args) {
        return http.getCallback();
    }

	public LuaValue setCallback(final U http, final Varargs args) {
        // A missing or nil argument passes null to setCallback; a value that is not a function
        // raises a Lua error from optfunction.
        return http.setCallback(args.optfunction(2, null));
    }

	public LuaValue callback(final U http, final Varargs args) {
        return args.narg() > 1 ? setCallback(http, args) : getCallback(http, args);
    }

	public LuaValue request(final U http, final Varargs args) {
        return http.request();
    }
}
