/*
 * Backs a content provider with a single in-memory SQLite table whose name and columns each
 * subclass fixes, plus an autoincrement _id. Every method passes the caller's selection,
 * arguments, values and order straight to that table. The URI is used only to append the new id on
 * insert, and no observer is told of changes.
 */
package com.jalvonia.met.testing;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * A phone provider for tests (call log, contacts): one SQLite table in memory, queried with the
 * selection and order the app passes.
 */
public class TableProvider extends ContentProvider {

	private final String table;
	private final String columns;
	private SQLiteDatabase db;

	public TableProvider(String table, String columns) {
		this.table = table;
		this.columns = columns;
	}

	/**
	 * Columns of the SMS provider; type 1 is a received message and 2 a sent one.
	 */
	public static class Sms extends TableProvider {
		public Sms() {
			super("sms", "address TEXT, person TEXT, body TEXT, date INTEGER, type INTEGER");
		}
	}

	/**
	 * Columns of the call log; the date is kept as an integer, as for SMS.
	 */
	public static class Calls extends TableProvider {
		public Calls() {
			super("calls", "number TEXT, name TEXT, duration INTEGER, date INTEGER, type INTEGER");
		}
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		// The columns string is pasted into the CREATE statement as it stands.
		db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + columns + ")");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		return db.query(table, projection, selection, args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Without a null-column hack, an empty ContentValues inserts nothing, and
		// SQLiteDatabase.insert returns -1, which is appended as the id.
		return ContentUris.withAppendedId(uri, db.insert(table, null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table, selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table, values, selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
