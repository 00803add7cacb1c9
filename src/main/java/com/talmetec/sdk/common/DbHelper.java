/*
 * Creates the SQLite file "Reyun.db" at schema version 1 with a single "game" table. Its what,
 * value and priority columns match the fields addRecord inserts. onUpgrade does nothing, so
 * raising the version leaves the existing table untouched.
 */
package com.talmetec.sdk.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DbHelper extends SQLiteOpenHelper{

    final private static String DATABASE_NAME = "Reyun.db";
  
    final private static int DATABASE_VERSION = 1;

    final EventDatabase owner;
  
    public DbHelper(EventDatabase database, Context context) {
    	super(context, DATABASE_NAME, null, DATABASE_VERSION);
    	owner = database;
  }  
  
    @Override  
    public void onCreate(SQLiteDatabase db) {  
        // _id is an autoincrementing key. IF NOT EXISTS makes the statement harmless when the
        // table already exists.
        String sql = "CREATE TABLE IF NOT EXISTS game" +  
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT, what char, value BLOB, priority INTEGER);";
        db.execSQL(sql);  
    }  
  
    @Override  
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
  
    }  
  
}
