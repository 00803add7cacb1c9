/*
 * Exposes a set of SQLite tables through a content provider. A static UriMatcher turns each
 * request path into an integer code, and every data method switches on that code to pick the
 * table. Each method gets its database from the helper set up in onCreate, which the framework
 * runs first. For most tables insert looks up an existing row by key columns and, if found,
 * delegates to update; bulkInsert loops over insert inside a transaction. Most failures are caught
 * and logged, so callers see null, 0 or -1 rather than an exception.
 */
package cn.dradaria.nbgame.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import cn.dradaria.sdk.util.Logger2;

/**
 * Serves authority cn.dradaria.neogame. The match codes map to tables as: 0 app_info, 1 account_info,
 * 2 float_window_info, 3 user_activity, 5 user_list_state, 6 toolbar_info, 7 luamodule. No code 4
 * is registered. Code 8 (luainfo) is recognised only by getType; every other method treats it as
 * unsupported.
 */
public class GameProvider extends ContentProvider {

    /**
     * Log tag passed to Logger2 for every error and debug message in this provider.
     */
    private static final String TAG = GameProvider.class.getSimpleName();
    /**
     * Assigned in onCreate; every data method requests its database through it.
     */
    private DbHelper dbHelper;
    private static final UriMatcher uriMatcher;
    static {
        // With NO_MATCH, match returns -1 for any unregistered path, which drops into each
        // switch's default branch.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("cn.dradaria.neogame", "appinfo", 0);
        uriMatcher.addURI("cn.dradaria.neogame", "accountinfo", 1);
        uriMatcher.addURI("cn.dradaria.neogame", "floatwindowinfo", 2);
        uriMatcher.addURI("cn.dradaria.neogame", "useractivity", 3);
        uriMatcher.addURI("cn.dradaria.neogame", "userliststate", 5);
        uriMatcher.addURI("cn.dradaria.neogame", "toolbarinfo", 6);
        uriMatcher.addURI("cn.dradaria.neogame", "luamodule", 7);
        uriMatcher.addURI("cn.dradaria.neogame", "luainfo", 8);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Counts the rows whose insert returned a non-null URI. It stays 0 for any URI other than
        // useractivity, or when values is null.
        int key = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null && values != null) {
                switch (uriMatcher.match(uri)) {
                    case 3:
                        // The transaction spans the whole loop, so the per-row writes that insert
                        // performs are grouped together.
                        db.beginTransaction();
                        for (int i = 0; i < values.length; i++) {
                            // Each element takes the same lookup-then-update-or-insert path as a
                            // single insert. insert returns null when a row fails or its exception
                            // is caught, so 5 values with one failure give 4.
                            Uri u = insert(uri, values[i]);
                            if (u != null) {
                                key++;
                            }
                        }
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        break;
                    default:
                        break;
                }
            }
        } catch (SQLiteException e) {
            // Only SQLiteException is caught here; other exception types propagate to the caller.
            e.printStackTrace();
            Logger2.error(TAG, "bulkInsert " + e.toString());
        }
        return key;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Stays -1 when any exception is caught, including the IllegalArgumentException thrown for
        // unmatched URIs below. A null database yields 0 instead.
        int key = -1;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null) {
                key = 0;
            } else {
                switch (uriMatcher.match(uri)) {
                    case 0:
                        // selection and selectionArgs are passed straight to SQLite, so a null
                        // selection deletes every row of the table.
                        key = db.delete("app_info", selection, selectionArgs);
                        break;
                    case 1:
                        key = db.delete("account_info", selection, selectionArgs);
                        break;
                    case 2:
                        key = db.delete("float_window_info", selection, selectionArgs);

                        break;
                    case 3:
                        key = db.delete("user_activity", selection, selectionArgs);
                        break;
                    case 5:
                        key = db.delete("user_list_state", selection, selectionArgs);
                        break;
                    case 6:
                        key = db.delete("toolbar_info", selection, selectionArgs);
                        break;
                    case 7:
                        key = db.delete("luamodule", selection, selectionArgs);
                        break;
                    default:
                        // The catch below handles this, so the caller receives -1 rather than an
                        // exception.
                        throw new IllegalArgumentException("can not delete for this uri:" + uri);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(TAG, "delete " + e.toString());
        }

        return key;
    }

    @Override
    public String getType(Uri uri) {
        // Every type returned is a multi-row (dir) MIME type; unmatched URIs leave this null.
        String type = null;
        switch (uriMatcher.match(uri)) {
            case 0:
                type = "vnd.android.cursor.dir/appinfo";
                break;
            case 1:
                type = "vnd.android.cursor.dir/accountinfo";
                break;
            case 2:
                type = "vnd.android.cursor.dir/floatwindowinfo";
                break;
            case 3:
                type = "vnd.android.cursor.dir/useractivity";
                break;
            case 5:
                type = "vnd.android.cursor.dir/userliststate";
                break;
            case 6:
                type = "vnd.android.cursor.dir/toolbarinfo";
                break;
            case 7:
                type = "vnd.android.cursor.dir/luamodule";
                break;
            case 8:
                type = "vnd.android.cursor.dir/luainfo";
                break;
            default:
                break;
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Declared outside the try so both the normal path and the catch can close the lookup
        // cursor.
        Cursor c = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // A null database or null values skips all work, and the method returns null.
            if (db != null && values != null) {
                // Stays -1 unless a branch sets it. db.insert also returns -1 on failure, and a
                // negative value at the end means no URI is returned.
                long rowId = -1;
                switch (uriMatcher.match(uri)) {
                    case 0:
                        // app_info rows are keyed by package_name. If a row exists, its _id is
                        // reused and the row is updated in place, so repeated inserts return the
                        // same URI; an existing _id 5 yields the request URI with 5 appended.
                        String whereAppId = "package_name" + " = ? ";
                        String[] whereAppIdValue = {
                                values.getAsString("package_name")
                        };
                        c = db.query("app_info", null, whereAppId, whereAppIdValue, null, null,
                                null);
                        if (c != null && c.moveToFirst()) {
                            // The id column name differs per table: "_id" here and for
                            // account_info, "Id" for user_activity, "id" for the rest.
                            rowId = c.getInt(c.getColumnIndex("_id"));
                            // update maps the same URI back to app_info and applies these values
                            // to the matched row; its row count is not used.
                            update(uri, values, whereAppId, whereAppIdValue);
                        } else {
                            rowId = db.insert("app_info", null, values);
                        }
                        break;
                    case 1:
                        // account_info rows are keyed by app_id and follow the same
                        // reuse-and-update path.
                        String where = "app_id" + " = ? ";
                        String[] whereValues = {
                                values.getAsString("app_id")
                        };
                        c = db.query("account_info", null, where, whereValues, null, null,
                                null);
                        if (c != null && c.moveToFirst()) {
                            rowId = c.getInt(c.getColumnIndex("_id"));
                            update(uri, values, where, whereValues);
                        } else {
                            rowId = db.insert("account_info", null, values);
                        }
                        break;
                    case 2:
                        String whereFloat = "app_id" + " = ? ";
                        String[] whereFloatValue = {
                                values.getAsString("app_id")
                        };
                        c = db.query("float_window_info", null, whereFloat, whereFloatValue,
                                null, null, null);
                        if (c != null && c.moveToFirst()) {
                            // Unlike the other tables, an existing float window row is neither
                            // updated nor replaced. rowId -1 makes insert return null.
                            rowId = -1;
                        } else {
                            rowId = db.insert("float_window_info", null, values);
                        }
                        break;
                    case 3:
                        // user_activity rows are unique on four columns together. The argument
                        // array below is built in the same order as the placeholders, so the two
                        // must be changed together.
                        String whereUser = "AppId" + " = ? " + " and "
                                + "NubiaId" + " = ? " + " and "
                                + "ActivityId" + " = ? " + " and "
                                + "type" + " = ? ";
                        String[] whereUserValue = {
                                values.getAsString("AppId"),
                                values.getAsString("NubiaId"),
                                values.getAsString("ActivityId"),
                                values.getAsString("type")
                        };
                        c = db.query("user_activity", null, whereUser, whereUserValue, null,
                                null, null);
                        if (c != null && c.moveToFirst()) {
                            rowId = c.getInt(c.getColumnIndex("Id"));
                            update(uri, values, whereUser, whereUserValue);
                        } else {
                            rowId = db.insert("user_activity", null, values);
                        }
                        break;
                    case 5:
                        // user_list_state rows are keyed by NubiaId plus type.
                        String whereNubia = "NubiaId" + " = ? " + " and "
                                + "type" + " = ? ";
                        String[] whereNubiaValue = {
                                values.getAsString("NubiaId"),
                                values.getAsString("type")
                        };
                        c = db.query("user_list_state", null, whereNubia, whereNubiaValue, null,
                                null, null);
                        if (c != null && c.moveToFirst()) {
                            rowId = c.getInt(c.getColumnIndex("id"));
                            update(uri, values, whereNubia, whereNubiaValue);
                        } else {
                            rowId = db.insert("user_list_state", null, values);
                        }
                        break;
                    case 6:
                        // toolbar_info rows are keyed by appId, spelled differently from the
                        // app_id key used by account_info and float_window_info.
                        String whereToolbar = "appId" + " = ? ";
                        String[] whereToolbarValue = {
                                values.getAsString("appId")
                        };
                        c = db.query("toolbar_info", null, whereToolbar, whereToolbarValue, null,
                                null, null);
                        if (c != null && c.moveToFirst()) {
                            rowId = c.getInt(c.getColumnIndex("id"));
                            update(uri, values, whereToolbar, whereToolbarValue);
                        } else {
                            rowId = db.insert("toolbar_info", null, values);
                        }
                        break;
                    case 7:
                        // the lua module table holds a single row: update it if present, else insert
                        int id = -1;
                        // With no selection, the first row returned, if any, is the one updated,
                        // addressed by its id.
                        c = db.query("luamodule", null, null, null, null, null, null);
                        if (c != null && c.moveToFirst()) {
                            id = c.getInt(c.getColumnIndex("id"));
                            String where1 = "id" + " = ? ";
                            String[] args1 = {
                                String.valueOf(id)
                            };
                            update(uri, values, where1, args1);
                            rowId = id;
                        } else {
                            rowId = db.insert("luamodule", null, values);
                        }
                        break;
                    default:
                        // The catch below logs this, and the method returns null instead of
                        // throwing.
                        throw new IllegalArgumentException("can not insert for this uri:" + uri);
                }
                // Closes the lookup cursor on the normal path; the catch closes it when an
                // exception interrupts the switch.
                if (null != c) {
                    c.close();
                }
                if (rowId >= 0) {
                    // Appends the row id as the last path segment of the request URI; for example,
                    // rowId 12 gives the request URI followed by /12.
                    return ContentUris.withAppendedId(uri, rowId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(TAG, "insert " + e.toString());
            if (null != c) {
                c.close();
            }
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        // The helper is only obtained here; each data method then requests a readable or writable
        // database from it on every call.
        dbHelper = DbHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = null;
        try {
            // Queries use a readable database; all the other data methods ask for a writable one.
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db == null) {
                return null;
            }
            // There is no default branch, so unmatched URIs, luainfo included, leave c null and
            // the method returns null without throwing.
            switch (uriMatcher.match(uri)) {
                case 0:
                    c = db.query("app_info", projection, selection, selectionArgs, null, null,
                            sortOrder);
                    break;
                case 1:
                    c = db.query("account_info", projection, selection, selectionArgs, null,
                            null, sortOrder);
                    break;
                case 2:
                    c = db.query("float_window_info", projection, selection, selectionArgs,
                            null, null, sortOrder);
                    break;
                case 3:
                    c = db.query("user_activity", projection, selection, selectionArgs, null,
                            null,
                            sortOrder);
                    break;
                case 5:
                    c = db.query("user_list_state", projection, selection, selectionArgs, null,
                            null,
                            sortOrder);
                    break;
                case 6:
                    c = db.query("toolbar_info", projection, selection, selectionArgs, null, null,
                            sortOrder);
                    break;
                case 7:
                    c = db.query("luamodule", projection, selection, selectionArgs, null,
                            null,
                            sortOrder);
                    break;
            }
            if (c != null) {
                // Registers the cursor to watch this URI, so it is notified when a change to that
                // URI is reported through the content resolver.
                c.setNotificationUri(getContext().getContentResolver(), uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(TAG, "query " + e.toString());
        }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Every update is logged, including the ones insert issues internally for rows that
        // already exist.
        Logger2.debug(TAG, "update uri:" + uri.toString() + ",selection:" + selection);
        // Stays 0 when the database is null, when the update matches no rows, or when an exception
        // such as the unmatched-URI one below is caught.
        int key = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                switch (uriMatcher.match(uri)) {
                    case 0:
                        key = db.update("app_info", values, selection,
                                selectionArgs);
                        break;
                    case 1:
                        key = db.update("account_info", values, selection, selectionArgs);
                        break;
                    case 2:
                        key = db.update("float_window_info", values, selection, selectionArgs);
                        break;
                    case 3:
                        key = db.update("user_activity", values, selection, selectionArgs);
                        break;
                    case 5:
                        key = db.update("user_list_state", values, selection, selectionArgs);
                        break;
                    case 6:
                        key = db.update("toolbar_info", values, selection, selectionArgs);
                        break;
                    case 7:
                        key = db.update("luamodule", values, selection, selectionArgs);
                        break;
                    default:
                        // Caught by the handler below, so an unmatched URI returns 0 to the
                        // caller.
                        throw new IllegalArgumentException("can not update for this uri:" + uri);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(TAG, "update " + e.toString());
        }
        return key;
    }
}
