/*
 * Owns crmind.db at schema version 6 and the appinfo lookups built on it. getInstance creates one
 * helper and stores an open writable database in a static field that the static appinfo methods
 * read, so it must run before them. onCreate builds the remind, appinfo, card, label, label_card
 * and removelabeltable tables in one transaction. onUpgrade adds the columns and the table that
 * older versions lack, in version order.
 */
package com.jalvonia.met.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.util.LogUtil;

public class CrmindDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * In this class it is assigned only by getInstance, which reopens it when it is null or
	 * closed.
	 */
	protected static SQLiteDatabase database;
	private static CrmindDatabaseHelper instance;

	public CrmindDatabaseHelper(Context context) {
		super(context, "crmind.db", null, 6);
	}

	/**
	 * 单例
	 */
	public static synchronized CrmindDatabaseHelper getInstance(Context context) {
		// Lazily creates the single helper; the method is synchronized, so concurrent first calls
		// create only one.
		if (instance == null) {
			instance = new CrmindDatabaseHelper(context);
		}
		if (database == null || !database.isOpen()) {
			database = instance.getWritableDatabase();
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.beginTransaction();
		db.execSQL(
 new StringBuilder(
				"create table if not exists ")
		.append("remind")
		.append(" (")
		.append("_id INTEGER primary key autoincrement,")
		.append("create_timestamp LONG, ")
		.append("remind_timestamp LONG, ")
		.append("delay_millsconds LONG, ")
		.append("type INTEGER, ")
		.append("create_author_id LONG, ")
		.append("create_author_name TEXT, ")
		.append("is_readed INTEGER, ")
		.append("detail TEXT, ")
		.append("FC_ID TEXT, ")
		.append("F_ID TEXT, ")
		.append("N_ID TEXT, ")
		.append("switch INTEGER, ")
		.append("number TEXT")
		.append(");")
		
				.toString()
		);
		/**
		 * appinfo
		 */
		db.execSQL("create table if not exists appinfo (_id INTEGER primary key autoincrement,cid TEXT, type INTEGER, account TEXT);");
		/**
		 * 名片表
		 */
		db.execSQL("create table if not exists card ("
				+ "_id INTEGER primary key autoincrement," + "cate_type INTEGER,"
				+ "city text," + "cmobile text," + "cmobile1 text,"
				+ "cmobile2 text," + "cmobile3 text," + "cmobile4 text,"
				+ "cmobile5 text," + "code text," + "company text,"
				+ "constellation text," + "country text,"
				+ "createtime LONG," + "designation text," + "email text,"
				+ "focusAreas text," + "headspace text," + "headspace1 text,"
				+ "headspace2 text," + "hoppy text," + "industry text,"
				+ "logintime text," + "modifytime LONG," + "name text,"
				+ "phonemodel text," + "positon text," + "qq text,"
				+ "school text," + "sex INTEGER," + "signature text,"
				+ "type INTEGER" + "useagent text," + "wechat text,"
				+ "workaddress text," + "deleted INTEGER," // 是否被删除
				+ "had_uploaded INTEGER," // 是否已上传
				+ "rootId INTEGER," // rootId
				+ "CONTACTS_VERSION INTEGER," // contacts_version
				+ "fk_id text,"
				+ "bloodtype text," 
				+ "jobTitle text," 
				+ "jobExperience text," 
				+ "skill text," 
				+ "book text," 
				+ "music text," 
				+ "film text," 
				+ "game text," 
				+ "sport text," 
				+ "food text," 
				+ "travel text," 
				+ "sanwei text," 
				+ "stature text," 
				+ "weight text," 
				+ "nation text," 
				+ "character text," 
				+ "PARTNER text," 
				+ "relation text," 
				+ "speciality text," 
				+ "sexualPreference text," 
				+ "income text," 
				+ "smokeLiquor text," 
				+ "marriage text"

				+ ");");
		// name is UNIQUE and NOT NULL, so inserting a second label with the same name fails.
		String labelSql = "create table if not exists label"
				+ "(_ID INTEGER primary key autoincrement,"
				+ "name TEXT NOT NULL UNIQUE,"
				+ "timestamp_create LONG,"
				+ "timestamp_lastest_update LONG,"
				+ "type INTEGER,"
				+ "deleted INTEGER,"
				+ "gid TEXT,"
				+ "hadup TEXT DEFAULT(0) " + ");";
		Log.d("BaseSQLiteOpenHelper", labelSql);
		db.execSQL(labelSql);
		db.execSQL("create table if not exists label_card"
				+ "(_ID INTEGER primary key autoincrement,"
				+ "timestamp_create LONG,"
				+ "timestamp_lastest_update LONG,"
				+ "deleted INTEGER,"
				+ "root_id TEXT,"
				+ "card_id TEXT,"
				+ "type INTEGER,"
				+ "label_id INTEGER"
				+ ");");
		// Shared with onUpgrade, so fresh installs and upgrades from version 5 or lower get the
		// same table.
		createRemoveLabelTable(db);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The blocks are cumulative: from version 4 or lower both blocks run, and from version 5
		// only the second, so each step applies once on the way to 6.
		if (oldVersion <= 4) {
			// Failures of the two appinfo ALTERs, such as a column that already exists, are logged
			// and skipped so the rest of the upgrade still runs.
			try {
				db.execSQL("ALTER TABLE appinfo ADD COLUMN account TEXT");
				db.execSQL("ALTER TABLE appinfo ADD COLUMN type INTEGER DEFAULT(0)");
			} catch (Exception e) {
				LogUtil.log("LoginRegistUtils", e.getMessage());
				e.printStackTrace();
			}
			// The remind columns are added in their own transaction, apart from the card columns
			// below.
			db.beginTransaction();
			db.execSQL("ALTER TABLE remind ADD COLUMN switch INTEGER DEFAULT(0)");
			db.execSQL("ALTER TABLE remind ADD COLUMN number TEXT");
			db.setTransactionSuccessful();
			db.endTransaction();
			
			db.beginTransaction();
			// If any card ALTER throws, the transaction is never marked successful, so
			// endTransaction in finally rolls back all of them.
			try {
				db.execSQL("alter table card ADD COLUMN bloodtype TEXT");
				db.execSQL("alter table card ADD COLUMN jobTitle TEXT");
				db.execSQL("alter table card ADD COLUMN jobExperience TEXT");
				db.execSQL("alter table card ADD COLUMN skill TEXT");
				db.execSQL("alter table card ADD COLUMN book TEXT");
				db.execSQL("alter table card ADD COLUMN music TEXT");
				db.execSQL("alter table card ADD COLUMN film TEXT");
				db.execSQL("alter table card ADD COLUMN game TEXT");
				db.execSQL("alter table card ADD COLUMN sport TEXT");
				db.execSQL("alter table card ADD COLUMN food TEXT");
				db.execSQL("alter table card ADD COLUMN travel TEXT");
				db.execSQL("alter table card ADD COLUMN sanwei TEXT");
				db.execSQL("alter table card ADD COLUMN stature TEXT");
				db.execSQL("alter table card ADD COLUMN weight TEXT");
				db.execSQL("alter table card ADD COLUMN nation TEXT");
				db.execSQL("alter table card ADD COLUMN character TEXT");
				db.execSQL("alter table card ADD COLUMN PARTNER TEXT");
				db.execSQL("alter table card ADD COLUMN relation TEXT");
				db.execSQL("alter table card ADD COLUMN speciality TEXT");
				db.execSQL("alter table card ADD COLUMN sexualPreference TEXT");
				db.execSQL("alter table card ADD COLUMN income TEXT");
				db.execSQL("alter table card ADD COLUMN smokeLiquor TEXT");
				db.execSQL("alter table card ADD COLUMN marriage TEXT");
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		if (oldVersion <= 5) {
			db.beginTransaction();
			try {
				db.execSQL("alter table label ADD COLUMN gid TEXT");
				// hadup defaults to 0 for existing labels, matching the fresh schema.
				db.execSQL("alter table label ADD COLUMN hadup TEXT DEFAULT(0)");
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			createRemoveLabelTable(db);
		}
	}

	private static void createRemoveLabelTable(SQLiteDatabase db) {
		// New rows default to type 1 and hadup 0.
		String sql = "create table if not exists removelabeltable(_ID INTEGER primary key autoincrement,gid TEXT,type TEXT DEFAULT(1),hadup TEXT DEFAULT(0));";
		Log.d("BaseSQLiteOpenHelper", sql);
		db.execSQL(sql);
	}

	/**
	 * 保存app信息
	 */
	public static Boolean saveAppInfo(String cid, String account, int type) {
		// An empty or null cid is rejected before any query.
		if (TextUtils.isEmpty(cid)) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("account", account);
		Cursor cursor = database.query("appinfo", new String[] { "cid" },
				"cid=?", new String[] { cid }, null, null, null);
		// An existing row for this cid only gets its account rewritten, and its type stays as
		// first saved. A new cid is inserted with cid, account and type. For example, saving cid A
		// with type 0 and then with type 1 keeps type 0.
		if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
			// If the update touches no row, control falls through to return false.
			if (database.update("appinfo", values, "cid=?", new String[] { cid }) > 0) {
				closeCursor(cursor);
				return true;
			}
		} else {
			values.put("cid", cid);
			values.put("type", type);
			Long id = database.insert("appinfo", null, values);
			// insert returns -1 on failure, which yields false.
			if (id != -1) {
				closeCursor(cursor);
				return true;
			}
		}
		closeCursor(cursor);
		return false;
	}

	/**
	 * 获取当前本用户的cid
	 */
	public static String getCurrentCid() {
		String cid = null;
		// Without an online account the default cid is used; otherwise the first appinfo row whose
		// account matches is used, or null when none does.
		if (TextUtils.isEmpty(MyApplication.onlineAccount)) {
			cid = getDefaultCid();
		} else {
			Cursor cursor = database.query("appinfo", null, "account=?",
					new String[] { MyApplication.onlineAccount }, null, null,
					null);
			if (cursor.moveToFirst()) {
				cid = cursor.getString(cursor.getColumnIndex("cid"));
			}
			closeCursor(cursor);
		}
		return cid;
	}

	/**
	 * 获取默认的cid
	 */
	public static String getDefaultCid() {
		String cid = null;
		try {
			// Picks the first row with type 0; the argument 0 + "" is the string "0".
			Cursor cursor = database.query("appinfo", null, "type=?",
					new String[] { 0 + "" }, null, null, null);
			if (cursor.moveToFirst()) {
				cid = cursor.getString(cursor.getColumnIndex("cid"));
			}
			closeCursor(cursor);
		} catch (Exception e) {
			// Any exception, including the one thrown when getInstance has not yet opened the
			// static database, is logged, and null is returned.
			LogUtil.log("temp", e.toString());
		}
		return cid;
	}

	/**
	 * 关闭游标
	 */
	public static void closeCursor(Cursor cursor) {
		// Null-safe, so callers can pass a cursor from a query that may have returned null.
		if (cursor != null) {
			cursor.close();
		}
	}
	
}
