/*
 * Keeps Lua module configuration as JSON strings in a table that has no app key, written through
 * the content resolver and read back from the first row only. insertBean serializes a
 * LuaModuleInfo and delegates to insertValue. getLuaModuleInfo reads the first row through
 * queryLuaModule and parses it, falling back to a default object when the table is empty.
 */
package cn.dradaria.nbgame.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.dradaria.nbgame.db.bean.IdValue;
import cn.dradaria.nbgame.db.bean.LuaModuleInfo;
import cn.dradaria.nbgame.ui.GameApplication;
import cn.dradaria.sdk.util.Logger2;

public class LuaModuleDao {
    private static final String TAG = LuaModuleDao.class.getSimpleName();
    private static final Uri CONTENT_URI = Uri
            .parse("content://cn.dradaria.neogame/luamodule");

    /**
     * bean must be non-null, since toJson is called on it directly.
     */
    public static Uri insertBean(LuaModuleInfo bean) {
        String valueJson = bean.toJson();
        return insertValue(valueJson);
    }


    /**
     * Each call adds a new row and leaves earlier rows in place, yet readers see only the first
     * row the cursor returns. The full JSON is also written to the debug log.
     */
    public static Uri insertValue(String valueJson) {
        long startTime = System.currentTimeMillis();
        Context context = GameApplication.getContext();
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("value",
                valueJson);
        Logger2.debug(TAG, "value: " + valueJson);
        Uri uri = resolver.insert(CONTENT_URI, values);
        long endTime = System.currentTimeMillis();
        Logger2.debug(TAG, " insert LuaModuleInfoBean cost time:"
                + (endTime - startTime) + ", uri:" + uri );
        return uri;
    }

    public static IdValue queryLuaModule() {
        Context context = GameApplication.getContext();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(CONTENT_URI, null, null,
               null, null);
        IdValue valueBean = null;
        if (cursor != null && cursor.moveToFirst()) {
            valueBean = new IdValue();
            // This table's key column is id, not _id, matching its definition in DbHelper.
            int id = cursor.getInt(cursor
                    .getColumnIndex("id"));
            String value = cursor.getString(cursor
                   .getColumnIndex("value"));
            valueBean.setId(id);
            valueBean.setValue(value);
            Logger2.debug(TAG, "queryLuaModuleInfoBean (id: " + valueBean.getId() +
                    ", \nvalue: " + valueBean.getValue() + ")");
        } else {
            Logger2.debug(TAG, "cursor is null or index is zero");
        }
        if (cursor != null) {
            cursor.close();
        }
        return valueBean;
    }

    /**
     * 读取一个LuaModuleInfo，如果配置了多个，只使用第一个
     */
    public static LuaModuleInfo getLuaModuleInfo() {
        // A missing row yields a default-constructed LuaModuleInfo rather than null.
        IdValue idValue = queryLuaModule();
        if ( idValue != null) {
            return LuaModuleInfo.fromJson(idValue.getValue());
        }
        return new LuaModuleInfo();
    }
}
