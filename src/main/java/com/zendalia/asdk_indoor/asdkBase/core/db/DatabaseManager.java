package com.zendalia.asdk_indoor.asdkBase.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;
import com.zendalia.asdk_indoor.asdkBase.core.SDKInfo;
import com.zendalia.asdk_indoor.asdkBase.core.repero.HjRepEroDao;

/**
 * The SDK's database, shared by its threads: opened on the first openDatabase and closed when the
 * last user calls closeDatabase.
 */
public class DatabaseManager extends SQLiteOpenHelper {
	private static final String DB_NAME = "hj_asdk.db";
	private static DatabaseManager instance;
	private int openCount;
	private SQLiteDatabase database;

	private DatabaseManager(Context context) {
		super(context, DB_NAME, null, SDKInfo.DB_VER);
	}

	public static synchronized DatabaseManager getInstance() {
		if (instance == null) {
			instance = new DatabaseManager(HjUIUtils.getContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + HjRepEroDao.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ HjRepEroDao.COLUMN_EROMSG + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + HjRepEroDao.TABLE);
		onCreate(db);
	}

	public synchronized SQLiteDatabase openDatabase() {
		if (openCount++ == 0) {
			database = getWritableDatabase();
		}
		return database;
	}

	public synchronized void closeDatabase() {
		if (openCount > 0 && --openCount == 0) {
			database.close();
		}
	}
}
