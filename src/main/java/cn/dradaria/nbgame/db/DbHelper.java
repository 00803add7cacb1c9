/*
 * Creates and upgrades the local SQLite file nbgame.db at schema version 3, and hands out one
 * shared helper instance. getInstance builds the helper lazily under a class lock; close releases
 * the database and clears the instance, so the next getInstance builds a fresh helper. onCreate
 * builds all seven tables, and onUpgrade either adds the tables missing from version 1 or drops
 * and rebuilds everything. For that reason createTables, createUpgradeTables and dropTables must
 * agree on table names and definitions.
 */
package cn.dradaria.nbgame.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.dradaria.sdk.util.Logger2;

public class DbHelper extends SQLiteOpenHelper {

    private static final String TAG = DbHelper.class.getSimpleName();
    /**
     * The shared helper, read and written only under the DbHelper.class lock in getInstance and
     * close.
     */
    private static DbHelper instance = null;
    /**
     * Only the first caller's context builds the helper; later contexts are ignored until close
     * resets the instance. Raising the version 3 passed here is what makes SQLiteOpenHelper call
     * onUpgrade on an existing database.
     */
    public static DbHelper getInstance(Context context){
        synchronized (DbHelper.class) {
            if (instance == null) {
                instance = new DbHelper(context,"nbgame.db",3);
            }
            return instance;
        }
    }
    private DbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * Column names differ across tables: app_info, account_info and float_window_info use _id and
     * app_id, toolbar_info uses id and appId, user_activity uses Id and AppId, and luamodule uses
     * id. The DAOs look columns up by these exact names, so renaming one here means changing the
     * matching DAO.
     */
    private void createTables(SQLiteDatabase db){
        String appInfoTable = "CREATE TABLE IF NOT EXISTS app_info ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "sdk_code TEXT NOT NULL,"
                + "sdk_name TEXT NOT NULL,"
                + "package_name TEXT NOT NULL,"
                + "app_id INTEGER,"
                + "app_key TEXT,"
                + "channel INTEGER,"
                + "orientation INTEGER,"
                + "can_use_adjunct INTEGER"
                +")" ;
        // The FOREIGN KEY clause names app_info's _id column; SQLite checks such clauses only when
        // its foreign_keys setting is on.
        String accountInfoTable = "CREATE TABLE IF NOT EXISTS account_info ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "app_id INTEGER NOT NULL,"
                + "value TEXT NOT NULL"
                + ", FOREIGN KEY (app_id) REFERENCES app_info(_id)"
                + ")" ;

        String floatWindowInfoTable = "CREATE TABLE IF NOT EXISTS float_window_info ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "app_id INTEGER NOT NULL,"
                + "value TEXT NOT NULL"
                + ", FOREIGN KEY (app_id) REFERENCES app_info(_id)"
                + ")" ;

        String toolBarInfoTable = "CREATE TABLE IF NOT EXISTS toolbar_info ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "appId INTEGER NOT NULL,"
                + "value TEXT NOT NULL"
                + ", FOREIGN KEY (appId) REFERENCES app_info(_id)"
                + ")" ;

        String userActivityTable = "CREATE TABLE IF NOT EXISTS user_activity ( "
                + "Id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "AppId INTEGER NOT NULL,"
                + "NubiaId TEXT NOT NULL,"
                + "ActivityId INTEGER NOT NULL,"
                + "type INTEGER NOT NULL,"
                + "Unreadable INTEGER,"
                + "Value TEXT NOT NULL"
                +")";


        String luaModuleTable = "CREATE TABLE IF NOT EXISTS luamodule ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "value TEXT NOT NULL"
                + ")" ;

        String userListStateTable = "CREATE TABLE IF NOT EXISTS user_list_state ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "NubiaId TEXT NOT NULL,"
                + "type INTEGER NOT NULL,"
                + "opend INTEGER NOT NULL"
                + ")" ;

        // app_info is created before the tables whose FOREIGN KEY clauses name it.
        db.execSQL(appInfoTable);
        db.execSQL(accountInfoTable);
        db.execSQL(floatWindowInfoTable);
        db.execSQL(toolBarInfoTable);
        db.execSQL(userActivityTable);
        db.execSQL(luaModuleTable);
        db.execSQL(userListStateTable);
    }
    // 表结构升级的情况下，创建新增的表
    private void createUpgradeTables(SQLiteDatabase db){
        // These five definitions must match those in createTables, because a database upgraded
        // from version 1 gets these tables from here while a fresh install gets them from
        // createTables.
        String floatWindowInfoTable = "CREATE TABLE IF NOT EXISTS float_window_info ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "app_id INTEGER NOT NULL,"
                + "value TEXT NOT NULL"
                + ", FOREIGN KEY (app_id) REFERENCES app_info(_id)"
                + ")" ;

        String toolBarInfoTable = "CREATE TABLE IF NOT EXISTS toolbar_info ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "appId INTEGER NOT NULL,"
                + "value TEXT NOT NULL"
                + ", FOREIGN KEY (appId) REFERENCES app_info(_id)"
                + ")" ;

        String userActivityTable = "CREATE TABLE IF NOT EXISTS user_activity ( "
                + "Id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "AppId INTEGER NOT NULL,"
                + "NubiaId TEXT NOT NULL,"
                + "ActivityId INTEGER NOT NULL,"
                + "type INTEGER NOT NULL,"
                + "Unreadable INTEGER,"
                + "Value TEXT NOT NULL"
                +")";

        String userListStateTable = "CREATE TABLE IF NOT EXISTS user_list_state ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "NubiaId TEXT NOT NULL,"
                + "type INTEGER NOT NULL,"
                + "opend INTEGER NOT NULL"
                + ")" ;

        String luaModuleTable = "CREATE TABLE IF NOT EXISTS luamodule ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "value TEXT NOT NULL"
                + ")" ;

        // IF NOT EXISTS turns each statement into a no-op for a table that is already present, so
        // running this against a database that has some of these tables does not fail.
        db.execSQL(floatWindowInfoTable);
        db.execSQL(toolBarInfoTable);
        db.execSQL(userActivityTable);
        db.execSQL(userListStateTable);
        db.execSQL(luaModuleTable);
    }

    /**
     * Drops all seven tables and every stored row in them; IF EXISTS lets it run even where some
     * tables were never created.
     */
    private void dropTables(SQLiteDatabase db) {
        String dropAppInfoTable = "DROP TABLE IF EXISTS app_info";
        String dropAccountInfoTable = "DROP TABLE IF EXISTS account_info";
        String dropFloatWindowInfoTable = "DROP TABLE IF EXISTS float_window_info";
        String dropToolBarInfoTable = "DROP TABLE IF EXISTS toolbar_info";

        String dropUserActivityTable = "DROP TABLE IF EXISTS user_activity";
        String dropLuaModuleTable = "DROP TABLE IF EXISTS luamodule";
        String dropUserListStateTable = "DROP TABLE IF EXISTS user_list_state";
        db.execSQL(dropAppInfoTable);
        db.execSQL(dropAccountInfoTable);
        db.execSQL(dropFloatWindowInfoTable);
        db.execSQL(dropToolBarInfoTable);
        db.execSQL(dropUserActivityTable);
        db.execSQL(dropLuaModuleTable);
        db.execSQL(dropUserListStateTable);
    }

    @Override
    public synchronized void close() {
        super.close();
        synchronized (DbHelper.class){
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger2.debug(TAG, "onCreate");
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A new version lower than the stored one is logged with both numbers and rejected with an
        // IllegalArgumentException.
        if (oldVersion > newVersion) {
            Logger2.error(TAG, "Illegal update request: can't downgrade from "
                    + oldVersion + " to " + newVersion + ". Did you forget to wipe data?");
            throw new IllegalArgumentException();
        }
        Logger2.info(TAG, "onUpgrade " + "oldVersion:" + oldVersion
                + ",newVersion:" + newVersion);
        // 从版本1升级只创建新增的表，其余情况删除并重建所有表
        if(oldVersion == 1){
            createUpgradeTables(db);
        } else {
            // For example, a database at version 2 opened at version 3 lands here and loses every
            // row in all seven tables. A database at version 1 keeps its app_info and account_info
            // rows and only gains the five newer tables.
            dropTables(db);
            createTables(db);
        }
    }
}
