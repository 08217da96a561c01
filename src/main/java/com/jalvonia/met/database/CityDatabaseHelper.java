/*
 * Reads the city table in city.db into a three-level tree of regions, cities and districts.
 * onCreate and onUpgrade are empty, so the table is never created or changed here. The query
 * methods read the static database that getInstance opens, so getInstance must be called before
 * getRegions.
 */
package com.jalvonia.met.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.model.GroupItem;
import com.jalvonia.met.model.GroupList;
import com.jalvonia.met.model.PhoneTags;

import java.util.ArrayList;
import java.util.List;

public final class CityDatabaseHelper extends SQLiteOpenHelper {
	private static CityDatabaseHelper instance;
	/**
	 * Shared by all calls and reopened by getInstance whenever it is null or closed.
	 */
	private static SQLiteDatabase database = null;

	private CityDatabaseHelper(Context context) {
		super(context, "city.db", null, 1);
	}

	public static CityDatabaseHelper getInstance() {
		if (instance == null) {
			instance = new CityDatabaseHelper(MyApplication.getInstance());
		}
		if (database == null || !database.isOpen()) {
			database = instance.getWritableDatabase();
		}
		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * 根据城市区域代码获取城市
	 */
	private static List<GroupList> getCitiesByRegion(String code) {
		List<GroupList> lists = new ArrayList<GroupList>();
		Cursor cursor = database.rawQuery("select distinct CITY_NAME, CITY_CODE from city where REGION_CODE=?", new String[]{code});
		if(cursor != null && cursor.moveToFirst()) {
			do {
				GroupList model = new GroupList();
				model.setFirst(cursor.getString(cursor.getColumnIndex("CITY_NAME")));
				model.setSecond(cursor.getString(cursor.getColumnIndex("CITY_CODE")));
				// Districts are loaded while this cursor is still open, at the cost of one extra
				// query per city.
				model.setGroups(getDistrictsByCity(model.getSecond()));
				lists.add(model);
			} while(cursor.moveToNext());
		}
		if(cursor != null) {
			cursor.close();
		}
		return lists;
	}
	/**
	 * 获取所有城市区域
	 */
	public static List<PhoneTags> getRegions() {
		List<PhoneTags> lists = new ArrayList<PhoneTags>();
		// distinct collapses repeated rows into one entry per region name and code pair.
		Cursor cursor = database.rawQuery("select distinct REGION_NAME, REGION_CODE from city", null);
		if(cursor != null && cursor.moveToFirst()) {
			do {
				PhoneTags tags = new PhoneTags();
				tags.setLabel(cursor.getString(cursor.getColumnIndex("REGION_NAME")));
				tags.setCode(cursor.getString(cursor.getColumnIndex("REGION_CODE")));
				// Each region triggers a city query and each city a district query; two regions
				// with three cities each cost 1 + 2 + 6 = 9 queries.
				tags.setEntries(getCitiesByRegion(tags.getCode()));;
				lists.add(tags);
			} while(cursor.moveToNext());
		}
		if(cursor != null) {
			cursor.close();
		}
		return lists;
	}
	/**
	 * 获取城市其下的区
	 */
	private static List<GroupItem> getDistrictsByCity(String code) {
		List<GroupItem> lists = new ArrayList<GroupItem>();
		Cursor cursor = database.rawQuery("select distinct DESTRICT_NAME, DESTRICT_CODE from city where CITY_CODE=?", new String[]{code});
		// A city with no districts yields an empty list, not null.
		if(cursor != null && cursor.moveToFirst()) {
			do {
				GroupItem model = new GroupItem();
				model.setFirst(cursor.getString(cursor.getColumnIndex("DESTRICT_NAME")));
				model.setSecond(cursor.getString(cursor.getColumnIndex("DESTRICT_CODE")));
				lists.add(model);
			} while(cursor.moveToNext());
		}
		if(cursor != null) {
			cursor.close();
		}
		return lists;
	}
}
