package com.jalvonia.met.service;

import com.jalvonia.met.database.CardDatabaseHelper;
import com.jalvonia.met.database.CrmindDatabaseHelper;
import com.jalvonia.met.database.LabelCardDao;
import com.jalvonia.met.database.LabelDao;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.database.RemindDao;
import com.jalvonia.met.testing.Statics;

/**
 * crmind.db is held in static fields of its helpers: a test that reads it drops the handles a
 * former test left, so the database of this test's application is opened.
 */
public final class Crmind {

	public static void reset() {
		Statics.clear(CrmindDatabaseHelper.class, "instance", "database");
		Statics.clear(PersonCardDao.class, "instance");
		Statics.clear(CardDatabaseHelper.class, "instance2");
		Statics.clear(LabelDao.class, "instance");
		Statics.clear(LabelCardDao.class, "instance");
		Statics.clear(RemindDao.class, "instance");
	}
}
