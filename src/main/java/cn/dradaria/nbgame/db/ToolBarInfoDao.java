/*
 * Stores per-app toolbar configuration JSON and turns it into a ToolbarInfo. insert writes an
 * AppValueRecord, queryByAppId reads the first matching row, and getToolBarConfig parses that
 * row's value or falls back to a fixed default. This table names its columns appId and id, so its
 * selection and column lookups differ from the app_id and _id used by the other per-app DAOs.
 */
package cn.dradaria.nbgame.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.dradaria.nbgame.db.bean.AppValueRecord;
import cn.dradaria.nbgame.db.bean.ToolbarInfo;
import cn.dradaria.nbgame.ui.GameApplication;
import cn.dradaria.sdk.util.Logger2;

public class ToolBarInfoDao {
    private static final String TAG = ToolBarInfoDao.class.getSimpleName();
    private static final Uri CONTENT_URI = Uri
            .parse("content://cn.dradaria.neogame/toolbarinfo");

    /**
     * Returns null for a null record. Otherwise it inserts a new row even if one already exists
     * for the app, and logs both the app id and the value.
     */
    public static Uri insert(AppValueRecord valueRecord) {
        long startTime = System.currentTimeMillis();
        if (valueRecord == null) {
            return null;
        }
        Context context = GameApplication.getContext();
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("appId",
                valueRecord.getAppId());
        values.put("value",
                valueRecord.getValue());
        Logger2.debug(TAG, "appId: " + valueRecord.getAppId()
                + ", value: " + valueRecord.getValue());
        Uri uri = resolver.insert(CONTENT_URI, values);
        long endTime = System.currentTimeMillis();
        Logger2.debug(TAG, " insert ToolBarInfoBean cost time:"
                + (endTime - startTime) + ",uri:" + uri);
        return uri;
    }

    /**
     * Returns null when no row matches, logging that case; only the first row is read, and appId
     * comes from the argument.
     */
    public static AppValueRecord queryByAppId(int appId) {
        Context context = GameApplication.getContext();
        ContentResolver resolver = context.getContentResolver();
        String selection = "appId =? ";
        String[] selectionArgs = new String[] { String.valueOf(appId) };
        Cursor cursor = resolver.query(CONTENT_URI, null, selection,
               selectionArgs, null);
        AppValueRecord valueRecord = null;
        if (cursor != null && cursor.moveToFirst()) {
            valueRecord = new AppValueRecord();
            int id = cursor.getInt(cursor
                    .getColumnIndex("id"));
            String value = cursor.getString(cursor
                   .getColumnIndex("value"));
            valueRecord.setId(id);
            valueRecord.setAppId(appId);
            valueRecord.setValue(value);
        } else {
            Logger2.debug(TAG, "cursor is null or index is zero");
        }
        if (cursor != null) {
            cursor.close();
        }
        return valueRecord;
    }

    // 获取客户端所展示的工具条配置信息
    public static ToolbarInfo getToolBarConfig(int appId) {
        AppValueRecord valueRecord = queryByAppId(appId);
        // A row whose value is null or empty counts as missing, so the default below is used for
        // it as well.
        if ((valueRecord != null) && !TextUtils.isEmpty(valueRecord.getValue())) {
            ToolbarInfo toolbarInfo = ToolbarInfo.fromJson(valueRecord.getValue());
            return toolbarInfo;
        }
        // 没有配置时使用默认配置
        return new ToolbarInfo(1, 1, 2, 3, 0, 0);
    }
}
