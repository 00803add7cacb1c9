/*
 * Stores and looks up per-app configuration rows (app id, key, channel, package name, SDK code and
 * name, orientation and a boolean flag) through the content resolver, with lookups keyed by
 * package name. insert writes one row from an AppInfo2, and queryAll and queryByPackageName map
 * rows back into AppInfoSummary objects with the same column-to-setter mapping.
 * existsByPackageName and getAppIdByPackageName answer narrower questions without building a
 * summary. The boolean flag is stored as the integer 1 or 0 and read back as true only for 1.
 * AccountInfoDao calls getAppIdByPackageName to turn a package name into the app_id it stores.
 */
package cn.dradaria.nbgame.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.dradaria.nbgame.db.bean.AppInfo2;
import cn.dradaria.nbgame.db.bean.AppInfoSummary;
import cn.dradaria.nbgame.ui.GameApplication;
import cn.dradaria.sdk.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class AppInfoDao {
    private static final String TAG = AppInfoDao.class.getSimpleName();

    /**
     * Returns -1 both for a null or empty package name and for a package with no matching row, so
     * callers cannot tell these cases apart. When several rows share the package name, the first
     * row the cursor returns supplies the app_id.
     */
    public static int getAppIdByPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }
        int appId = -1;
        Context context = GameApplication.getContext();
        ContentResolver resolver = context.getContentResolver();
        String selection = "package_name =? ";
        String[] selectionArgs = new String[] {
                packageName
        };
        // 只需返回应用的id字段
        String[] projection = new String[]{"app_id"};
        // This URI string is parsed anew in each method of this class. Every copy must stay
        // identical so the insert and all the queries reach the same data.
        Cursor cursor = resolver.query(Uri.parse("content://cn.dradaria.neogame/appinfo"), projection,
                selection, selectionArgs,
                null);

        if (cursor != null && cursor.moveToFirst()) {
            appId = cursor
                    .getInt(cursor
                            .getColumnIndex("app_id"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return appId;
    }

    /**
     * Returns null for a null bean. No check is made for an existing row with the same package
     * name, so repeated inserts add rows, and the package-name lookups below then see only the
     * first one the cursor returns.
     */
    public static Uri insert(AppInfo2 bean) {
        long startTime = System.currentTimeMillis();
        if (bean == null) {
            return null;
        }
        Context context = GameApplication.getContext();
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // This is the app_id carried by the bean, a separate value from the auto-incremented _id
        // column of the same row.
        values.put("app_id", bean.getAppId());
        values.put("app_key", bean.getAppKey());
        // The bean's channelId goes into the column named channel; both readers below map it back
        // the same way.
        values.put("channel", bean.getChannelId());
        values.put("package_name", bean.getPackageName());
        values.put("sdk_code", bean.getSdkCode());
        values.put("sdk_name", bean.getSdkName());
        values.put("orientation", bean.getOrientation());
        // The flag is written as 1 or 0 because the column is INTEGER; the readers treat only 1 as
        // true.
        values.put("can_use_adjunct", bean.isCanUseAdjunct()?1:0);

        Uri uri = resolver.insert(Uri.parse("content://cn.dradaria.neogame/appinfo"), values);
        long endTime = System.currentTimeMillis();
        Logger2.debug(TAG, " insert AppInfoBean cost time:"
                + (endTime - startTime) + ",uri:" + uri) ;
        return uri;
    }

    /**
     * Returns an empty list, never null, when there are no rows; the elapsed time is logged either
     * way.
     */
    public static List<AppInfoSummary> queryAll() {
        long startTime = System.currentTimeMillis();

        List<AppInfoSummary> values = new ArrayList<AppInfoSummary>();
        Context context = GameApplication.getContext();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver
                .query(Uri.parse("content://cn.dradaria.neogame/appinfo"), null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor
                        .getColumnIndex("_id"));
                String sdkName = cursor
                        .getString(cursor
                                .getColumnIndex("sdk_name"));
                String sdkCode = cursor
                        .getString(cursor
                                .getColumnIndex("sdk_code"));
                String packageName = cursor
                        .getString(cursor
                                .getColumnIndex("package_name"));
                int appId = cursor
                        .getInt(cursor
                                .getColumnIndex("app_id"));
                String appKey = cursor
                        .getString(cursor
                                .getColumnIndex("app_key"));
                int channelId = cursor
                        .getInt(cursor
                                .getColumnIndex("channel"));
                int orientation = cursor
                        .getInt(cursor
                                .getColumnIndex("orientation"));
                int canUseAdjunct = cursor
                        .getInt(cursor
                                .getColumnIndex("can_use_adjunct"));

                AppInfoSummary valueBean = new AppInfoSummary();
                valueBean.setId(id);
                valueBean.setSdkName(sdkName);
                valueBean.setSdkCode(sdkCode);
                valueBean.setPackageName(packageName);
                valueBean.setAppId(appId);
                valueBean.setAppKey(appKey);
                valueBean.setChannelId(channelId);
                // Any stored value other than 1, such as 0 or 2, gives false.
                valueBean.setCanUseAdjunct((canUseAdjunct == 1) ? true : false);
                valueBean.setOrientation(orientation);
                values.add(valueBean);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        long endTime = System.currentTimeMillis();
        Logger2.debug(TAG, "queryAllApp cost time" + ":" + (endTime - startTime));
        return values;
    }

    /**
     * Returns null for an empty package name or when nothing matches; reads only the first
     * matching row and fills the same fields as queryAll.
     */
    public static AppInfoSummary queryByPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        AppInfoSummary valueBean = null;
        Context context = GameApplication.getContext();
        ContentResolver resolver = context.getContentResolver();
        String selection = "package_name =? ";
        String[] selectionArgs = new String[] {
                packageName
        };
        Cursor cursor = resolver.query(Uri.parse("content://cn.dradaria.neogame/appinfo"), null,
                selection, selectionArgs,
                null);

        if (cursor != null && cursor.moveToFirst()) {
            valueBean = new AppInfoSummary();
            int id = cursor.getInt(cursor
                    .getColumnIndex("_id"));
            String sdkName = cursor
                    .getString(cursor
                            .getColumnIndex("sdk_name"));
            String sdkCode = cursor
                    .getString(cursor
                            .getColumnIndex("sdk_code"));
            String pkgName = cursor
                    .getString(cursor
                            .getColumnIndex("package_name"));
            int appId = cursor
                    .getInt(cursor
                            .getColumnIndex("app_id"));
            String appKey = cursor
                    .getString(cursor
                            .getColumnIndex("app_key"));
            int channelId = cursor
                    .getInt(cursor
                            .getColumnIndex("channel"));
            int orientation = cursor
                    .getInt(cursor
                            .getColumnIndex("orientation"));
            int canUseAdjunct = cursor
                    .getInt(cursor
                            .getColumnIndex("can_use_adjunct"));

            valueBean.setId(id);
            valueBean.setSdkName(sdkName);
            valueBean.setSdkCode(sdkCode);
            valueBean.setPackageName(pkgName);
            valueBean.setAppId(appId);
            valueBean.setAppKey(appKey);
            valueBean.setChannelId(channelId);
            valueBean.setOrientation(orientation);
            valueBean.setCanUseAdjunct((canUseAdjunct == 1)? true:false);
        }
        if (cursor != null) {
            cursor.close();
        }
        return valueBean;
    }

    /**
     * Returns false without querying when the package name is empty. Otherwise it returns true if
     * the query yields at least one row. All columns are fetched, though only the presence of a
     * row is checked.
     */
    public static boolean existsByPackageName(String packageName) {
        boolean exists = false;
        if (!TextUtils.isEmpty(packageName)) {
            Context context = GameApplication.getContext();
            ContentResolver resolver = context.getContentResolver();
            String selection = "package_name =? ";
            String[] selectionArgs = new String[] {
                    packageName
            };
            Cursor cursor = resolver.query(Uri.parse("content://cn.dradaria.neogame/appinfo"), null,
                    selection, selectionArgs,
                    null);

            // moveToFirst returns false on an empty cursor, which is how a missing package becomes
            // false.
            exists = cursor != null && cursor.moveToFirst();
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }
}
