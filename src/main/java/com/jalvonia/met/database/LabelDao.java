/*
 * Stores contact and card labels in SQLite and reads them back for the label screens and for
 * upload. Labels live in the label table, links to cards and contacts in label_card (label_id,
 * card_id, root_id), and pending label removals in removelabeltable; a hadup flag on label and
 * removelabeltable marks rows already sent. Every method is static and works on the inherited
 * database field, so getInstance must run first to open it. Most reads resolve a label by name
 * through the first matching _ID row, then count or list its label_card links; the upload readers
 * build SyncData records and maps, and markRemovalUploaded then clearHadUpRemovals retire sent
 * removal rows.
 */
package com.jalvonia.met.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.model.ContactGroupInfo;
import com.jalvonia.met.model.LabeledCount;
import com.jalvonia.met.model.Mode;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.model.SyncData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All data methods are static and run on the shared database field, which getInstance opens. Call
 * it before any of them.
 */
public final class LabelDao extends CrmindDatabaseHelper {

	/**
	 * Created once by getInstance and kept for the process; the data methods never read it, only
	 * the shared database field it opens.
	 */
	private static LabelDao instance;
	// 取消标签 dao.
	public static long insertRemoveLabel(ContentValues values) {
		// Null or empty values return 0 without touching the database; otherwise the result is the
		// insert's row id, which SQLiteDatabase.insert reports as -1 on failure.
		long result = 0l;
		if (values != null && values.size() > 0) {

			result = database.insert("removelabeltable", null, values);
		}

		return result;
	}

	/**
	 * Private so the only instance comes from getInstance.
	 */
	private LabelDao(Context context) {
		super(context);
	}
	
	/**
	 * LabeledCount is mapped as second to card_id, first to root_id and count to label_id; a count
	 * of 0 or less leaves label_id unset in the row.
	 */
	public static long insertLabelCard(LabeledCount labeledCount) {
		ContentValues values = new ContentValues();
		values.put("timestamp_create",
				System.currentTimeMillis());
		if (labeledCount.getSecond() != null) {
			values.put("card_id",
					labeledCount.getSecond());
		}
		if (labeledCount.getFirst() != null) {
			values.put("root_id",
					labeledCount.getFirst());

		}
		if (labeledCount.getCount() > 0) {
			values.put("label_id",
					labeledCount.getCount());

		}

		long result = 0l;
		// values always holds timestamp_create at this point, so the size check passes and the
		// insert runs.
		if (values != null && values.size() > 0) {

			result = database.insert("label_card", null, values);
		}

		return result;
	}


	/**
	 * The mode's mode becomes the label type and its value the name, left unset when null; returns
	 * the insert's row id, -1 on failure.
	 */
	public static Long insertLabel(Mode mode) {
		ContentValues values = new ContentValues();
		values.put("timestamp_create",
				System.currentTimeMillis());
		values.put("type", mode.getMode());
		if (mode.getValue() != null) {
			values.put("name", mode.getValue());

		}

		Long result = null;
		if (values != null && values.size() > 0) {

			result = database.insert("label", null, values);
		}

		return result;
	}

	public static Long getOrCreateLabel(String labelName, Integer type, int mode) {
		Long id = null;
		// Type 1 looks the name up and inserts a label of the given mode when none exists; any
		// other non-zero type, such as 2, returns null without a lookup; null or 0 only looks up,
		// never creates.
		if (type != null && type != 0) {
			if(1 == type){
				id = findLabelIdByName(labelName);
				if(id == null){
					Mode labelMode = new Mode();
					labelMode.setValue(labelName);
					labelMode.setMode(mode);
					id = insertLabel(labelMode);
				}

			}

			} else {
				id = findLabelIdByName(labelName);
		}
		return id;

	}

	/**
	 * Appends to and returns the caller's fkIds list: for each root id only the first card row's
	 * fk_id is added, and roots with no card row add nothing.
	 */
	public static List<String> collectFkIds(List<String> rootIds,
			List<String> fkIds) {
		Cursor cursor = null;
		for (int i = 0; i < rootIds.size(); i++) {
			String rootId = rootIds.get(i).toString();
			cursor = database.rawQuery("SELECT fk_id FROM card WHERE rootId = ?",
					new String[] { rootId.toString() });

			if (cursor.moveToNext()) {
				String fkId = cursor.getString(0);
				fkIds.add(fkId);
			}
			closeCursor(cursor);
		}
		return fkIds;
	}

	/**
	 * Keeps each contact whose contact id, as text, equals a root_id linked to the group's _id; a
	 * root_id linked twice adds the same contact twice, and a null constantResults gets a new
	 * list.
	 */
	public static List<PhoneNumberModel> filterContactsByLabel(
			List<PhoneNumberModel> contants, List<PhoneNumberModel> constantResults, ContactGroupInfo group) {
		String groupId = group.get_id();
		if (constantResults == null) {
			constantResults = new ArrayList<PhoneNumberModel>();
		}
            Cursor cursor = database.rawQuery(
					"SELECT root_id FROM label_card WHERE label_id = ?", new String[] { groupId });
			while(cursor.moveToNext()){
				for (int i = 0; i < contants.size(); i++) {
					String rootID = cursor.getString(cursor.getColumnIndex("root_id"));
					String contactID=contants.get(i).getContactId()+"";
				if (contactID!= null && contactID.equals(rootID)) {
					constantResults.add(contants.get(i));
				}
			}
			}
		closeCursor(cursor);
		return constantResults;
	}

	/**
	 * Expects a label named labelName to exist, as the cursor is read right after moveToNext; only
	 * the first such label's links for this contact id are deleted.
	 */
	public static void removeContactFromLabel(int contactId, String labelName) {
		Cursor cur = database.rawQuery(
				"SELECT _ID FROM label WHERE name = ?", new String[] { String.valueOf(labelName) });
		cur.moveToNext();
		String labelID=cur.getString(0);
		closeCursor(cur);
		database.execSQL("DELETE FROM label_card WHERE root_id = ? and label_id = ?",
				new Object[] { String.valueOf(contactId), labelID });

	}

	/** Removes one card's link to the label of this name; the label and its other links stay. */
	public static void removeCardFromLabel(String cardId, String labelName) {
		// The subquery matches every label with this name, so if names repeat, this card's link to
		// each of them goes.
		database.execSQL("DELETE FROM label_card WHERE card_id = ? AND label_id IN (SELECT _ID FROM label WHERE name = ?)",
				new Object[] { cardId, labelName });
	}

	/**
	 * whereClause is bound as the _ID value, not used as SQL text; a null or empty cv skips the
	 * update.
	 */
	public static void updateLabel(ContentValues cv, String whereClause) {
		if (cv != null && cv.size() > 0) {

			database.update("label", cv, "_ID = ?", new String[] { whereClause });
		}
	}

	public static void deleteLabel(String labelid) {
		// Links are deleted before the label row so no label_card row is left pointing at the
		// removed id.
		database.execSQL("DELETE FROM label_card WHERE label_id = ?", new Object[] { labelid });
		database.execSQL("DELETE FROM label WHERE _ID = ?", new Object[] { labelid });
	}

	public static void renameLabel(String labelNewName, String labelOldName){
		// Renames every label with the old name; String.valueOf turns a null argument into the
		// text "null".
		database.execSQL("UPDATE label SET name = ? WHERE name = ?",
				new Object[] { String.valueOf(labelNewName), String.valueOf(labelOldName) });
	}

	/**
	 * Synchronized so two threads cannot create two instances; it also reopens the shared database
	 * whenever it is null or has been closed.
	 */
	public static synchronized LabelDao getInstance(Context context) {
		if (instance == null) {
			instance = new LabelDao(context);
		}
		if (database == null || !database.isOpen()) {
			if (instance != null) {
				database = LabelDao.instance.getWritableDatabase();
			}
		}
		return instance;
	}

	public static void deleteCardLinksByRoot(String rootIdno) {

		// Drops every label link for this root, across all labels.
		database.execSQL("DELETE FROM label_card WHERE root_id = ?", new Object[] { rootIdno });

	}

	/**
	 * Returns the first matching label's _ID of any type, or null when no label has this name.
	 */
	public static Long findLabelIdByName(String name) {
		Long id = null;
		String[] selectionArgs = { name };
		String selection = "name=?";
		String[] columns = { "_ID" };
		Cursor cursor = database.query("label", columns,
				selection,
				selectionArgs, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int columnIndex = cursor
						.getColumnIndex("_ID");
				id = cursor.getLong(columnIndex);

			}
		}
		closeCursor(cursor);
		return id;
	}

	/**
	 * Works in two passes: first it collects the names of type 1 labels, then for each name it
	 * resolves the first _ID and counts that label's links with root_id above 0.
	 */
	public static List<ContactGroupInfo> getLabelsWithCounts() {	
		List<ContactGroupInfo> labelGroups = new ArrayList<ContactGroupInfo>();
		// cursor for labels
		Cursor cursor = database.rawQuery(
				"SELECT name FROM label where type=?", new String[] { "1" });
		while (cursor.moveToNext()) {
			ContactGroupInfo mGroup = new ContactGroupInfo();
			String labelName = cursor.getString(0);
			mGroup.setTitle(labelName);
			labelGroups.add(mGroup);
		}
		closeCursor(cursor);
		for (int  i= 0; i < labelGroups.size(); i++) {
			// A label whose name is null is looked up as the text "null", finds no row, and keeps
			// its _id and count unset.
			cursor = database.rawQuery("SELECT _ID FROM label WHERE name =?",
					new String[] { String.valueOf(labelGroups.get(i).getTitle()) });
			if (cursor.moveToNext()) {
				Cursor countCur = database.rawQuery(
						"SELECT label_id FROM label_card WHERE label_id=? AND root_id>0",
						new String[] { cursor.getString(0) });
				if (countCur.moveToNext()) {
					// getCount gives the whole row count, so a label with three links, two of them
					// with root_id above 0, gets 2.
					labelGroups.get(i).setContactsCount(countCur.getCount());
					labelGroups.get(i).set_id(cursor.getString(0));
				} else {
					labelGroups.get(i).setContactsCount(0);
					labelGroups.get(i).set_id(cursor.getString(0));
				}
				closeCursor(countCur);
			}
			closeCursor(cursor);
		}
		return labelGroups;
	}

	/**
	 * Returns null, not an empty list, when cardId is null; each link costs one more query, and a
	 * link whose label row is gone adds a null name.
	 */
	public static List<String> getLabelNamesByCard(String cardId) {
		Cursor cursor = null;
		if (cardId != null) {
			String[] selectionArgs = { cardId };
			String selection = "card_id = ?";

			cursor = database.query("label_card", null, selection,
					selectionArgs, null, null, null);
		}

		List<String> labelNames = null;
		if (cursor != null) {
			labelNames = new ArrayList<String>();
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				String labelId = cursor.getString(cursor
						.getColumnIndex("label_id"));
				String labelName = getLabelNameById(labelId);
				labelNames.add(labelName);
			}
		}
		if (cursor != null) {
			cursor.close();
		}

		return labelNames;
	}

	/**
	 * Counts label_card rows per non-empty label_id and keeps only labels with 6 or more, keyed by
	 * name: 6 links are kept, 5 are not.
	 */
	public static Map<String, Integer> getPopularLabelCounts() {
		ArrayList<String> allLabelList = new ArrayList<String>();
		Map<String, Integer> initialMap = new HashMap<String, Integer>();

		Cursor cursor = database.query("label_card", null, null,
				null, null, null, null);
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			String labelId = cursor.getString(cursor
					.getColumnIndex("label_id"));
			if (!TextUtils.isEmpty(labelId)) {
				allLabelList.add(labelId);
			}
		}

		for (String labelId : allLabelList) {
			if (initialMap.containsKey(labelId)) {
				initialMap.put(labelId, initialMap.get(labelId) + 1);
			} else {
				initialMap.put(labelId, 1);
			}
		}

		Map<String, Integer> popularLabelCounts = new HashMap<String, Integer>();
		for (Map.Entry<String, Integer> entry : initialMap.entrySet()) {
			String labelId = entry.getKey();
			Integer labelCount = entry.getValue();
			if (labelCount >= 6) {
				// Two counted labels that resolve to the same name, or to null, share one key, and
				// the HashMap's iteration order decides which count stays.
				String labelName = getLabelNameById(labelId);
				popularLabelCounts.put(labelName, labelCount);
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return popularLabelCounts;
	}

	/**
	 * Same lookup as findLabelIdByName but returns the id as text, and a null name returns null
	 * without a query.
	 */
	public static String getLabelIdByName(String name) {
		String id = null;
		Cursor cursor = null;
		if (name != null) {
			String[] selectionArgs = { name };
			String selection = "name = ?";
			cursor = database.query("label", null,
					selection, selectionArgs, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				id = cursor.getString(cursor
						.getColumnIndex("_ID"));
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return id;
	}

	/**
	 * Null id or no matching label gives null; getLabelNamesByCard and getPopularLabelCounts pass
	 * those nulls through.
	 */
	private static String getLabelNameById(String id) {
		String name = null;
		Cursor cursor = null;
		if (id != null) {
			String[] selectionArgs = { id };
			String selection = "_ID = ?";
			cursor = database.query("label", null,
					selection, selectionArgs, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				name = cursor.getString(cursor
						.getColumnIndex("name"));
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return name;
	}

	/**
	 * Selects type 1 labels with hadup not 1; in SQL a NULL hadup compares as unknown, so such
	 * rows are not returned.
	 */
	public static List<SyncData> getLabelGroupsToUpload() {
		List<SyncData> labelGroups = new ArrayList<SyncData>();
		Cursor cursor = database.rawQuery(
				"SELECT name,gid FROM label where type =1 and hadup !=1 ", null);
		while (cursor.moveToNext()) {
			SyncData mGroup = new SyncData();
			// getInstance runs before buildHeader on every row, so PersonCardDao's database is
			// opened before its header is built.
			PersonCardDao.getInstance(MyApplication.getInstance().getApplicationContext());

			mGroup.setHeader(PersonCardDao.buildHeader());
			// The footer holds the label name and the status its gid, both "" when empty; the
			// second pass finds the label again by this footer.
			if (!TextUtils.isEmpty(cursor.getString(0))) {
				mGroup.setFooter(cursor.getString(0));
			} else {
				mGroup.setFooter("");
			}
			if (!TextUtils.isEmpty(cursor.getString(1))) {
				mGroup.setStatus(cursor.getString(1));
			} else {
				mGroup.setStatus("");
			}
			labelGroups.add(mGroup);
		}
		closeCursor(cursor);
		// For each label, every linked card with root_id above 0 that exists in card adds a record
		// whose fid is its fk_id, or a single space when empty.
		for (int i = 0; i < labelGroups.size(); i++) {
			cursor = database.rawQuery("SELECT _ID FROM label WHERE name =?",
					new String[] { String.valueOf(labelGroups.get(i).getFooter()) });
			if (cursor.moveToNext()) {
				Cursor countCur = database.rawQuery(
						"SELECT card_id FROM label_card WHERE label_id=? AND root_id>0",
						new String[] { cursor.getString(0) });
				List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
				while (countCur.moveToNext()) {
					Map<String, Object> record = new HashMap<String, Object>();
					// query fid
					Cursor fid = database.rawQuery(
							"SELECT rootId,fk_id FROM card WHERE _id=?",
							new String[] { countCur.getString(0) });
					// extra, message and records are set only once a linked card row is found, so
					// a label with no such card keeps them unset.
					if (fid.moveToNext()) {
						labelGroups.get(i).setExtra(
								cursor.getString(0));
						labelGroups.get(i).setMessage("0");
						if (TextUtils.isEmpty(fid.getString(1))) {
							record.put("fid", " ");
						} else {
							String fidRecord = fid.getString(1);
							record.put("fid",
									fid.getString(1));
						}
						records.add(record);
						labelGroups.get(i).setRecords(records);
					}
					closeCursor(fid);

				}
				closeCursor(countCur);
			}
			closeCursor(cursor);

		}
		return labelGroups;

	}

	/**
	 * Returns the number of deleted links; a null labelId deletes nothing and returns 0.
	 */
	public static int deleteLabelCardsByLabel(String labelId) {
		int affected = 0;

		if (labelId != null) {
			String[] whereArgs = { labelId };
			String whereClause = "label_id = ?";
			affected = database.delete("label_card", whereClause,
					whereArgs);
		}

		return affected;
	}

	/**
	 * Reads removal rows with hadup 0; rows with an empty gid are skipped, and each returned map
	 * holds only the gid.
	 */
	public static List<Map<String, Object>> getPendingRemovals() {
		List<Map<String, Object>> removeList = new ArrayList<Map<String, Object>>();
		Cursor cursor = database.rawQuery(
				"SELECT * FROM removelabeltable WHERE hadup=0", null);
		while (cursor != null && cursor.moveToNext()) {
			Map<String, Object> record = new HashMap<String, Object>();
			String gid = cursor.getString(cursor
					.getColumnIndex("gid"));
			if (!TextUtils.isEmpty(gid)) {

				record.put("gid", gid);

				removeList.add(record);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return removeList;
	}

	/**
	 * Returns the label's gid column, or null for a null id or a missing label.
	 */
	public static String getGidByLabelId(String labelId) {
		String gid = null;
		Cursor cursor = null;
		if (labelId != null) {
			String[] selectionArgs = { labelId };
			String selection = "_ID = ?";
			cursor = database.query("label", null,
					selection, selectionArgs, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				gid = cursor.getString(cursor
						.getColumnIndex("gid"));
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return gid;
	}

	/**
	 * Deletes the removal rows that markRemovalUploaded has set to hadup 1.
	 */
	public static void clearHadUpRemovals() {
		String[] whereArgs = { "1" };
		database.delete("removelabeltable", "hadup = ?",
				whereArgs);
	}

	/**
	 * Flags every removal row with this gid, so getPendingRemovals no longer returns it and
	 * clearHadUpRemovals will delete it.
	 */
	public static void markRemovalUploaded(String gid) {
		ContentValues values = new ContentValues();
		values.put("hadup", "1");
		database.update("removelabeltable", values, " gid = ?", new String[] { gid });

	}

}
