/*
 * Links person cards to labels in the label_card table and removes labels or card rows, working on
 * the static database that getInstance opens. bindCardsToLabels resolves each label name to an id
 * through LabelDao. For every root id it then either revives an existing link or looks up the card
 * id through PersonCardDao and inserts a new link. deleteLabel only forwards to LabelDao by name.
 */
package com.jalvonia.met.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class LabelCardDao extends CrmindDatabaseHelper {
	private static LabelCardDao instance;
	private Context context;

	public LabelCardDao(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Creates the single instance on the first call and reopens the shared database when it is
	 * null or closed. The static methods here use that field, so this must run before them.
	 */
	public static LabelCardDao getInstance(Context ctx) {
		if (instance == null) {
			instance = new LabelCardDao(ctx);
		}
		if (database == null || !database.isOpen()) {
			database = instance.getWritableDatabase();
		}
		return instance;
	}

	/**
	 * 根据rootId删除card表记录
	 * 
	 * @param rootId
	 */
	public static void deleteByRootId(String rootId) {
		// Removes rows of the card table, not label_card, whose rootId column matches.
		database.execSQL("DELETE FROM card WHERE rootId = ?",
				new Object[] { rootId });
	}

	public final void deleteLabel(String labelName) {
		Long labelId = LabelDao.getInstance(this.context).findLabelIdByName(
				labelName);
		if (labelId > 0) {
			LabelDao.getInstance(this.context).deleteLabel(labelId.toString());
		}

	}

	/**
	 * Each map key is a label name, created on demand with flag 1 and the given bindType, and its
	 * list holds the root ids to link. Null or empty maps, lists and root ids are skipped, and
	 * every insert or update runs in its own transaction.
	 */
	public final void bindCardsToLabels(Map<String, List<String>> labelCarmMap,
			int bindType) {
		if ((labelCarmMap == null) || (labelCarmMap.size() == 0)) {
			return;
		}
		ContentValues values = new ContentValues();
		Set<Entry<String, List<String>>> m = labelCarmMap.entrySet();
		for (Entry<String, List<String>> li : m) {
			String labelName = li.getKey();
			List<String> l = (List<String>) li.getValue();

			LabelDao labelDao = LabelDao.getInstance(context);

			Long labelId = labelDao.getOrCreateLabel(labelName,
					Integer.valueOf(1), bindType);
			if ((labelId == null) || (l == null) || (l.size() <= 0)) {
				continue;
			}
			for (String rootId : l) {
				if (TextUtils.isEmpty(rootId)) {
					continue;
				}
				String[] params = { labelId + "", rootId };
				Cursor cr = database.query("label_card", null,
						"label_id=? and root_id=?", params, null, null, null);
				// An existing link, even one marked deleted, is reused: its timestamp is refreshed
				// and deleted is set to 0 instead of adding a second row.
				if ((cr != null) && (cr.moveToFirst())) {
					Long labelCardId = Long.valueOf(cr.getLong(cr
							.getColumnIndex("_ID")));
					closeCursor(cr);
					values.clear();
					values.put("timestamp_lastest_update",
							Long.valueOf(System.currentTimeMillis()));
					values.put("deleted", Integer.valueOf(0));
					if ((values.size() != 0) && (labelCardId != null)) {
						database.beginTransaction();
						database.update("label_card", values, "_ID=?",
								new String[] { labelCardId + "" });
						database.setTransactionSuccessful();
						database.endTransaction();
					}
					continue;
				}
				closeCursor(cr);
				PersonCardDao personCardDao = PersonCardDao
						.getInstance(context);
				// rootId is parsed as a long here, and a root id with no card in PersonCardDao
				// yields no link.
				String cardId = personCardDao.findIdByRootId(Long
						.valueOf(Long.parseLong(rootId)));
				if (TextUtils.isEmpty(cardId)) {
					continue;
				}
				values.clear();
				values.put("card_id", cardId);
				values.put("label_id", labelId);
				values.put("root_id", rootId);
				values.put("deleted", Integer.valueOf(0));
				values.put("timestamp_create",
						Long.valueOf(System.currentTimeMillis()));
				if (values.size() == 0) {
					continue;
				}
				database.beginTransaction();
				database.insert("label_card", null, values);
				database.setTransactionSuccessful();
				database.endTransaction();
			}
		}
	}
}
