/*
 * Opens hjdata.db at version 3, which holds one gameresupdate table with a total and a new count
 * for each resource kind per package name. onCreate builds the table. onUpgrade rebuilds it and
 * carries over the columns the old version had, leaving the rest at their default of 0. GameResDao
 * reads and writes the table through this helper.
 */
package com.zendalia.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataDatabaseHelper extends SQLiteOpenHelper {

    public static String DATABASE_NAME = "hjdata.db";
    private static String TAG ="DatabaseHelper";

    private static int DATABASE_VERSION = 3;

    public DataDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Every count column is NOT NULL DEFAULT 0, so rows inserted or copied without a value read
     * back as 0. The IF NOT EXISTS clause lets onUpgrade call this after renaming the old table.
     */
    private String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + "gameresupdate" + "( "
                + GameResColumn._id.name() + " INTEGER PRIMARY KEY,"
                + GameResColumn.pkgname.name() + " TEXT,"

                + GameResColumn.newscnt.name() + " LONG NOT NULL DEFAULT 0,"
                + GameResColumn.strategycnt.name() + " LONG NOT NULL DEFAULT 0,"
                + GameResColumn.reviewrscnt.name() + " LONG NOT NULL DEFAULT 0,"
                + GameResColumn.videocnt.name() + " LONG NOT NULL DEFAULT 0,"

                + GameResColumn.newsnewcnt.name() + " LONG NOT NULL DEFAULT 0,"
                + GameResColumn.strategynewcnt.name() + " LONG NOT NULL DEFAULT 0,"
                + GameResColumn.reviewrsnewcnt.name() + " LONG NOT NULL DEFAULT 0,"
                + GameResColumn.videonewcnt.name() + " LONG NOT NULL DEFAULT 0,"
                + GameResColumn.synthesizecnt.name() + " LONG NOT NULL DEFAULT 0,"
                + GameResColumn.synthesizenewcnt.name() + " LONG NOT NULL DEFAULT 0"
                + ")";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql());
    }

    /**
     * The steps run in a fixed order: rename the old table, create a fresh one, copy the rows,
     * then drop the renamed copy. Creating before renaming would do nothing, because IF NOT EXISTS
     * would find the old table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.d(TAG,"database update."+oldVersion+"--"+newVersion);

        // 修改表名
        db.execSQL("ALTER TABLE gameresupdate RENAME TO " + "gameresupdate_temp");

        // 创建新表
        db.execSQL(createTableSql());

        // From version 1, only pkgname and the four totals are copied; from version 2, the four
        // new counts come as well. The synthesize columns are never copied and start at 0. _id is
        // not copied either, so SQLite assigns fresh ids. For any other oldVersion, no rows are
        // copied.
        if (oldVersion == 1) {
            // 将旧数据插入新表
            db.execSQL("INSERT INTO gameresupdate("
                    + GameResColumn.pkgname.name() + ","

                    + GameResColumn.newscnt.name() + ","
                    + GameResColumn.strategycnt.name() + ","
                    + GameResColumn.reviewrscnt.name() + ","
                    + GameResColumn.videocnt.name() + ")"

                    + " SELECT "
                    + GameResColumn.pkgname.name() + ","

                    + GameResColumn.newscnt.name() + ","
                    + GameResColumn.strategycnt.name() + ","
                    + GameResColumn.reviewrscnt.name() + ","
                    + GameResColumn.videocnt.name() + " FROM gameresupdate_temp"
            );
        } else if (oldVersion == 2) {
            // 将旧数据插入新表
            db.execSQL("INSERT INTO gameresupdate("
                    + GameResColumn.pkgname.name() + ","

                    + GameResColumn.newscnt.name() + ","
                    + GameResColumn.strategycnt.name() + ","
                    + GameResColumn.reviewrscnt.name() + ","
                    + GameResColumn.videocnt.name() + ","

                    + GameResColumn.newsnewcnt.name() + ","
                    + GameResColumn.strategynewcnt.name() + ","
                    + GameResColumn.reviewrsnewcnt.name() + ","
                    + GameResColumn.videonewcnt.name()

                    + ")"

                    + " SELECT "
                    + GameResColumn.pkgname.name() + ","

                    + GameResColumn.newscnt.name() + ","
                    + GameResColumn.strategycnt.name() + ","
                    + GameResColumn.reviewrscnt.name() + ","
                    + GameResColumn.videocnt.name() + ","

                    + GameResColumn.newsnewcnt.name() + ","
                    + GameResColumn.strategynewcnt.name() + ","
                    + GameResColumn.reviewrsnewcnt.name() + ","
                    + GameResColumn.videonewcnt.name()

                    + " FROM gameresupdate_temp"
            );
        }

        // Removes the renamed old table once its rows are copied, so only the new table remains.
        db.execSQL("DROP TABLE IF EXISTS " + "gameresupdate_temp");
    }
}
