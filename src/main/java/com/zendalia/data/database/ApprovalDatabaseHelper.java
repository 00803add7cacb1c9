/*
 * Opens the hjapprovalcnt.db database at version 1 and creates its single approvalcnt table the
 * first time it is opened; ApprovalDao runs its queries through this helper.
 */
package com.zendalia.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ApprovalDatabaseHelper extends SQLiteOpenHelper {

    public static String DATABASE_NAME = "hjapprovalcnt.db";
    private static String TAG ="HjApprovalcntDatabaseHelper";

    private static int DATABASE_VERSION = 1;

    public ApprovalDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * As INTEGER PRIMARY KEY, _id is filled in by SQLite on insert; approvalid carries no unique
     * constraint, and approvalcnt rejects NULL.
     */
    private String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + "approvalcnt" + "( "
                + ApprovalColumn._id.name() + " INTEGER PRIMARY KEY,"
                + ApprovalColumn.approvalid.name() + " TEXT,"
                + ApprovalColumn.approvalcnt.name() + " INTEGER Not NULL"
                + " )";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
