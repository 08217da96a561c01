/*
 * Keeps a small SQLite table of call ids with an upload flag in callRecordsUpload.db, at schema
 * version 1 with no upgrade steps. Each method gets the database from the helper, runs one query,
 * insert or delete, and closes any cursor it opened.
 */
package com.jalvonia.met.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class CallRecordsUploadHelper extends SQLiteOpenHelper {

	public CallRecordsUploadHelper(Context context) {
		super(context, "callRecordsUpload.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS callRecordsUpload (_ID INTEGER primary key autoincrement,CALL_ID TEXT, ISUPLOAD TEXT)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	public final List<String> getAllCallIds() {
		List<String> ids = new ArrayList<String>();
		Cursor cursor = getReadableDatabase().rawQuery("select * from callRecordsUpload", null);
		while(cursor.moveToNext()) {
			// Collects CALL_ID from every row in table order, duplicates included; an empty table
			// gives an empty list.
			ids.add(cursor.getString(cursor.getColumnIndex("CALL_ID")));
		}
		if(cursor != null) {
			cursor.close();
		}
		return ids;
	}
	
	public final boolean hasCallRecord(String callId) {
		String rId = null;
		Cursor cursor = getReadableDatabase().rawQuery("select * from callRecordsUpload where CALL_ID=?", new String[]{callId});
		if(cursor.moveToFirst()) {
			rId = cursor.getString(cursor.getColumnIndex("CALL_ID"));
		}
		if(cursor != null) {
			cursor.close();
		}
		// Only the first matching row is read, and a stored null or empty id counts as absent.
		if(!TextUtils.isEmpty(rId)) {
			return true;
		}
		return false;
	}
	
	public final boolean insertCallRecord(String callID, String isUpload) {
		SQLiteDatabase database = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("CALL_ID", callID);
		values.put("ISUPLOAD", isUpload);
		// insertOrThrow raises SQLException instead of returning -1 when the insert fails, so
		// false only comes from a non-positive row id.
		Long result = database.insertOrThrow("callRecordsUpload", null, values);
		return result > 0;
	}
	
	public final boolean deleteCallRecord(String callID) {
		// True when at least one row with this id was removed.
		int result = getWritableDatabase().delete("callRecordsUpload", "CALL_ID=?", new String[]{callID});
		return result > 0;
	}
}
