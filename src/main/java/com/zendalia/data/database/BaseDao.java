/*
 * Holds the open helper each DAO queries; context is static, so every constructor call overwrites
 * the one shared value.
 */
package com.zendalia.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDao {
    protected static Context context;
    protected final SQLiteOpenHelper helper;


    protected BaseDao(Context context, SQLiteOpenHelper helper) {
        this.context = context;
        this.helper = helper;
    }
}
