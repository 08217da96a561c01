/*
 * Turns a phone number into a place text for display. queryLocation cleans the number and picks a
 * lookup: mobiles go to a range table chosen by binary search over LocationRangeTable.ranges,
 * numbers starting 01 or 02 use a 3-character area code and other 0-prefixed ones a 4-character
 * code in pr_num_location_areacode. When no row is found it returns one of two fixed texts
 * instead. One static connection is shared, cached by the getWritableDatabase override.
 */
package com.jalvonia.met.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.jalvonia.met.LocationRangeTable;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.model.DisplayName;
import com.jalvonia.met.pinyin.TextRange;

import java.util.Arrays;

public final class NumberLocationDbHelper extends SQLiteOpenHelper {
	private static SQLiteDatabase database = null;
	/**
	 * Set once by getInstance, which is not synchronized, so the first callers on different
	 * threads could each create one.
	 */
	private static NumberLocationDbHelper instance;

	private NumberLocationDbHelper(Context context) {
		super(context, "numlocation_v2.db", null, 1);
	}

	public static NumberLocationDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new NumberLocationDbHelper(context);

			if (database == null) {
				// The override stores the opened connection in the static database field as it
				// returns it.
				instance.getWritableDatabase();
			}
		}

		return instance;
	}

	public final DisplayName queryLocation(String phoneNumber) {
		if (database == null) {
			database = getWritableDatabase();
		}

		DisplayName result = null;
		// The class is negated once, so the later ^ and | are literal members: everything but
		// digits, '+', '-', '|' and '^' is stripped, making "(010) 1234-5678" into "0101234-5678".
		phoneNumber = phoneNumber.replaceAll("[^0-9|^+|^-]", "");

		if (ChatUtils.isMobileNumber(phoneNumber)) {
			phoneNumber = ChatUtils.normalizeMobileNumber(phoneNumber);
		}
		Cursor cursor = null;
		// After cleanup, anything under 5 characters, such as "110", gets the first fixed text
		// with no query.
		if (phoneNumber.length() < 5) {
			result = new DisplayName();
			result.setText("本地电话");
		} else {
			if (ChatUtils.isMobileNumber(phoneNumber)) {
				cursor = queryMobileRange(phoneNumber);
			} else if (phoneNumber.startsWith("01") || phoneNumber.startsWith("02")) {
				cursor = queryAreaCode3(phoneNumber);

			} else if (phoneNumber.startsWith("0")) {
				cursor = queryAreaCode4(phoneNumber);

			}

			if (cursor != null && cursor.moveToFirst()) {
				result = new DisplayName();
				result.setText(cursor.getString(cursor
						.getColumnIndex("MOBILE_AREA")));
				String mobileType = cursor.getString(cursor
						.getColumnIndex("MOBILE_TYPE"));

			} else {
				result = new DisplayName();
				// Fallback: a "400" prefix, exactly 5 characters after cleanup, or "118114" get
				// the second fixed text; all else gets the first.
				if (phoneNumber.startsWith("400") || phoneNumber.length() == 5 || phoneNumber.equals("118114")) {
					result.setText("全国热线");
				} else {
					result.setText("本地电话");
				}
			}

			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * Returns null for 4 characters or fewer; called from queryLocation the number is already at
	 * least 5 long, so a query always runs there.
	 */
	public final Cursor queryAreaCode4(String areaCode) {
		Cursor cursor = null;

		if (areaCode.length() > 4) {
			String selection = "AREA_CODE=?";
			String[] selectionArgs = { areaCode.substring(0, 4) };

			cursor = getWritableDatabase().rawQuery(
					"select * from pr_num_location_areacode"
							+ " where " + selection, selectionArgs);
		}

		return cursor;
	}

	public final Cursor queryAreaCode3(String areaCode) {
		String selection = "AREA_CODE=?";
		// Needs at least 3 characters, or substring throws.
		String[] selectionArgs = { areaCode.substring(0, 3) };

		Cursor cursor = getWritableDatabase().rawQuery(
				"select * from pr_num_location_areacode"
						+ " where " + selection, selectionArgs);

		return cursor;
	}

	public final Cursor queryMobileRange(String phoneNumber) {
		String tableName = null;
		Cursor cursor = null;
		String table = "";

		// "86" is checked before "+86", so "+8613812345678" skips the first strip, loses "+86" in
		// the second and becomes "1381234" after the cut to 7 characters.
		if (phoneNumber.startsWith("86")) {
			phoneNumber = phoneNumber.substring(2);
		}

		if (phoneNumber.startsWith("+86")) {
			phoneNumber = phoneNumber.substring(3);
		}

		phoneNumber = phoneNumber.replaceAll(" ", "");
		phoneNumber = phoneNumber.replaceAll("-", "");
		// Throws when fewer than 7 characters remain; 7 digits always fit in an int for the parse
		// below.
		phoneNumber = phoneNumber.substring(0, 7);

		// tableName stays null, so only the second branch can pick a range table, and only when
		// phoneNumber is non-empty.
		if (TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(tableName)) {
			table = "pr_num_location_" + tableName;
		} else if (!TextUtils.isEmpty(phoneNumber) && TextUtils.isEmpty(tableName)) {
			int phone = Integer.parseInt(phoneNumber);
			TextRange phoneRange = new TextRange(phone, 0, "");
			// binarySearch requires ranges to stay sorted in TextRange's order. A miss (negative
			// result) falls back to pr_num_location.
			int index = Arrays.binarySearch(LocationRangeTable.ranges, phoneRange);
			if (index >= 0 && index < LocationRangeTable.ranges.length) {
				TextRange range = LocationRangeTable.ranges[index];
				table = range.getText();
				if (TextUtils.isEmpty(table)) {
					table = "pr_num_location";
				}
			} else {
				table = "pr_num_location";
			}
		} else {
			table = "pr_num_location";

		}

		// pr_num_location works as a marker for no lookup: the method returns null and
		// queryLocation uses its fallback texts; a range table is searched for a row whose
		// START_NUM to END_NUM covers the 7-digit prefix.
		if (!"pr_num_location".equals(table)) {
			if (!TextUtils.isEmpty(table)) {
				String selection = "START_NUM <=? AND END_NUM >=?";
				String[] selectionArgs = { phoneNumber, phoneNumber };

				cursor = getWritableDatabase().rawQuery(
						"select * from " + table + " where "
								+ selection, selectionArgs);
			}
		}


		return cursor;
	}

	@Override
	public final SQLiteDatabase getWritableDatabase() {
		// The superclass opens the database only the first time; later calls return the cached
		// connection.
		if (NumberLocationDbHelper.database == null) {
			NumberLocationDbHelper.database = super.getWritableDatabase();
		}

		return NumberLocationDbHelper.database;
	}

	/**
	 * Creates the pr_num_location schema when the file is first made; queryMobileRange never
	 * queries this table, only uses its name as its marker.
	 */
	@Override
	public final void onCreate(SQLiteDatabase database) {
		String sql = "CREATE TABLE IF NOT EXISTS "
				+ "pr_num_location" + " ("
				+ "_ID"
				+ " INTEGER PRIMARY KEY, "
				+ "START_NUM" + "  INTEGER, "
				+ "END_NUM" + " INTEGER, "
				+ "MOBILE_AREA" + " TEXT, "
				+ "MOBILE_TYPE" + " TEXT, "
				+ "AREA_CODE" + " TEXT, "
				+ "POST_CODE" + " TEXT);";

		database.execSQL(sql);
	}

	/**
	 * Empty at schema version 1, so a version raise would leave existing tables as they are.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {

	}

}
