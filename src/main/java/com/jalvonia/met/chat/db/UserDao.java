/*
 * Owns a SQLite database with one users table keyed by user name. saveContactList writes through
 * the nested OpenHelper, which creates the table on first open.
 */
package com.jalvonia.met.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvonia.met.chat.domain.User;

import java.util.List;

/**
 * The chat contacts of the signed-in user, stored in chat_users.db.
 */
public class UserDao {
	/**
	 * Table and column names, shared by the create statement and the writes.
	 */
	static final String TABLE_NAME = "users";
	static final String COLUMN_NAME_ID = "username";
	static final String COLUMN_NAME_NICK = "nick";
	static final String COLUMN_NAME_HEADER = "header";

	private final OpenHelper helper;

	public UserDao(Context context) {
		// The application context is kept so the helper does not hold an Activity.
		helper = new OpenHelper(context.getApplicationContext());
	}

	/**
	 * Replaces the stored contacts with the list.
	 */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The delete and the inserts run in one transaction. If any step throws, including on a
		// null list, endTransaction rolls back and the old contacts remain.
		db.beginTransaction();
		try {
			db.delete(TABLE_NAME, null, null);
			for (User user : contactList) {
				ContentValues values = new ContentValues();
				values.put(COLUMN_NAME_ID, user.getUsername());
				values.put(COLUMN_NAME_NICK, user.getNick());
				values.put(COLUMN_NAME_HEADER, user.getHeader());
				// username is the primary key, so replace keeps the last of several users with the
				// same user name.
				db.replace(TABLE_NAME, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private static final class OpenHelper extends SQLiteOpenHelper {
		OpenHelper(Context context) {
			// Version 1. onUpgrade does nothing, so a higher version would leave the existing
			// table as it is.
			super(context, "chat_users.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
					+ COLUMN_NAME_NICK + " TEXT, " + COLUMN_NAME_HEADER + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
