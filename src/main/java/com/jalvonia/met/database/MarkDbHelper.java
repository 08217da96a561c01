/*
 * Keeps phone-number marks in a mark table in its own mark.db, one row per call to insertMark,
 * matched by the NUMBER column. Insert and update both stamp the current time and set HAS_UPLOADER
 * to 1, getUploadedMarks reads the flagged rows, and resetUploadFlags sets their flag back to 0 in
 * one transaction. All instances share one static connection, which each method opens on first use
 * through the getWritableDatabase override.
 */
package com.jalvonia.met.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvonia.met.model.MarkInfo;

import java.util.ArrayList;
import java.util.List;

public final class MarkDbHelper extends SQLiteOpenHelper {

	/**
	 * Static, so every instance reuses the first connection opened; nothing here sets it back to
	 * null.
	 */
	private static SQLiteDatabase database = null;

	public MarkDbHelper(Context context) {
		super(context, "mark.db", null, 1);
	}

	/**
	 * Inserts without checking for an existing row with this number, so repeated calls add
	 * duplicates and findMarkByNumber returns the first one.
	 */
	public final long insertMark(MarkInfo markInfo) {
		if (null == MarkDbHelper.database) {
			MarkDbHelper.database = getWritableDatabase();
		}
		ContentValues values = new ContentValues();
		values.put("TAG", markInfo.getMarkCode());
		values.put("HAS_UPLOADER", 1);
		values.put("HAS_OPERATION",
				markInfo.getType());
		values.put("NUMBER", markInfo.getNumber());
		values.put("DATE_CREATE",
				System.currentTimeMillis());
		long result = database.insert("mark",
				null, values);

		return result;
	}

	/**
	 * Returns null when no row has this number; DATE_CREATE is not read, so dateCreate stays unset
	 * on the result.
	 */
	public final MarkInfo findMarkByNumber(String number) {
		if (database == null) {
			database = getWritableDatabase();
		}

		MarkInfo markInfo = null;
		String[] selectionArgs = { number };
		String selection = "NUMBER= ?";
		Cursor cursor = database.query("mark", null, selection,
				selectionArgs, null, null, null);
		if (cursor.moveToFirst()) {
			markInfo = new MarkInfo();

			markInfo.setMarkCode(cursor.getInt(cursor
					.getColumnIndex("TAG")));
			int uploader = cursor.getInt(cursor
					.getColumnIndex("HAS_UPLOADER"));
			markInfo.setType(cursor.getInt(cursor
					.getColumnIndex("HAS_OPERATION")));
			markInfo.setNumber(cursor.getString(cursor
					.getColumnIndex("NUMBER")));
		}

		if (cursor != null) {
			cursor.close();
		}

		return markInfo;
	}

	/**
	 * Only rows with HAS_UPLOADER 1 are returned; DATE_CREATE was stored as milliseconds and is
	 * read back as its text form.
	 */
	public final List<MarkInfo> getUploadedMarks() {
		List<MarkInfo> uploadedMarks = new ArrayList<MarkInfo>();
		if (database == null) {
			database = getWritableDatabase();
		}

		String[] selectionArgs = { "1" };
		String selection = "HAS_UPLOADER= ?";
		Cursor cursor = database.query("mark", null, selection,
				selectionArgs, null, null, null);
		while (cursor != null && cursor.moveToNext()) {
			MarkInfo markInfo = new MarkInfo();
			markInfo.setMarkCode(cursor.getInt(cursor
					.getColumnIndex("TAG")));

			int uploader = cursor.getInt(cursor
					.getColumnIndex("HAS_UPLOADER"));

			markInfo.setType(cursor.getInt(cursor
					.getColumnIndex("HAS_OPERATION")));

			markInfo.setNumber(cursor.getString(cursor
					.getColumnIndex("NUMBER")));

			markInfo.setDateCreate(cursor.getString(cursor
					.getColumnIndex("DATE_CREATE")));

			uploadedMarks.add(markInfo);

		}

		if (cursor != null) {
			cursor.close();
		}

		return uploadedMarks;
	}

	/**
	 * All updates share one transaction, so either every listed number is reset or none is
	 * committed; one ContentValues is reused since it only holds the flag.
	 */
	public final void resetUploadFlags(List<MarkInfo> markInfoList) {
		if (database == null) {
			database = getWritableDatabase();
		}

		database.beginTransaction();

		ContentValues values = new ContentValues();
		for (MarkInfo markInfo : markInfoList) {
			values.put("HAS_UPLOADER", "0");

			// Concatenation turns a null number into the text "null", which matches no stored
			// number.
			String[] whereArgs = { "" + markInfo.getNumber() };
			String whereClause = "NUMBER= ?";
			database.update("mark", values, whereClause,
					whereArgs);
		}

		database.setTransactionSuccessful();
		database.endTransaction();

	}

	/**
	 * Returns how many rows were changed, 0 when no row has this number; like insertMark it sets
	 * HAS_UPLOADER back to 1 and refreshes DATE_CREATE.
	 */
	public final long updateMark(MarkInfo markInfo) {
		if (null == MarkDbHelper.database) {
			MarkDbHelper.database = getWritableDatabase();
		}

		ContentValues values = new ContentValues();
		values.put("TAG", markInfo.getMarkCode());
		values.put("HAS_UPLOADER", 1);
		values.put("HAS_OPERATION",
				markInfo.getType());
		values.put("NUMBER", markInfo.getNumber());
		values.put("DATE_CREATE",
				System.currentTimeMillis());
		String[] whereArgs = { "" + markInfo.getNumber() };
		String whereClause = "NUMBER= ?";
		long result = database.update("mark", values,
				whereClause, whereArgs);

		return result;
	}

	// ==========================
	// Database callback methods
	// ==========================

	@Override
	public final SQLiteDatabase getWritableDatabase() {
		// The first call opens through the superclass and caches the result; later calls return
		// the cached connection.
		if (MarkDbHelper.database != null) {
			return MarkDbHelper.database;
		}

		MarkDbHelper.database = super.getWritableDatabase();
		return MarkDbHelper.database;
	}

	/**
	 * Creates the mark table when mark.db is first made, with _ID as an autoincrement key.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists mark ("
				+ "_ID"
				+ " INTEGER primary key autoincrement, "
				+ "TAG"
				+ " INTEGER ,"
				+ "HAS_UPLOADER"
				+ " INTEGER ,"
				+ "HAS_OPERATION"
				+ " INTEGER, "
				+ "NUMBER"
				+ " VARCHAR, "
				+ "DATE_CREATE"
				+ " text);");
	}

	/**
	 * Empty at schema version 1, so a version raise would keep the existing table as it is.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {

	}

}
