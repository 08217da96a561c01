/*
 * Serves an in-memory phone book under the contacts authority. Each URI path is routed either to
 * one of three tables or to view_data, which joins each data row to its contact's name, sort key,
 * photo and times contacted. Every insert and update recomputes the pinyin sort keys, and triggers
 * raise a raw contact's version when its data rows change. Observers of the contacts URI are told
 * after each write, or once when a batch ends. addContact writes through the content resolver, so
 * it passes through these same methods.
 */
package com.jalvonia.met.testing;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.robolectric.RuntimeEnvironment;

/**
 * The phone book for tests, authority com.android.contacts, in memory: raw_contacts (one per
 * contact, contact_id = _id), data rows (name, phone, email, photo, group membership) and groups.
 * contacts, data/phones, data/emails and contacts/#/photo are views of data joined to the
 * contact's name, sort key (pinyin before each Chinese character, as the phone gives it), photo
 * and times contacted.
 */
public class ContactsProvider extends ContentProvider {

	/**
	 * The name (n) and photo (p) rows come in by left joins, so a contact without either still
	 * lists its rows with nulls there; rows of raw contacts flagged deleted are left out.
	 */
	private static final String DATA_VIEW = "SELECT d._id AS _id, d.raw_contact_id, r.contact_id, d.mimetype, d.data1,"
			+ " d.data2, d.data3, d.data4, d.data5, d.data15, n.data1 AS display_name, n.sort_key AS sort_key,"
			+ " p._id AS photo_id, r.times_contacted AS times_contacted FROM data d JOIN raw_contacts r"
			+ " ON r._id = d.raw_contact_id LEFT JOIN data n ON n.raw_contact_id = d.raw_contact_id AND n.mimetype = '"
			+ StructuredName.CONTENT_ITEM_TYPE + "' LEFT JOIN data p ON p.raw_contact_id = d.raw_contact_id AND"
			+ " p.mimetype = 'vnd.android.cursor.item/photo' WHERE r.deleted = 0";

	/**
	 * SQLiteDatabase.create(null) gives a database held only in memory, so each provider instance
	 * starts empty.
	 */
	private SQLiteDatabase db;
	/**
	 * True only while applyBatch runs, so changed() holds back per-operation notices; volatile
	 * makes the latest value visible to any thread that writes.
	 */
	private volatile boolean batch;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		// contact_id is set to _id right after each insert, so each raw contact is its own
		// contact.
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
				+ " version INTEGER DEFAULT 1, deleted INTEGER DEFAULT 0, times_contacted INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT,"
				+ " data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, data15 BLOB, sort_key TEXT)");
		db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, deleted INTEGER DEFAULT 0)");
		db.execSQL("CREATE VIEW view_data AS " + DATA_VIEW);
		// A contact appears only once it has a data row; has_phone_number is 1 when any of its
		// rows is a phone row, else 0.
		db.execSQL("CREATE VIEW contacts AS SELECT contact_id AS _id, display_name, sort_key, times_contacted,"
				+ " MAX(mimetype = '" + Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number FROM view_data GROUP BY contact_id");
		// An insert or update of a data row raises its raw contact's version by one; deletes leave
		// versions as they are.
		for (String change : new String[] { "INSERT", "UPDATE" }) {
			db.execSQL("CREATE TRIGGER version_" + change + " AFTER " + change + " ON data BEGIN UPDATE raw_contacts"
					+ " SET version = version + 1 WHERE _id = NEW.raw_contact_id; END");
		}
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		List<String> path = uri.getPathSegments();
		String table = path.get(0);
		// data/phones narrows view_data to phone rows, and any other second segment to email rows,
		// ANDed with the caller's selection.
		if (path.size() > 1 && "data".equals(table)) {
			selection = where("mimetype = '" + ("phones".equals(path.get(1)) ? Phone.CONTENT_ITEM_TYPE
					: ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE) + "'", selection);
		} else if (path.size() > 2) {
			// A three-segment path such as contacts/5/photo reads contact 5's photo row, and the
			// caller's selection is replaced.
			table = "data";
			selection = "contact_id = " + path.get(1) + " AND mimetype = 'vnd.android.cursor.item/photo'";
		}
		// Any other path reads its first segment as the table, so contacts hits the contacts view
		// and data hits view_data.
		return db.query("data".equals(table) ? "view_data" : table, projection, selection, args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = uri.getPathSegments().get(0);
		// "_id" as the null-column hack lets an empty ContentValues still insert a row, as
		// addContact does for raw contacts.
		long id = db.insert(table, "_id", values);
		if ("raw_contacts".equals(table)) {
			db.execSQL("UPDATE raw_contacts SET contact_id = _id WHERE _id = ?", new Object[] { id });
		}
		sortKeys();
		changed();
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		List<String> path = uri.getPathSegments();
		// A second path segment is read as a contact id and replaces the caller's selection.
		if (path.size() > 1) {
			selection = "contact_id = " + path.get(1);
		}
		changed();
		if ("data".equals(path.get(0))) {
			// Matching through view_data lets the selection use joined columns such as contact_id.
			return db.delete("data", "_id IN (SELECT _id FROM view_data" + where(null, selection) + ")", args);
		}
		if ("groups".equals(path.get(0))) {
			return db.delete("groups", selection, args);
		}
		// The data rows of the matched raw contacts go first, then the raw contacts; the same
		// arguments are bound both times.
		db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts" + where(null, selection) + ")", args);
		return db.delete("raw_contacts", selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		String table = uri.getPathSegments().get(0);
		if ("data".equals(table)) {
			// A selection on view columns, such as "raw_contact_id = ? AND mimetype = ?", becomes
			// "_id IN (SELECT _id FROM view_data WHERE raw_contact_id = ? AND mimetype = ?)".
			selection = "_id IN (SELECT _id FROM view_data" + where(null, selection) + ")";
		}
		int count = db.update(table, values, selection, args);
		// After a rename, the new sort key is a second update of the name row, so the version
		// rises by two.
		sortKeys();
		changed();
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/** A batch is one transaction, seen by readers and observers once it is done, as on the phone. */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		// Each operation calls this provider's own insert, update or delete inside one
		// transaction; if any throws, nothing is marked successful and every write is rolled back.
		db.beginTransaction();
		batch = true;
		try {
			ContentProviderResult[] results = super.applyBatch(operations);
			db.setTransactionSuccessful();
			return results;
		} finally {
			batch = false;
			db.endTransaction();
			// batch is cleared first, so this single notice goes out even when the batch failed.
			changed();
		}
	}

	/** Tells the contacts' observers, as the phone's provider does on every change. */
	private void changed() {
		if (!batch) {
			getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
		}
	}

	/**
	 * where(null, "a = 1") gives " WHERE a = 1", and where("m = 'x'", "a = 1") gives "m = 'x' AND
	 * (a = 1)". A null or blank selection gives first, or "" when first is null; the parentheses
	 * keep an OR in the selection inside the mimetype filter.
	 */
	private static String where(String first, String selection) {
		if (selection == null || selection.trim().length() == 0) {
			return first == null ? "" : first;
		}
		return first == null ? " WHERE " + selection : first + " AND (" + selection + ")";
	}

	private void sortKeys() {
		// Every name row is reread on every write, not only the one just written.
		Cursor names = db.rawQuery("SELECT _id, data1 FROM data WHERE mimetype = ?",
				new String[] { StructuredName.CONTENT_ITEM_TYPE });
		while (names.moveToNext()) {
			String name = names.getString(1) == null ? "" : names.getString(1);
			StringBuilder key = new StringBuilder();
			// Each Chinese character is preceded by its first pinyin reading, with tone digits
			// stripped and upper-cased; 张三 gives "ZHANG 张 SAN 三" after trimming, and other
			// characters pass as they are.
			for (char c : name.toCharArray()) {
				String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
				if (pinyin != null && pinyin.length > 0) {
					key.append(' ').append(pinyin[0].replaceAll("[0-9]", "").toUpperCase()).append(' ');
				}
				key.append(c);
			}
			// only a name whose key changes is written, so other contacts keep their versions as on the phone
			db.execSQL("UPDATE data SET sort_key = ? WHERE _id = ? AND sort_key IS NOT ?",
					new Object[] { key.toString().trim(), names.getLong(0), key.toString().trim() });
		}
		names.close();
	}

	/**
	 * Writes a contact as the phone's contacts app does: a raw contact, its name, its numbers as
	 * mobile numbers and, when group is not null, its membership of that group (made if missing).
	 * Returns the contact id.
	 */
	public static long addContact(String name, String group, String... numbers) {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// An empty raw contact is inserted first; its id then ties each data row below to it.
		long id = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
		insertData(resolver, id, StructuredName.CONTENT_ITEM_TYPE, name, null);
		for (String number : numbers) {
			// data2 holds the phone type as text, the mobile type for every number given.
			insertData(resolver, id, Phone.CONTENT_ITEM_TYPE, number, "" + Phone.TYPE_MOBILE);
		}
		if (group != null) {
			// Looks the group up by title, so repeated calls with one title share a group.
			Cursor cursor = resolver.query(ContactsContract.Groups.CONTENT_URI, new String[] { "_id" }, "title = ?",
					new String[] { group }, null);
			ContentValues values = new ContentValues();
			values.put("title", group);
			long groupId = cursor.moveToFirst() ? cursor.getLong(0)
					: ContentUris.parseId(resolver.insert(ContactsContract.Groups.CONTENT_URI, values));
			cursor.close();
			// The membership row's data1 is the group's id as text.
			insertData(resolver, id, GroupMembership.CONTENT_ITEM_TYPE, "" + groupId, null);
		}
		return id;
	}

	/**
	 * data2 may be null, as for the name row; each call is a separate insert with its own notice.
	 */
	private static void insertData(ContentResolver resolver, long rawId, String mimetype, String data1, String data2) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
		values.put(ContactsContract.Data.MIMETYPE, mimetype);
		values.put("data1", data1);
		values.put("data2", data2);
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);
	}
}
