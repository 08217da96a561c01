/*
 * Wraps the card store with a lazily created singleton and two bulk writers that convert
 * PhoneNumberModel entries into UserInfo records. Both writers use the shared static database that
 * getInstance opens, so getInstance must have run before either is called. Each writer wraps its
 * whole list in one transaction, so an exception rolls back every row.
 */
package com.jalvonia.met.database;

import android.content.Context;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.model.UserInfo;

import java.util.List;

public final class CardDatabaseHelper extends PersonCardDao {
	private static CardDatabaseHelper instance2;
	/**
	 * Where clause for contact cards: cate_type 1, not deleted, and a non-zero rootId.
	 */
	public static String contactSelection = "cate_type = 1 AND deleted = 0  AND rootId !=0 ";

	private CardDatabaseHelper(Context context) {
		super(context);
	}

	public static void insertContacts(List<PhoneNumberModel> phoneNumberModels) {
		database.beginTransaction();
		try {
		for (PhoneNumberModel phoneNumberModel : phoneNumberModels) {
			UserInfo cp = ChatUtils.toUserInfo(phoneNumberModel);

			cp.setHadUploaded(0);
			getInstance(MyApplication.getInstance());
			PersonCardDao.insertOrUpdate(cp);
		}
		database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static CardDatabaseHelper getInstance(Context context) {
		if (instance2 == null) {
			instance2 = new CardDatabaseHelper(context);
		}
		if (database == null || !database.isOpen()) {
			database = instance2.getWritableDatabase();
		}

		return instance2;
	}

	public static void updateContacts(List<PhoneNumberModel> phoneNumberModels) {
		database.beginTransaction();
		try {
		for (PhoneNumberModel phoneNumberModel : phoneNumberModels) {
			UserInfo cp = ChatUtils.toUserInfo(phoneNumberModel);

			// A cached UserInfo keyed by the contact id as a string is updated in place with the
			// new version, name and numbers. It is then removed from the map so it is used once.
			// Otherwise the fresh record is saved marked as not uploaded.
			UserInfo cp_temp = (UserInfo) MyApplication.getInstance().getModelMap().get(phoneNumberModel.getContactId() + "");
			if (null != cp_temp) {
				cp_temp.setVersion(phoneNumberModel.getVersion());
				cp_temp.setName(cp.getName());
				cp_temp.setNumbers(cp.getNumbers());
				MyApplication.getInstance().getModelMap().remove(phoneNumberModel.getContactId() + "");
				cp = cp_temp;
			} else
				cp.setHadUploaded(0);
			PersonCardDao.saveCard(cp);
		}
		database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}
}
