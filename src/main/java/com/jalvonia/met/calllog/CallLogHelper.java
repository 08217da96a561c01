/*
 * Reads the device call log through the ContentResolver and turns its rows into PhoneNumberModel
 * entries. It can build one entry per distinct number with a call count, one entry per call for a
 * single number, or plain counts, and it can delete a number's calls. applyContactInfo fills
 * location, name and CallRecord on the list held by MyApplication, then posts SyncCallRecordsEvent
 * LOAD_FINISH on the EventBus. startSyncThread hands incremental syncing to CallLogSyncTask on a
 * new thread. Separately, each instance holds a pair of int bounds whose order can be swapped,
 * where Integer.MIN_VALUE means a side was not given.
 */
package com.jalvonia.met.calllog;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.support.v7.widget.AppHelper;
import android.text.TextUtils;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.event.SyncCallRecordsEvent;
import com.jalvonia.met.event.SyncCallRecordsEvent.SyncCallRecordsType;
import com.jalvonia.met.model.CallRecord;
import com.jalvonia.met.model.CityModel;
import com.jalvonia.met.model.PhoneNumberModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CallLogHelper
{
	/**
	 * Effective bounds, already swapped when reversed is true; getFirst and getSecond return them
	 * as stored.
	 */
	private int first =0;
	private int second =0;
	
	/**
	 * Last pair passed to setBounds, kept unswapped so setReversed can reapply it in either order;
	 * MIN_VALUE marks a side that was not given.
	 */
	private int rawFirst = Integer.MIN_VALUE;
	private int rawSecond = Integer.MIN_VALUE;
	/**
	 * Fallbacks from setDefaults, used when a raw side is MIN_VALUE or when no raw pair is held.
	 */
	private int defaultFirst = 0;
	private int defaultSecond = 0;
	private boolean reversed = false;
	/**
	 * Set by setBounds and cleared by setDefaults; it decides whether setReversed rebuilds from
	 * the raw pair or from the defaults.
	 */
	private boolean hasRaw = false;
	
	
	/**
	 * 通话记录类型
	 * @param type
	 * @return
	 */
	public static List<PhoneNumberModel> filterByType(int type)
	{
		// Collects entries of the shared contact list whose stored call type code equals type,
		// such as CallLog.Calls.MISSED_TYPE as set by setCallType; the result is empty when the
		// shared list is null or empty.
		List<PhoneNumberModel> list = new ArrayList<PhoneNumberModel>();
		if (MyApplication.getContactList() != null && MyApplication.getContactList().size() > 0) {
			for (PhoneNumberModel numberModel : MyApplication.getContactList()) {

				
				if (type == numberModel.getCallsType()) {
					list.add(numberModel);
				}
			


			}
		}
		return list;
	}
	
	
	/**
	 * Rows arrive newest first, so the first row seen for a number fills name, duration, date and
	 * id, and later rows for that number only raise callscount. Example: rows A, B, A give two
	 * entries, A with count 2 carrying its newest call's fields.
	 */
	public static List<PhoneNumberModel> loadCallLog(Context context) {
        Map<String, Integer> map = new HashMap<String, Integer>();
        List<PhoneNumberModel> list = new ArrayList<PhoneNumberModel>();
        String[] reqColsOfCallLogs = new String[] { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
                CallLog.Calls.DURATION, CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls._ID };
        ContentResolver cr = context.getContentResolver();

        Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI, reqColsOfCallLogs, null, null, "date desc");
        while (cursor != null && cursor.moveToNext()) {
            String  number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            if (!map.containsKey(number)) {
                PhoneNumberModel callsLogInfo = new PhoneNumberModel();
                callsLogInfo.setNumber(number);
                callsLogInfo.setName(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME)));
                callsLogInfo.setDuration(""+cursor.getInt(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION)));
                String dateString = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE));
                callsLogInfo.setDialTime(dateString);
                callsLogInfo.setTimeOnCR(ChatUtils.toTimeOnCr(dateString));
                callsLogInfo.setLastestCallslogId(cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls._ID)));
                callsLogInfo.setCallscount(1);
                setCallType(cursor,callsLogInfo);
                list.add(callsLogInfo);
                // The stored index is list.size() - 1, the position of the entry just added, which
                // the else branch uses to bump the count.
                map.put(number, list.size() - 1);
            } else {
                int index = map.get(number);
                int count = list.get(index).getCallscount() + 1;
                list.get(index).setCallscount(count);
            }
        }

        if (cursor != null) {// 关闭游标  
            cursor.close();
        }
        return list;
    }
	/**
	 * Returns one entry per call to num, newest first, with no merging by number.
	 */
	public static List<PhoneNumberModel> loadCallsForNumber(Context context, String num) {

        List<PhoneNumberModel> list = new ArrayList<PhoneNumberModel>();
        // When the shared list is null it is set to the same list object this method fills and
        // returns, so the shared list then holds these rows.
        if (MyApplication.getInstance().getContactList() == null) {
			MyApplication.getInstance().setContactList(list);
		}
		
        String[] reqColsOfCallLogs = new String[] { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
                 CallLog.Calls.DURATION, CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls._ID };
        ContentResolver cr = context.getContentResolver();
        // Spaces and dashes are removed before the exact NUMBER match, e.g. "123-45 6" is queried
        // as "123456".
        num = num.replaceAll(" ", "").replaceAll("-","");
        String[] selectionArgs =new String[]{num}; 
        Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI, reqColsOfCallLogs, Calls.NUMBER+"=?", selectionArgs, "date desc limit 2147483647");
        while (cursor != null && cursor.moveToNext()) {
           
            PhoneNumberModel callsLogInfo = new PhoneNumberModel();
            // Each entry keeps the stripped num rather than the NUMBER column value.
            callsLogInfo.setNumber(num);
            callsLogInfo.setName(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME)));
            callsLogInfo.setId(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls._ID)));
            callsLogInfo.setDuration(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION)));
            callsLogInfo.setDialTime(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE)));
            setCallType(cursor,callsLogInfo);
            callsLogInfo.setFrom(context.getString(R.string.tv_callrecord));
            list.add(callsLogInfo);
           
        }

        if (cursor != null) {// 关闭游标  
            cursor.close();
        }
		
        return list;
    }
	
	
	
	/**
	 * Posts LOAD_FINISH carrying no records; CallLogSyncTask calls this at the end of every run.
	 */
	public static void notifyLoadFinished() {
		SyncCallRecordsEvent event = new SyncCallRecordsEvent(SyncCallRecordsType.LOAD_FINISH);
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Each call starts a new thread; tasks given the same application object run one after another
	 * because the task locks on it.
	 */
	public static void startSyncThread(Context context, MyApplication TalkingDataApp) {
		new Thread(new CallLogSyncTask(TalkingDataApp, context)).start();
	}

    
    /**
     * Stores the raw TYPE code, which filterByType matches on, and a fixed label for missed,
     * outgoing and incoming calls, with a fourth label for any other code.
     */
    static void setCallType(Cursor cursor, PhoneNumberModel callsLogInfo) {
        int callTypeCode = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
        callsLogInfo.setCallsType(callTypeCode);
        switch (callTypeCode) {
            case CallLog.Calls.MISSED_TYPE:
            	callsLogInfo.setDialType("未接");
                break;
            case CallLog.Calls.OUTGOING_TYPE:
            	callsLogInfo.setDialType("呼出");
                break;
            case CallLog.Calls.INCOMING_TYPE:
            	callsLogInfo.setDialType("已接");
                break;
            default:
            	callsLogInfo.setDialType("未知");
        }
    }
    
    
    
    public static int countAllCalls(Context context) {
        String[] reqColsOfCallLogs = new String[] { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
                CallLog.Calls.DURATION, CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls._ID };
        ContentResolver cr = context.getContentResolver();

       
        Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI, reqColsOfCallLogs, null, null, "date desc");

        int count = 0;
        // moveToFirst is false on an empty cursor, so count stays 0; a null cursor also gives 0.
        if (cursor!=null&&cursor.moveToFirst()) {
			count = cursor.getCount();
		}
        if (cursor!=null) {
			cursor.close();
		}
        return count;
    }
    /**
     * Uses the same space and dash stripping as loadCallsForNumber and returns 0 for a null or
     * empty cursor; CallLogSyncTask uses it for callscount.
     */
    public static int countCallsForNumber(Context context, String num) {
        int numberOfCalls = 0;
        
        String[] reqColsOfCallLogs = new String[] { CallLog.Calls.NUMBER };
        ContentResolver cr = context.getContentResolver();
        String[] selectionArgs =new String[]{num.replaceAll(" ","").replaceAll("-","")}; 
        Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI, reqColsOfCallLogs, Calls.NUMBER+"=?", selectionArgs, null);

        if (cursor!=null&&cursor.moveToFirst()) {
			numberOfCalls = cursor.getCount();
			if (cursor!=null) {
				cursor.close();
			}
			return numberOfCalls;
		}
        if (cursor!=null) {
			cursor.close();
		}
        return 0;
    }

	/**
	 * 根据手机号删除对应的呼叫记录
	 * 
	 * @param context
	 * @param num
	 * @return
	 */
	public static int deleteCallsForNumber(Context context, String num) {
		ContentResolver cr = context.getContentResolver();
		// num is matched without stripping, so only rows stored in exactly that form are removed;
		// the result is the number of rows deleted.
		return cr.delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER + "=?", new String[] { num + "" });
	}

	/**
	 * 给list数据设置鞥城市标示，，姓名 和来源
	 */
	public static void applyContactInfo(Context context) {
	// 设置城市地点字段
	for (int i = 0; i < MyApplication.getContactList().size(); i++) {
		// Every entry of the shared list is updated in place, so holders of that list see the
		// changes.
		PhoneNumberModel numberInfo = MyApplication.getContactList().get(i);
		CityModel cityModel = ChatUtils.findCityByNumber(numberInfo.getNumber());
		// A city name from the number lookup wins; otherwise numbers starting with 400, numbers
		// five characters long, or 118114 get the hotline label, and all others get the local
		// label.
		if (cityModel != null && !TextUtils.isEmpty(cityModel.getName())) {
			numberInfo.setNumberLocation(cityModel.getName());
		} else {

			// 400电话
			if (numberInfo.getNumber().startsWith("400") ||
					// 短号
					numberInfo.getNumber().length() == 5
					// 客服热线
					|| numberInfo.getNumber().equals("118114")) {
				numberInfo.setNumberLocation("全国热线");
			} else {

				numberInfo.setNumberLocation("本地电话");
			}
		}	
		
		CallRecord shopModel = null;
		
		// first_load_app reads as true until this method stores false after the loop, so only the
		// first completed run passes 1 to findCallRecord and later runs pass 0.
		if (AppHelper.getBoolean(context, "first_load_app", true)) {
			shopModel=AppHelper.findCallRecord(numberInfo.getNumber(), context, 1);
		}else{
			shopModel=AppHelper.findCallRecord(numberInfo.getNumber(), context, 0);
		}
		
		
		// Name, source id and tag are copied only when the record has a non-empty name; the url is
		// copied only for tag 2.
		if (shopModel != null && !TextUtils.isEmpty(shopModel.getName())) {
			numberInfo.setName(shopModel.getName());
			numberInfo.setFromID(shopModel.getFromID());
			numberInfo.setFromTag(shopModel.getFromTag());
			if (2==shopModel.getFromTag()) {
				numberInfo.setUrl(shopModel.getUrl());
			}
		}
		shopModel.setTel(numberInfo.getNumber());
		// The record is attached even when its name is empty.
		numberInfo.setShopModel(shopModel);
		
		// After the sixth entry is filled, one LOAD_FINISH is posted early, in addition to the one
		// posted after the loop.
		if (5==i) {
			EventBus.getDefault().post(new SyncCallRecordsEvent(SyncCallRecordsEvent.SyncCallRecordsType.LOAD_FINISH));
		}
	}
	
	AppHelper.putBoolean(context, "first_load_app", false);
	
	EventBus.getDefault().post(new SyncCallRecordsEvent(SyncCallRecordsEvent.SyncCallRecordsType.LOAD_FINISH));
	}
	
	
	
	/**
	 * With reversed set, the second argument goes to first and the first argument to second; a
	 * MIN_VALUE side leaves that field unchanged. Example: reversed, setBounds(3, MIN_VALUE) keeps
	 * first and sets second to 3.
	 */
	public final void setBounds(int first, int second)
	{
		rawFirst = first;
		rawSecond = second;
		hasRaw = true;
		
		if (reversed)
		{
			if (second != Integer.MIN_VALUE)
			{
				this.first = second;
			}
			if (first != Integer.MIN_VALUE)
			{
				this.second = first;
			}
		}
		else 
		{
			if (first != Integer.MIN_VALUE)
			{
				this.first = first;
			}
			if (second != Integer.MIN_VALUE)
			{
				this.second = second;
			}
		}
	}
	
	/**
	 * Acts only on a change of state; it rebuilds both fields from the raw pair in the new order,
	 * filling MIN_VALUE sides from the defaults. Example: raw (3, MIN_VALUE), defaults (0, 9),
	 * reversing gives first 0 and second 3.
	 */
	public final void setReversed(boolean reversed)
	{
		if (reversed != this.reversed)
		{
			this.reversed = reversed;
			if (hasRaw)
			{
				if (reversed)
				{
					this.first = rawSecond != Integer.MIN_VALUE ? rawSecond : defaultFirst; 
					this.second = rawFirst != Integer.MIN_VALUE ? rawFirst : defaultSecond; 
				}
				else 
				{
					this.first = rawFirst != Integer.MIN_VALUE ? rawFirst : defaultFirst; 
					this.second = rawSecond != Integer.MIN_VALUE ? rawSecond : defaultSecond; 
				}
			}
			else 
			{
				first = defaultFirst;
				second = defaultSecond;
			}
		}
	}
	
	public final int getFirst()
	{
		return first;
	}
	
	/**
	 * Clearing hasRaw makes later setReversed calls use defaults only; a MIN_VALUE side keeps its
	 * old default and current value.
	 */
	public final void setDefaults(int first, int second)
	{
		hasRaw = false;
		
		if (first != Integer.MIN_VALUE)
		{
			defaultFirst = first;
			this.first = defaultFirst;
		}
		if (second != Integer.MIN_VALUE)
		{
			defaultSecond = second;
			this.second = defaultSecond;
		}
	}
	
	public final int getSecond()
	{
		return second;
	}
	
	/**
	 * Undoes the swap, so it returns the value passed as setBounds' first argument. Example:
	 * setReversed(true), setBounds(1, 2) makes getFirst 2 and getPrimary 1.
	 */
	public final int getPrimary()
	{
		return reversed ? second : first;
	}
	
	public final int getSecondary()
	{
		return reversed ? first : second;
	}
	
}
