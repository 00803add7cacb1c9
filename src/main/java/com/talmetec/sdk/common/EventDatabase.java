package com.talmetec.sdk.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The event store: table game of Reyun.db. The worker, the batch timer and other threads share the
 * one instance; each open() or begin() is paired with a close() or end(), and the last one out
 * closes the file. SQLite itself serialises the statements.
 */
public class EventDatabase {

	private static EventDatabase instance;

	private final DbHelper helper;
	private SQLiteDatabase db;
	private int users;

	private EventDatabase(Context context) {
		helper = new DbHelper(this, context.getApplicationContext());
	}

	public static synchronized EventDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new EventDatabase(context);
		}
		return instance;
	}

	public synchronized void open() {
		if (users == 0) {
			db = helper.getWritableDatabase();
		}
		users++;
	}

	public synchronized void close() {
		if (--users == 0) {
			helper.close();
		}
	}

	public void begin() {
		open();
		db.beginTransaction();
	}

	public void end() {
		db.setTransactionSuccessful();
		db.endTransaction();
		close();
	}

	/** Returns the new row id, or -1. */
	public long insert(ContentValues values) {
		return db.insert("game", null, values);
	}

	/** A sent row is done: it leaves the store. */
	public void save(String id) {
		db.delete("game", "_id=?", new String[] { id });
	}

	/** Prunes the rows stored more than the given number of seconds ago. */
	public void deleteById(int seconds) {
		long oldest = System.currentTimeMillis() / 1000 - seconds;
		db.delete("game", "priority<?", new String[] { String.valueOf(oldest) });
	}

	/** The oldest rows first, at most limit of them (-1: all); rows without a value are skipped. */
	public PendingQueue query(int limit) throws JSONException, UnsupportedEncodingException {
		ArrayList<String> ids = new ArrayList<String>();
		JSONArray payloads = new JSONArray();
		Cursor cursor = db.query("game", new String[] { "_id", "value" }, null, null, null, null, "_id",
				limit == -1 ? null : String.valueOf(limit));
		try {
			while (cursor.moveToNext()) {
				byte[] value = cursor.getBlob(1);
				if (value != null) {
					ids.add(cursor.getString(0));
					payloads.put(new JSONObject(new String(value, "UTF-8")));
				}
			}
		} finally {
			cursor.close();
		}
		return new PendingQueue(this, ids, payloads);
	}
}
