/*
 * Opens coll.db, creates the coll table on create or upgrade, and deletes collections by source
 * id. The database handle is cached in a static field, so every instance shares the first one
 * opened, and this code never reopens it if it is closed.
 */
package com.jalvonia.met.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 收藏
 */
public final class CollectionDatabaseHelper extends SQLiteOpenHelper {
	private static SQLiteDatabase database;
	
	public CollectionDatabaseHelper(Context context) {
		super(context, "coll.db", null, 1);
	}

	@Override
	public final SQLiteDatabase getWritableDatabase() {
		if(database == null) {
			database = super.getWritableDatabase();
		}
		return database;
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists coll (ID INTEGER primary key autoincrement, NAME text, NUMBER text, PY_NAME text, PY_NAME_NUM text, FROM_ID text, FROM_TAG text, ORIGIN text, ORIGIN_ID text);");
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrade only creates the table if it is missing; existing columns are left unchanged.
		db.execSQL("create table if not exists coll (ID INTEGER primary key autoincrement, NAME text, NUMBER text, PY_NAME text, PY_NAME_NUM text, FROM_ID text, FROM_TAG text, ORIGIN text, ORIGIN_ID text);");
	}
	
	public final int deleteCollectionsByFromId(String fromId) {
		if(database == null) {
			database = getWritableDatabase();
		}
		// Deletes only rows whose FROM_TAG is "1" and whose FROM_ID matches, and returns the
		// number removed.
		return database.delete("coll", "FROM_TAG = ? AND FROM_ID = ?", new String[]{"1", fromId});
	}
}
