/*
 * Reads and writes per-app account records through the content resolver, each row pairing an
 * app_id with a JSON string in its value column. Writes serialize an AccountInfo with toJson, and
 * reads return that JSON unparsed inside an AppValue. The package-name variants first turn the
 * name into an app id through AppInfoDao, then delegate to the app-id methods, so both paths store
 * and read the same row shape. Each method gets its resolver from GameApplication.getContext().
 */
package cn.dradaria.nbgame.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.dradaria.nbgame.db.bean.AccountInfo;
import cn.dradaria.nbgame.db.bean.AppValue;
import cn.dradaria.nbgame.ui.GameApplication;
import cn.dradaria.sdk.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class AccountInfoDao {
    private static final String TAG = AccountInfoDao.class.getSimpleName();
    /**
     * The one URI used for insert, query and update here; each filtered call narrows it with a
     * selection on the app_id column.
     */
    private static final Uri CONTENT_URI = Uri
            .parse("content://cn.dradaria.neogame/accountinfo");

    /**
     * Returns null without touching the resolver when accountInfo is null; otherwise returns and
     * logs the resolver's URI with the elapsed milliseconds. Nothing checks for an existing row
     * with the same app_id, so a second insert adds another row, and queryByAppId still returns
     * only the first one the cursor yields.
     */
    public static Uri insert(int id, AccountInfo accountInfo) {
        long startTime = System.currentTimeMillis();
        if (accountInfo == null) {
            return null;
        }
        Context context = GameApplication.getContext();
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("app_id", id);
        values.put("value", accountInfo.toJson());

        Uri uri = resolver.insert(CONTENT_URI, values);
        long endTime = System.currentTimeMillis();
        Logger2.debug(TAG, " insert AccountInfoBean cost time:"
                + (endTime - startTime) + ", uri:" + uri);
        return uri;
    }

    /**
     * When the package name is empty or has no app_info match, getAppIdByPackageName yields -1,
     * and that -1 is passed on as the app_id.
     */
    public static Uri insertByPackageName(String packageName, AccountInfo accountInfo) {
        int appId = AppInfoDao.getAppIdByPackageName(packageName);
        return insert(appId, accountInfo);
    }

    /**
     * Returns null when no row matches; otherwise only the first matching row is read, and its
     * appId comes from the argument rather than from the cursor.
     */
    public static AppValue queryByAppId(int appId) {
        Context context = GameApplication.getContext();
        ContentResolver resolver = context.getContentResolver();
        String selection = "app_id =? ";
        String[] selectionArgs = new String[] {
                String.valueOf(appId)
        };
        Cursor cursor = resolver.query(CONTENT_URI, null, selection, selectionArgs,
                null);
        AppValue valueBean = null;
        if (cursor != null && cursor.moveToFirst()) {
            valueBean = new AppValue();
            int id = cursor.getInt(cursor
                    .getColumnIndex("_id"));
            int index = cursor
                    .getColumnIndex("value");
            String content = cursor.getString(index);
            valueBean.setId(id);
            valueBean.setAppId(appId);
            valueBean.setValue(content);
        }
        // The cursor is closed on both the match and no-match paths before returning.
        if (cursor != null) {
            cursor.close();
        }
        return valueBean;
    }

    public static AppValue queryByPackageName(String packageName) {
        int appId = AppInfoDao.getAppIdByPackageName(packageName);
        return queryByAppId(appId);
    }

    /**
     * Returns an empty list, never null, when the cursor is null or empty; each row becomes one
     * AppValue holding _id, app_id and the unparsed JSON value.
     */
    public static List<AppValue> queryAll() {
        List<AppValue> values = new ArrayList<AppValue>();
        Context context = GameApplication.getContext();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver
                .query(CONTENT_URI, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                AppValue valueBean = new AppValue();
                int id = cursor.getInt(cursor
                        .getColumnIndex("_id"));
                int appId = cursor
                        .getInt(cursor
                                .getColumnIndex("app_id"));
                int index = cursor
                        .getColumnIndex("value");
                String content = cursor.getString(index);
                valueBean.setId(id);
                valueBean.setAppId(appId);
                valueBean.setValue(content);
                values.add(valueBean);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return values;
    }

    /**
     * 遍历所有游戏的帐号，将其值重置为空的帐号信息
     */
    public static void refreshAllValues() {
        // Each cursor row triggers an update of every row sharing its app_id, using a freshly
        // built empty AccountInfo JSON; with two rows for app 5, the same update runs twice and
        // leaves the same result. The updates run while the query cursor is still open.
        Context context = GameApplication.getContext();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver
                .query(CONTENT_URI, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                int appId = cursor
                        .getInt(cursor
                                .getColumnIndex("app_id"));
                String refreshValue = new AccountInfo().toJson();
                ContentValues values = new ContentValues();
                values.put("value", refreshValue);
                String whereCauase = "app_id =? ";
                String[] selectionArgs = new String[]{
                        String.valueOf(appId)
                };
                resolver.update(CONTENT_URI, values, whereCauase, selectionArgs);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
