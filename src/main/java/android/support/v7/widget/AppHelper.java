package android.support.v7.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.database.GroupDatabaseHelper;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.model.CallRecord;
import com.jalvonia.met.util.LogUtil;

/**
 * The app's preferences, toasts and the name lookup of a number (shop cache, then the yellow pages
 * of group.db).
 */
public final class AppHelper {

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean getBoolean(Context context, String key, boolean def) {
		return prefs(context).getBoolean(key, def);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static String getString(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String def) {
		return prefs(context).getString(key, def);
	}

	/**
	 * Tells the user that a tag was added.
	 */
	public static void showTagAdded(Context context, String label) {
		showToast(context, label);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Called when no cid is bound yet; the request goes on without one.
	 */
	public static void noCidBound() {
		LogUtil.log("AppHelper", "no cid bound");
	}

	/**
	 * Never null: a number that is neither cached, nor a contact's card, nor in the yellow pages
	 * gets an empty record. Mode 1 (the first load of the call log) keeps what group.db gives in
	 * the cache, so the same number is looked up once.
	 */
	public static CallRecord findCallRecord(String number, Context context, int mode) {
		CallRecord record = MyApplication.getCacheMap().get(number);
		if (record != null) {
			return record;
		}
		record = new CallRecord();
		record.setFromTag(CallRecord.FROM_TAG_CALLRECORDS);
		if (TextUtils.isEmpty(number)) {
			return record;
		}
		PersonCardDao.getInstance(context);
		int rootId = PersonCardDao.findRootIdByMobile(number);
		if (rootId > 0) {
			record.setName(PersonCardDao.findNameByMobile(number));
			record.setFromID(String.valueOf(rootId));
			record.setFromTag(CallRecord.FROM_TAG_CONTACTS);
			return record;
		}
		GroupDatabaseHelper.getInstance(context);
		Cursor cursor = GroupDatabaseHelper.queryGroupByTel(number);
		if (cursor.moveToFirst()) {
			record.setName(cursor.getString(cursor.getColumnIndex("NAME1")));
			record.setFromID(cursor.getString(cursor.getColumnIndex("GROUP_ID")));
			record.setLogourl(cursor.getString(cursor.getColumnIndex("LOGO")));
			record.setFromTag(CallRecord.FROM_TAG_GROUP);
			record.setTel(number);
			if (mode == 1) {
				MyApplication.getCacheMap().put(number, record);
			}
		}
		cursor.close();
		return record;
	}
}
