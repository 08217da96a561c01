/*
 * Stores and reads reminders in the remind table through the static database that getInstance
 * opens, so getInstance must be called before any static method. saveRemind inserts or updates a
 * whole reminder depending on whether it has an id, while updateRemind writes only the fields that
 * are set. insertRemindList adds a batch of type 1 reminders with author names taken from
 * PersonCardDao. Reads go through queryRemindsByType, which fills type 0 reminders directly and
 * hands other types to cursorToList, where JSON detail is turned into readable change text.
 */
package com.jalvonia.met.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.model.ReminderCodec;
import com.jalvonia.met.model.Reminder;
import com.jalvonia.met.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类名称：RemindDao
 * 类描述：提醒
 *
 */
public final class RemindDao extends CrmindDatabaseHelper{
	private static RemindDao instance;
	
	private RemindDao(Context context) {
		super(context);
	}

	/**
	 * Synchronized lazy singleton that also reopens the shared database if it was closed since the
	 * last call.
	 */
	public synchronized static RemindDao getInstance(Context ctx) {
		if(instance == null){
			instance = new RemindDao(ctx);
		}
		if (database == null || !database.isOpen()){
			database = instance.getWritableDatabase();
		}
		return instance;
	}

	/**
	 * With a null id the row is inserted, and the new row id, cast to int, is stored back as a
	 * string. Otherwise every column is overwritten on the row with that id. Author id and number
	 * are put only when present, so an update keeps their old values when they are missing.
	 */
	public static Reminder saveRemind(Reminder remind){
		ContentValues cv = new ContentValues();
		if (remind.getAuthorId() != null){
			cv.put("create_author_id", remind.getAuthorId());
		}
		if (!TextUtils.isEmpty(remind.getNumber())){
			cv.put("number", remind.getNumber());
		}
		cv.put("create_author_name", remind.getCreateAuthorName());
		cv.put("create_timestamp", remind.getCreateTimestamp());
		cv.put("delay_millsconds", remind.getDelayMillsconds());
		cv.put("type", remind.getType());
		cv.put("detail", remind.getDetail());
		cv.put("remind_timestamp", remind.getRemindTimestamp());
		cv.put("is_readed", remind.getIsReaded());
		cv.put("switch",remind.getReminderSwitch());
		if(remind.getId()==null){
			int id =(int) database.insert("remind", null, cv);
			remind.setId(id+"");
		}else{
			database.update("remind", cv, "_id=?",
					new String[] { remind.getId().toString()});
		}
		return remind;
	}
	
	/**
	 * Partial update: delay, number and detail are written only when set. Switch is written
	 * together with detail, so a reminder with empty detail keeps its old switch value.
	 */
	public static void updateRemind(Reminder remind){
		ContentValues cv = new ContentValues();
		
		if (remind.getDelayMillsconds() != null){
			cv.put("delay_millsconds", remind.getDelayMillsconds());
		}
		if(!TextUtils.isEmpty(remind.getDetail())){
			cv.put("detail", remind.getDetail());
			cv.put("switch", remind.getReminderSwitch());
		}
		if (!TextUtils.isEmpty(remind.getNumber())){
			cv.put("number", remind.getNumber());
		}
		String[] args = { remind.getId() };
		database.update("remind", cv, "_id =?", args);
	}
	
	/**
	 * 删除
	 * @param id
	 */
	public static void deleteRemind(String id) {
		database.delete("remind", "_id=?", new String[] { id });
	}
	/**
	 * 根据id获取提醒开关，不存在时返回-1
	 * @param id
	 * @return 
	 */
	public static int getSwitchById(String id){
		String[] args = { id };
		Cursor cursor = database.query("remind", null, "_id =?", args, null, null, null);
		int switchs=-1;
		if (cursor != null && cursor.moveToFirst()){
			switchs=cursor.getInt(cursor.getColumnIndex("switch"));
		}
		closeCursor(cursor);
		return switchs;
	}
	
	/**
	 * 按类型查询提醒，没有数据时返回null
	 * @param type 类型
	 * @return reminders
	 */
	public static List<Reminder> queryRemindsByType(Integer type){
		String[] s = {type.toString()};
		Cursor cursor = database.query("remind", null, 
				"type =?", s,
				null, null, "create_timestamp DESC",null);
		// Type 0 rows are mapped field by field, including switch, read flag and number, while
		// other types go to cursorToList. Both paths return null rather than an empty list when
		// nothing matches, and both close the cursor.
		if(type==0){
			List<Reminder> reminders = null;
			Reminder remind = null;
			if (cursor != null && cursor.moveToFirst()){
				reminders = new ArrayList<Reminder>();
				do{
					remind = new Reminder();
					remind.setId(cursor.getInt(cursor.getColumnIndex("_id")) +"");
					remind.setAuthorId(cursor.getInt(cursor.getColumnIndex("create_author_id")) +"");
					remind.setCreateAuthorName(cursor.getString(cursor.getColumnIndex("create_author_name")));
					remind.setCreateTimestamp(cursor.getLong(cursor.getColumnIndex("create_timestamp")));
					remind.setDelayMillsconds(cursor.getLong(cursor.getColumnIndex("delay_millsconds")));
					remind.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
					remind.setType(cursor.getInt(cursor.getColumnIndex("type")));
					remind.setRemindTimestamp(cursor.getLong(cursor.getColumnIndex("remind_timestamp")));
					remind.setIsReaded(cursor.getInt(cursor.getColumnIndex("is_readed")));
					remind.setReminderSwitch(cursor.getInt(cursor.getColumnIndex("switch")));
					remind.setNumber(cursor.getString(cursor.getColumnIndex("number")));
					reminders.add(remind);
				}while(cursor.moveToNext());
				
			}
			if (cursor != null) {
				cursor.close();
			}
			return reminders;
		}
		return cursorToList(cursor);
	}
	
	
	/**
	 * Returns N_ID of the newest reminder for this F_ID by remind_timestamp, or null when none
	 * exists.
	 */
	public static String getNidByFid(String f_id) {
		String[] args = { f_id };
			Cursor cursor = database.query("remind", new String[] { "N_ID" },
					"F_ID =?", args, null, null, "remind_timestamp DESC",
					null);
			String nId = null;
			if (cursor != null && cursor.moveToFirst()) {
				nId = cursor.getString(cursor.getColumnIndex("N_ID"));
			}
			closeCursor(cursor);
			return nId;
	}
	
	/**
	 * 插入消息列表
	 * @param list
	 */
	public static void insertRemindList(List<Reminder> list){
		// All rows go in one transaction. endTransaction in finally rolls every insert back if any
		// item throws. A friend without a local card is kept without an author name.
		database.beginTransaction();
        try
        {
        	for(Reminder item:list){
        		ContentValues cv = new ContentValues();
        		if (TextUtils.isEmpty(item.getAuthorId())){
        			cv.put("create_author_id", item.getAuthorId());
        		}
        		if (!TextUtils.isEmpty(item.getNumber())){
        			cv.put("number", item.getNumber());
        		}
        		cv.put("detail", item.getContent());
        		// Inserted reminders start unread and always get type 1, so they are read back
        		// through cursorToList rather than the type 0 branch.
        		cv.put("is_readed", 0);
        		cv.put("create_author_id", item.getAuthorId());
    			cv.put("FC_ID", item.getFcid());
    			cv.put("N_ID", item.getNid());
    			cv.put("type", 1);
    			cv.put("remind_timestamp", item.getRemindTimestamp());
    			PersonCardDao personCardDao = PersonCardDao
    					.getInstance(MyApplication.getInstance());
    			UserInfo user = personCardDao.findById(item.getFid());
    			cv.put("F_ID", item.getFid());
    			if (user != null)
    				cv.put("create_author_name", user.getName());
    			database.insert("remind", null, cv);
        	}
        	database.setTransactionSuccessful();
        }
        finally
        {
        	database.endTransaction();
        }
	}
	/**
     * cursor to List集合
     *
     * @param cursor
     * @return
     */
    private static List<Reminder> cursorToList(Cursor cursor) {
        // Reads FC_ID, F_ID and N_ID along with the raw detail, which is kept as old content. When
        // detail is JSON, the display content is built from it. A JSONException leaves content
        // unset, but the reminder is still added.
        List<Reminder> reminders = null;
        if (cursor != null && cursor.moveToFirst()) {
            reminders = new ArrayList<Reminder>();
            Reminder reminder = null;
            // 循环填充
            for (int i = 0; i < cursor.getCount(); i++) {
                reminder = new Reminder();
                cursor.moveToPosition(i);
                String create_author_id = cursor.getString(cursor.getColumnIndex("create_author_id"));
                String old_content = cursor.getString(cursor.getColumnIndex("detail"));
                String old_id = cursor.getString(cursor.getColumnIndex("_id"));
                String fcId = cursor.getString(cursor.getColumnIndex("FC_ID"));
                String fId = cursor.getString(cursor.getColumnIndex("F_ID"));
                String nId = cursor.getString(cursor.getColumnIndex("N_ID"));
                Long createTimestamp = cursor.getLong(cursor.getColumnIndex("create_timestamp"));
                reminder.setAuthorId(create_author_id);
                reminder.setOldContent(old_content);
                reminder.setId(old_id);
                reminder.setFcid(fcId);
                reminder.setFid(fId);
                reminder.setNid(nId);
                reminder.setCreateAuthorName(cursor.getString(cursor.getColumnIndex("create_author_name")));
                reminder.setCreateTimestamp(createTimestamp);
                reminder.setRemindTimestamp(cursor.getLong(cursor.getColumnIndex("remind_timestamp")));
                if (!TextUtils.isEmpty(old_content)){
                	try {
						JSONObject json = new JSONObject(old_content);
						reminder.setRemindsMap(ReminderCodec.toMap(json));
						StringBuilder sb=new StringBuilder();
						// Only keys found in Reminder.varToString produce text: each gets its
						// label plus 修改为: and its value on one line, except sex, which adds
						// nothing.
						for(Iterator iter = json.keys();iter!=null&&iter.hasNext();){
							String key=(String)iter.next();
							if(Reminder.varToString.containsKey(key)){
								if(!"sex".equals(key))
									sb.append(Reminder.varToString.get(key)+"修改为:");
								if("sex".equals(key)){
								}else if("designation".equals(key)){
									String tagsAll= json.optString(key,"");
									Pattern p = Pattern.compile("$");
									p.toString();
									if(!TextUtils.isEmpty(tagsAll)){
									// designation holds tags joined by $, so {"designation":"a$b"}
									// yields the label, 修改为:, then "a b " and a newline.
									String[] tags=tagsAll.split("\\$");
									for(String tag:tags){
										sb.append(tag+" ");
									}
									}else{
										sb.append(tagsAll);
									}
									sb.append("\n");
									continue;
								}else{
									sb.append(json.optString(key,"")).append("\n");
								}
								
							}
						}
							reminder.setContent(sb.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
                }
                reminders.add(reminder);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return reminders;
    }
}
