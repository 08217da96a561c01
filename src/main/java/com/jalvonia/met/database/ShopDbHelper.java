/*
 * Keeps a separate shop.db database of numbers that have been called, with a call count and last
 * call time per row. It mirrors the rows in a map held by MyApplication and keyed by phone number.
 * loadShops fills that map from the table, while insertCallRecord and updateCallRecord write a row
 * and then put the same record into the map so the two stay in step. The static database used by
 * loadShops is opened once and kept, while the instance methods open their own handles through the
 * helper.
 */
package com.jalvonia.met.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.model.CallRecord;

import java.util.HashMap;

/**
 * 沟通过的卡片hash表 长期保留
 * 
 * 
 */

public final class ShopDbHelper extends SQLiteOpenHelper {

    /**
     * Version 1 of shop.db; onCreate builds the shop table the first time the file is opened.
     */
    public ShopDbHelper(Context context) {
        super(context, "shop.db", null, 1);
    }

    private static SQLiteDatabase database = null;

    /**
     * Replaces the application cache map with a freshly loaded one rather than merging into it.
     */
    public static void refreshShopCache() {
    	HashMap<String, CallRecord> map = loadShops();
    	MyApplication.getInstance().setCacheMap(map);
    }
    
    /**
     * Reads at most 100 rows, newest call first and then most called, into a map keyed by TEL.
     * When two rows share a TEL, the one later in that order replaces the earlier entry, so the
     * map keeps the older row.
     */
    public static HashMap<String, CallRecord> loadShops() {

        String[] columns =
                new String[] { "_ID", "FROM_ID", "FROM_TAG", "NAME", "CALL",
                        "LOGOURL", "CALLTIMES", "TEL", "URL" };

        if (database == null) {
            database = new ShopDbHelper(MyApplication.getInstance()).getWritableDatabase();
        }
        //query
        Cursor cursor = database.query("shop", columns, null, null,
                null, null, "LAST_CALLTIME_STAMP desc ,CALLTIMES desc ","100");

        HashMap<String, CallRecord> map = new HashMap<String, CallRecord>();
        while (cursor.moveToNext()) {
            CallRecord remind = new CallRecord();
            remind.set_id(cursor.getInt(cursor.getColumnIndex("_ID")));
            remind.setFromID(cursor.getString(cursor.getColumnIndex("FROM_ID")));
            remind.setFromTag(cursor.getInt(cursor.getColumnIndex("FROM_TAG")));
            remind.setName(cursor.getString(cursor.getColumnIndex("NAME")));
            remind.setCall(cursor.getString(cursor.getColumnIndex("CALL")));
            remind.setLogourl(cursor.getString(cursor.getColumnIndex("LOGOURL")));
            remind.setUrl(cursor.getString(cursor.getColumnIndex("URL")));
            remind.setCalltimes(cursor.getInt(cursor.getColumnIndex("CALLTIMES")));
            String tel = cursor.getString(cursor.getColumnIndex("TEL"));
            remind.setTel(tel);
            map.put(tel, remind);
        }

        if (cursor != null) {
            cursor.close();
        }
        return map;
    }

	/**
	 * Returns an open cursor over all rows for the number, newest first; the caller owns it and
	 * must close it.
	 */
	public final Cursor queryByTel(String tel) {
		
		String[] columns =
                new String[] { "_ID", "FROM_ID", "FROM_TAG", "NAME", "CALL",
                        "LOGOURL", "CALLTIMES", "TEL", "URL" };

		String[] args = new String[]{tel};
        SQLiteDatabase db = getReadableDatabase();
        String sql = "TEL=?";

        Cursor cursor = db.query("shop", columns, sql, args, null,
                      null, "LAST_CALLTIME_STAMP desc ,CALLTIMES desc ");
		return cursor;
	}

	/**
	 * New rows start with CALLTIMES 1 and the current time. The generated row id is written back
	 * into the record before it goes into the cache, and the cache map is created if it does not
	 * exist yet.
	 */
	public final void insertCallRecord(CallRecord remind) {

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put("NAME", remind.getName());
        values.put("CALL", remind.getCall());
        values.put("LOGOURL", remind.getLogourl());
        values.put("CALLTIMES", 1);
        values.put("TEL", remind.getTel());
        values.put("URL", remind.getUrl());
        values.put("FROM_ID", remind.getFromID());
        values.put("FROM_TAG", remind.getFromTag());
        values.put("LAST_CALLTIME_STAMP", System.currentTimeMillis());

        remind.set_id((int) db.insertOrThrow("shop", null, values));
        remind.setCalltimes(1);
        db.setTransactionSuccessful();
        db.endTransaction();
        
        if (MyApplication.getInstance().getCacheMap() == null){
        	MyApplication.getInstance().setCacheMap(new HashMap<String, CallRecord>());
        }

        MyApplication.getInstance().getCacheMap().put(remind.getTel(), remind);
    }
	
	/**
	 * Writes only CALLTIMES, TEL and the current time on the row with the record's _ID, so the
	 * caller must set the new call count before calling; other columns keep their stored values.
	 */
	public final void updateCallRecord(CallRecord remind) {

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();

        values.put("CALLTIMES",  remind.getCalltimes());
        values.put("TEL", remind.getTel());
        values.put("LAST_CALLTIME_STAMP", System.currentTimeMillis());

        db.update("shop", values, "_ID=?", new String[]{remind.get_id()+""});
        db.setTransactionSuccessful();
        db.endTransaction();
        
        if (MyApplication.getInstance().getCacheMap() == null){
        	MyApplication.getInstance().setCacheMap(new HashMap<String, CallRecord>());
        }

        MyApplication.getInstance().getCacheMap().put(remind.getTel(), remind);
    }

    /**
     * builder database
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        
        // add table
        StringBuilder sql =
                new StringBuilder(
                        "create table if not exists shop (_ID INTEGER primary key autoincrement")
                        .append(", FROM_ID text ").append(",FROM_TAG text ")
                        .append(",NAME text").append(", LAST_CALLTIME_STAMP INTEGER")
                        .append(", TEL text").append(", CALL text")
                        .append(", LOGOURL text ").append(",URL text ")
                        .append(",CALLTIMES INTEGER").append(");");
        db.execSQL(sql.toString());

    }

	/**
     * do update
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Runs the same create-if-not-exists statement as onCreate, so an existing shop table is
        // left as it is and no columns are added or changed.
        StringBuilder sql =
                new StringBuilder(
                        "create table if not exists shop (_ID INTEGER primary key autoincrement").append(", FROM_ID text ").append(",FROM_TAG text ").append(",NAME text").append(", LAST_CALLTIME_STAMP INTEGER").append(", TEL text").append(", CALL text").append(", LOGOURL text ").append(",URL text ").append(",CALLTIMES INTEGER").append(");");
        db.execSQL(sql.toString());
    }

}
