/*
 * Reads and writes per-id counts in the approvalcnt table of the database built by
 * ApprovalDatabaseHelper. getInstance creates one shared DAO, and every method uses its helper.
 * Each method opens the database itself and closes it in finally, so calls are independent and the
 * next one reopens it. A count of 0 is never written, and a missing row also reads as 0, so
 * hasApproval treats both cases alike.
 */
package com.zendalia.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

public class ApprovalDao extends BaseDao {

    private static ApprovalDao instance = null;

    private ApprovalDao(Context context, SQLiteOpenHelper helper) {
        super(context, helper);
    }

    /**
     * Lazily builds the single instance with double-checked locking; the Context of the first call
     * is the one passed to the helper.
     */
    public static ApprovalDao getInstance(Context context) {
        if (instance == null) {
            synchronized (ApprovalDao.class) {
                if (instance == null) {

                    ApprovalDatabaseHelper databaseHelper = new ApprovalDatabaseHelper(context);

                    instance = new ApprovalDao(context, databaseHelper);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the stored count for id, or 0 when id is blank, no row matches or the query throws
     * SQLException. id must not be null, since trim() is called on it. When several rows share one
     * id, only the first row the cursor yields is read.
     */
    public int getApprovalCnt(String id) {
        if (!TextUtils.isEmpty(id.trim())) {
            SQLiteDatabase database = this.helper.getReadableDatabase();
            Cursor cursor = null;
            int cnt = 0;
            try {

                String sql = "select approvalcnt from approvalcnt where " + ApprovalColumn.approvalid.name() + " = ?";
                cursor = database.rawQuery(sql, new String[]{id});

                if (cursor != null && cursor.moveToNext()) {
                    cnt = cursor.getInt(cursor.getColumnIndex(ApprovalColumn.approvalcnt.name()));
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                //close database
                if (database != null) {
                    database.close();
                }

                //close cursor
                if (cursor != null) {
                    cursor.close();
                }
            }
            return cnt;
        }

        return 0;
    }

    /**
     * Adds a row only for a non-blank id and a nonzero cnt, so insertApprovalCnt("a", 0) writes
     * nothing. approvalid is not unique, so repeating the call for the same id adds another row.
     */
    public void insertApprovalCnt(String id, int cnt) {
        if (!TextUtils.isEmpty(id.trim()) && cnt != 0) {
            SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
            try {
                ContentValues values = new ContentValues();
                values.put(ApprovalColumn.approvalid.name(), id);
                values.put(ApprovalColumn.approvalcnt.name(), cnt);
                writableDatabase.insert("approvalcnt", null, values);

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (writableDatabase != null) {
                    writableDatabase.close();
                }
            }
        }
    }

    /**
     * Sets cnt on every row whose approvalid equals id; nothing is written when no row matches, id
     * is blank or cnt is 0.
     */
    public void updateApprovalCnt(String id, int cnt) {
        if (!TextUtils.isEmpty(id.trim()) && cnt != 0) {
            SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
            try {
                ContentValues values = new ContentValues();
                values.put(ApprovalColumn.approvalcnt.name(), cnt);
                writableDatabase.update("approvalcnt", values, ApprovalColumn.approvalid.name() + " =?", new String[]{id});

            } catch (Exception ex) {
            } finally {
                if (writableDatabase != null) {
                    writableDatabase.close();
                }
            }
        }
    }

    /**
     * True only when getApprovalCnt finds a nonzero count for a non-blank id.
     */
    public boolean hasApproval(String id) {
        boolean result = false;
        if (!TextUtils.isEmpty(id.trim())) {
            result = getApprovalCnt(id) != 0;
        }

        return result;
    }
}
