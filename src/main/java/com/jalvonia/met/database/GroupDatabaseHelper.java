/*
 * Looks up rows of the group1 table in group.db by telephone number or by keyword; the empty
 * onCreate and onUpgrade never create or change that table. queryGroupByTel reads the static
 * database that getInstance opens, while queryGroupsByKeyword goes through getWritableDatabase.
 * Each returns a cursor that the caller must close.
 */
package com.jalvonia.met.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v7.widget.AppHelper;

public final class GroupDatabaseHelper extends SQLiteOpenHelper {
	private static GroupDatabaseHelper instance = null;
	private static SQLiteDatabase database = null;

	private Context context;

	private GroupDatabaseHelper(Context context) {
		super(context, "group.db", null, 14);
		this.context = context;
	}

	public final Cursor queryGroupsByKeyword(String keyword) {
		// Values are bound as arguments so the keyword cannot alter the query
		String selection = "(CITY_CODE = ? OR " + "CITY_CODE = '000000') AND " + "( TEL like ? OR SP_NAME like ? )";
		// Keeps rows whose CITY_CODE matches the value from AppHelper or is 000000. The keyword is
		// wrapped in %, so "55" matches any TEL or SP_NAME containing 55.
		String[] args = new String[] { String.valueOf(AppHelper.getString(context, "city_code", "110000")), "%" + keyword + "%",
				"%" + keyword + "%" };
		return getWritableDatabase().query("group1", null, selection, args, null, null, null);
	}

	public static GroupDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new GroupDatabaseHelper(context);
		}
		if (database == null || !database.isOpen()) {
			database = instance.getWritableDatabase();
		}
		return instance;
	}

	public static Cursor queryGroupByTel(String tel) {
		// AREA_CODE is prefixed to TEL, with null treated as empty, so tel "01012345" matches area
		// code "010" with TEL "12345"; rows without a LOGO are skipped.
		return database.query("group1", null, " ifnull(AREA_CODE,\"\")||TEL=? AND LOGO is not null",
				new String[] { tel }, null, null, null);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
