package cn.dradaria.nbgame.net.lua;

import android.text.TextUtils;

import com.taobao.luaview.userdata.base.BaseUserdata;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

import java.util.List;
import java.util.Map;

/**
 * The reply that a NubiaHttp callback gets; Lua reads it as response:data(), response:code(),
 * response:headers([name]) and response:message().
 */
public class UDNubiaHttpResponse extends BaseUserdata {
    String mResponseMsg;
    int mStatusCode;
    private byte[] mData;
    private Map<String, List<String>> mHeaders;

    public UDNubiaHttpResponse(Globals globals, LuaValue metatable, Varargs initParams) {
        super(globals, metatable, initParams);
        LuaTable functions = new LuaTable();
        functions.set("data", new ResponseDataFunction(this));
        functions.set("code", new StatusCodeFunction(this));
        functions.set("headers", new GetHeadersFunction(this));
        functions.set("message", new GetResponseMsgFunction(this));
        LuaTable ownMetatable = new LuaTable();
        ownMetatable.set(INDEX, functions);
        setmetatable(ownMetatable);
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    public void setResponseMsg(String responseMsg) {
        mResponseMsg = responseMsg;
    }

    public void setData(byte[] data) {
        mData = data;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        mHeaders = headers;
    }

    /** The values of one header joined by ", ", or with no name a table of all of them. */
    public Varargs getHeaders(String key) {
        if (mHeaders == null) {
            return NIL;
        }
        LuaTable all = new LuaTable();
        for (Map.Entry<String, List<String>> header : mHeaders.entrySet()) {
            if (header.getKey() == null) {
                continue;
            }
            String value = TextUtils.join(", ", header.getValue());
            if (key == null) {
                all.set(header.getKey(), value);
            } else if (header.getKey().equalsIgnoreCase(key)) {
                return valueOf(value);
            }
        }
        return key == null ? all : NIL;
    }

    /** The body as a Lua string, or nil when there is none. */
    public Varargs getData() {
        return mData != null ? valueOf(mData) : NIL;
    }
}
