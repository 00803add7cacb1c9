/*
 * Persists each app's floating window state as one JSON string in the value column, keyed by
 * app_id, through the content resolver. insert stores an AppValueEntry whose value is already
 * serialized. queryByAppId returns the first matching row's JSON unparsed. updatePosition rewrites
 * that JSON from a PositionInfo built from x and y.
 */
package cn.dradaria.nbgame.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.dradaria.nbgame.db.bean.AppValueEntry;
import cn.dradaria.nbgame.db.bean.PositionInfo;
import cn.dradaria.nbgame.ui.GameApplication;
import cn.dradaria.sdk.util.Logger2;

public class FloatWindowInfoDao {
    private static final String TAG = FloatWindowInfoDao.class.getSimpleName();
    private static final Uri CONTENT_URI = Uri
            .parse("content://cn.dradaria.neogame/floatwindowinfo");

    /**
     * Returns null for a null entry. The value is stored as given, with no JSON check, and a
     * second insert for the same app_id adds another row.
     */
    public static Uri insert(AppValueEntry entry) {
        long startTime = System.currentTimeMillis();
        if (entry == null) {
            return null;
        }
        Context context = GameApplication.getContext();
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("app_id", entry.getAppId());
        values.put("value", entry.getValue());
        Uri uri = resolver.insert(CONTENT_URI, values);
        long endTime = System.currentTimeMillis();
        Logger2.debug(TAG, " insert FloatWindowInfoBean cost time:"
                + (endTime - startTime) + ",uri:" + uri);
        return uri;
    }

    /**
     * Returns null when no row matches; otherwise only the first row is read, with appId taken
     * from the argument.
     */
    public static AppValueEntry queryByAppId(int appId) {
        Context context = GameApplication.getContext();
        ContentResolver resolver = context.getContentResolver();
        String selection = "app_id =? ";
        String[] selectionArgs = new String[]{
                String.valueOf(appId)
        };
        Cursor cursor = resolver.query(CONTENT_URI, null, selection,
                selectionArgs, null);
        AppValueEntry entry = null;
        if (cursor != null && cursor.moveToFirst()) {
            entry = new AppValueEntry();
            int id = cursor.getInt(cursor
                    .getColumnIndex("_id"));
            String value = cursor.getString(cursor
                    .getColumnIndex("value"));
            entry.setId(id);
            entry.setAppId(appId);
            entry.setValue(value);
        }
        if (cursor != null) {
            cursor.close();
        }
        return entry;
    }

    /**
     * 更新浮窗位置信息
     * @param appId
     * @param x
     * @param y
     */
    public static void updatePosition(int appId,float x,float y) {
        // Only an update is issued and no row is inserted here, so the position is kept only for
        // an app that already has a row from insert. Every row for that app_id receives the same
        // position JSON, replacing its previous value.
        long startTime = System.currentTimeMillis();
        Context context = GameApplication.getContext();
        ContentResolver resolver = context.getContentResolver();
        String selection = "app_id =? ";
        String[] selectionArgs = new String[]{
                String.valueOf(appId)
        };
        ContentValues values = new ContentValues();
        PositionInfo positionInfo = new PositionInfo(x,y);
        values.put("value", positionInfo.toJson());
        resolver.update(CONTENT_URI, values, selection, selectionArgs);
        long endTime = System.currentTimeMillis();
        Logger2.debug(TAG, " update FloatWindowInfoBean cost time:"
                + (endTime - startTime));
    }
}
