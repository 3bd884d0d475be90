/*
 * Keeps one cached response per urlKey in SQLite with an absolute expiry time in milliseconds.
 * Callers check existence and then insert or update, since insert fails on an existing key. Reads
 * drop expired rows in the query itself, so stale data is never returned but stays in the table
 * until overwritten. Every method is synchronized on the helper, so each call is atomic but a
 * check followed by a write is not.
 */
package com.brivezo.net.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 请求数据缓存库: 每个 urlKey 一行, 保存数据和过期时间
 */
public class RequestCacheDatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "request_cache.db";
	/**
	 * Raising this number runs onUpgrade, which discards all cached rows.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE = "json_cache";
	private static final String COLUMN_URL_KEY = "url_key";
	private static final String COLUMN_DATA = "data";
	private static final String COLUMN_EXPIRE_TIME = "expire_time";

	public RequestCacheDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// url_key is the primary key, so a second insert for the same key fails.
		db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_URL_KEY + " TEXT PRIMARY KEY, "
				+ COLUMN_DATA + " TEXT, " + COLUMN_EXPIRE_TIME + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Cached data can always be fetched again, so upgrade simply drops and recreates the
		// table.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	public synchronized boolean selectJsonDataExist(String urlKey) {
		// Matches expired rows too, so true here does not mean getJsonStr will return data.
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { COLUMN_URL_KEY },
				COLUMN_URL_KEY + " = ?", new String[] { urlKey }, null, null, null);
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	public synchronized boolean insertJsonData(String urlKey, String data, long expireTime) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_URL_KEY, urlKey);
		values.put(COLUMN_DATA, data);
		values.put(COLUMN_EXPIRE_TIME, expireTime);
		// insert returns -1 on failure, such as a duplicate url_key, so false means no row was
		// written.
		return getWritableDatabase().insert(TABLE, null, values) != -1;
	}

	public synchronized boolean updateJsonData(String urlKey, String data, long expireTime) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_DATA, data);
		values.put(COLUMN_EXPIRE_TIME, expireTime);
		// Returns false when no row has this key; the key itself is never changed.
		return getWritableDatabase().update(TABLE, values, COLUMN_URL_KEY + " = ?",
				new String[] { urlKey }) > 0;
	}

	/**
	 * @return 缓存的数据; 没有记录或已过期时返回 RequestCache.NO_RECORD
	 */
	public synchronized String getJsonStr(String urlKey) {
		// Expiry is checked with a strict greater-than against the current time, so a row whose
		// expire time equals now counts as expired.
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { COLUMN_DATA },
				COLUMN_URL_KEY + " = ? AND " + COLUMN_EXPIRE_TIME + " > ?",
				new String[] { urlKey, String.valueOf(System.currentTimeMillis()) }, null, null, null);
		try {
			// A row whose data column is NULL is treated like a missing row.
			if (cursor.moveToFirst() && !cursor.isNull(0)) {
				return cursor.getString(0);
			}
			return RequestCache.NO_RECORD;
		} finally {
			cursor.close();
		}
	}
}
