/*
 * Exposes the NubiaDb methods to Lua. Each method reads its Lua arguments by position, logs them
 * and forwards them to the matching UDNubiaDb method. Write methods return the userdata so Lua
 * calls can chain, while the two queries convert their Java result into a Lua value. Arguments are
 * read from position 2 onward, position 1 being the receiver of a colon call.
 */
package cn.dradaria.nbgame.db.lua;

import cn.dradaria.sdk.util.Logger2;

import com.taobao.luaview.fun.base.BaseMethodMapper;
import com.taobao.luaview.fun.mapper.LuaViewLib;
import com.taobao.luaview.util.JsonUtil;
import com.taobao.luaview.util.LuaUtil;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

@LuaViewLib
public class NubiaDbMethodMapper<U extends UDNubiaDb> extends BaseMethodMapper<U> {
    private static final String TAG = "NubiaDbMethodMapper";

    public LuaValue bulkInsertUserActivity(U u, Varargs args) {
        Logger2.info(TAG, "enter methodMapper bulkInsertUserActivity");
        // Fixed order: appId, nubiaId, type, then the table of activities.
        int appId = LuaUtil.getInt(args, 2);
        String nubiaId = LuaUtil.getString(args, 3);
        int type = LuaUtil.getInt(args, 4);
        LuaTable table = LuaUtil.getTable(args, 5);
        // When no table is obtained, nothing is inserted and the userdata is still returned.
        if (table == null) {
            Logger2.debug(TAG, "bulkInsertUserActivity table is null");
            return u;
        }
        Logger2.debug(TAG, "bulkInsertUserActivity appId: " + appId + ", nubiaId: " + nubiaId + ", type: " + type);
        return u.bulkInsertUserActivity(appId, nubiaId, type, table);
    }

    public LuaValue deleteUserActivity(U u, Varargs args) {
        int appId = LuaUtil.getInt(args, 2);
        String nubiaId = LuaUtil.getString(args, 3);
        // type is optional here; when it is omitted, it reaches deleteActivities as -1.
        int type = args.optint(4, -1);

        Logger2.debug(TAG, "deleteUserActivity appId: " + appId + ", nubiaId: " + nubiaId + ", type: " + type);
        return u.deleteUserActivity(appId, nubiaId, type);
    }

    public LuaValue deleteUserListState(U u, Varargs args) {
        String nubiaId = LuaUtil.getString(args, 2);
        // An omitted type becomes -1 before it reaches deleteListStates.
        int type = args.optint(3, -1);
        Logger2.debug(TAG, "deleteUserListState nubiaId: " + nubiaId + ", type: " + type);
        return u.deleteUserListState(nubiaId, type);
    }

    public LuaValue insertUserActivity(U u, Varargs args) {
        Logger2.info(TAG, "NubiaDbMethodMapper insertUserActivity ");
        int appId = LuaUtil.getInt(args, 2);
        String nubiaId = LuaUtil.getString(args, 3);
        int type = LuaUtil.getInt(args, 4);
        LuaTable table = LuaUtil.getTable(args, 5);
        // Same guard as in bulkInsertUserActivity: without a table, nothing is inserted.
        if (table == null) {
            Logger2.debug(TAG, "bulkInsertUserActivity table is null");
            return u;
        }
        Logger2.info(TAG, "NubiaDbMethodMapper " + "get" + " appId:" + appId + ","
                + "nubiaId:" + nubiaId + "," + "type" + ":" + type + "," + "value:" + JsonUtil.toString(table));
        return u.insertUserActivity(appId, nubiaId, type, table);
    }

    public LuaValue insertUserListState(U u, Varargs args) {
        String nubiaId = LuaUtil.getString(args, 2);
        int type = LuaUtil.getInt(args, 3);
        // The fourth argument is the open flag stored in UserListStateBean.
        boolean isOpened = LuaUtil.getBoolean(args, 4);
        Logger2.info(TAG, "NubiaDbMethodMapper insertUserListState "+ isOpened);
        return u.insertUserListState(nubiaId, type, isOpened);
    }

    public LuaValue queryUserActivity(U u, Varargs args) {
        int appId = LuaUtil.getInt(args, 2);
        String nubiaId = LuaUtil.getString(args, 3);
        int type = args.optint(4, -1);
        Logger2.debug(TAG, "queryUserActivity appId: " + appId + ", nubiaId: " + nubiaId + ", type: " + type);
        // The result is the bracketed string built by UDNubiaDb.queryUserActivity, handed to Lua
        // as a string.
        return valueOf(u.queryUserActivity(appId, nubiaId, type));
    }

    public LuaValue queryUserListState(U u, Varargs args) {
        String nubiaId = LuaUtil.getString(args, 2);
        int type = args.optint(3, -1);
        Logger2.debug(TAG, "queryUserListState nubiaId: " + nubiaId + ", type: " + type);
        // Returns a Lua boolean from UserListStateHelper.isOpened; an omitted type again becomes
        // -1.
        return valueOf(u.queryUserListState(nubiaId, type));
    }
}
