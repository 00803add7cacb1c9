/*
 * Caches serialized report strings in a SQLite table and reads or deletes them by row id. Each
 * method opens the database through the shared DatabaseManager, holds the DatabaseManager.class
 * lock for its work and closes the database in finally. getEroCaches returns a map from row id to
 * message, and its key set is the form removeChaches takes for deletion.
 */
package com.zendalia.asdk_indoor.asdkBase.core.repero;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zendalia.asdk_indoor.asdkBase.core.db.DatabaseManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HjRepEroDao {
    public static final String TABLE = "eroChache";
    public static final String COLUMN_EROMSG = "ero_msg";
    private DatabaseManager dManager = DatabaseManager.getInstance();

    public void addEroHistory(String jsonMsg) {
        SQLiteDatabase db = dManager.openDatabase();
        synchronized (DatabaseManager.class) {
            try {
                ContentValues values = new ContentValues();
                values.put(COLUMN_EROMSG, jsonMsg);
                // Errors are only printed, so a failed insert is silently dropped.
                db.insert(TABLE, null, values);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dManager.closeDatabase();
            }
        }
    }

    /**
     * get cachejson string
     */
    public Map<String, String> getEroCaches() {
        // Stays empty when the table has no rows or the query throws.
        Map<String, String> appInfoDatas = new HashMap<String, String>();
        synchronized (DatabaseManager.class) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dManager.openDatabase();
                cursor = db.query(TABLE, new String[]{"_id", COLUMN_EROMSG}, null, null,
                        null, null, null);
                if (cursor.moveToFirst()) {
                    appInfoDatas = new HashMap<String, String>();
                    while (!cursor.isAfterLast()) {
                        // Column 0 is _id read as text, so the map keys can be passed straight to
                        // removeChaches.
                        appInfoDatas.put(cursor.getString(0), cursor.getString(1));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                dManager.closeDatabase();
            }
            return appInfoDatas;
        }
    }


    /**
     * remove caches
     */
    public void removeChaches(Set<String> appInfoDatas) {
        synchronized (DatabaseManager.class) {
            SQLiteDatabase db = null;
            try {
                // For a null or empty set the database is never opened, and the finally block
                // skips closing because db stays null.
                if (appInfoDatas != null && !appInfoDatas.isEmpty()) {
                    db = dManager.openDatabase();
                    // The deletes share one transaction. If any delete throws,
                    // setTransactionSuccessful is skipped and endTransaction rolls them all back.
                    db.beginTransaction();
                    for (String id : appInfoDatas) {
                        db.delete(TABLE, "_id = ?", new String[]{id});
                    }
                    db.setTransactionSuccessful();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    // Guards endTransaction so it runs only when a transaction was actually begun.
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                    dManager.closeDatabase();
                }
            }
        }
    }

}
