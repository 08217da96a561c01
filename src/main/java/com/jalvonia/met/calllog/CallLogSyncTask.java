/*
 * Merges calls newer than the shared list's first entry into MyApplication's shared list, holding
 * a lock on the application object. Log rows with a higher _id are read newest first, and only the
 * first row per number is used. That row refreshes an existing entry, or a new entry is built with
 * name, CallRecord and location, and both get a fresh count, latest id, duration, date and type.
 * When any row was found, the newest entry goes to ChatUtils.updateLatestCall and is posted as
 * UPLOAD_ONE, and the shared list is replaced by all entries sorted with DialTimeComparator;
 * LOAD_FINISH is posted whether or not rows were found.
 */
package com.jalvonia.met.calllog;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.support.v7.widget.AppHelper;
import android.text.TextUtils;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.database.NumberLocationDbHelper;
import com.jalvonia.met.event.SyncCallRecordsEvent;
import com.jalvonia.met.event.SyncCallRecordsEvent.SyncCallRecordsType;
import com.jalvonia.met.model.CallRecord;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.service.MettingService;
import com.jalvonia.met.sort.DialTimeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CallLogSyncTask implements Runnable {
	private MyApplication TalkingDataApp;
	private Context context;
	
	
	
	

	CallLogSyncTask(MyApplication TalkingDataApp, Context context) {
		this.TalkingDataApp = TalkingDataApp;
		this.context = context;
	}

	@Override
	public void run() {
		synchronized (TalkingDataApp)
		{
			Map<String, String> allRecords = new HashMap<String, String>();
			List<PhoneNumberModel> mobileList2 = new ArrayList<PhoneNumberModel>();
			// The id of the shared list's first entry is the lower bound for the query; with an
			// empty list it stays 0, so the whole log is read.
			long lastConversationId = Long.valueOf(0);
			if (MyApplication.getContactList().size() != 0) {
				lastConversationId = MyApplication.getContactList().get(0).getLastestCallslogId();// 对话ID
			}
			
		
			Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, 
					new String[] { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
							CallLog.Calls.DURATION, CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls._ID }, 
					CallLog.Calls._ID + ">?", 
					new String[] {""+lastConversationId}, 
					"date desc ");
			
			// Indexes existing entries by number, so a new call updates the same object the shared
			// list already holds.
			HashMap<String,PhoneNumberModel> localRecordMap2 = new HashMap<String,PhoneNumberModel>();
			
			if (MyApplication.getContactList() != null && MyApplication.getContactList().size() > 0) {

				for (PhoneNumberModel phoneNumberModel : MyApplication.getContactList()) {
					localRecordMap2.put(phoneNumberModel.getNumber(), phoneNumberModel);
				}
			
			}
			int callType=0;
			while (cursor != null && cursor.moveToNext()) {
					String number = cursor.getString(cursor.getColumnIndex("number"));
					// allRecords keeps only the first row per number in this batch, which is that
					// number's newest call.
					if (!allRecords.containsKey(number)) {
						PhoneNumberModel PhoneInfo=null;
						if (localRecordMap2.containsKey(number)) {
							//该电话号码是电话簿里面已经有的联系人所拥有的，则只需要复制引用这条联系人记录
							PhoneInfo=localRecordMap2.get(number);
						}else{
							// 该电话号码是电话簿里面没有的联系人所拥有的，则需要新建联系人记录到客户列表
							//设置电话号,设置姓名
							PhoneInfo = new PhoneNumberModel();
							PhoneInfo.setNumber(number);
							PhoneInfo.setName(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME)));
							
							//设置业务卡
							CallRecord shopModel = null;
							// Reads the same first_load_app flag as applyContactInfo but never
							// clears it.
							if (AppHelper.getBoolean(context, "first_load_app", true)) {
								shopModel=AppHelper.findCallRecord(PhoneInfo.getNumber(), context, 1);
							}else{
								shopModel=AppHelper.findCallRecord(number, context, 0);
							}
							
							if (shopModel != null && !TextUtils.isEmpty(shopModel.getName())) {
								PhoneInfo.setName(shopModel.getName());
								PhoneInfo.setFromTag(shopModel.getFromTag());
								PhoneInfo.setFromID(shopModel.getFromID());
								//如果是人脉的联系人
								if (1==shopModel.getFromTag()) {
									PhoneInfo.setContactId(shopModel.getFromID());
								}
							}
							
							PhoneInfo.setShopModel(shopModel);
							//设置归属地
							PhoneInfo.setNumberLocation(NumberLocationDbHelper.getInstance(context).queryLocation(number).toString());
							

						}
						// 更新拨打次数
						PhoneInfo.setCallscount(CallLogHelper.countCallsForNumber(context, number));
						// 更新最后通话的id
						PhoneInfo.setLastestCallslogId(cursor.getLong(cursor.getColumnIndex("_id")));

						PhoneInfo.setDuration(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION)));
						String dateString = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE));
						PhoneInfo.setDialTime(dateString);
						PhoneInfo.setTimeOnCR(ChatUtils.toTimeOnCr(dateString));
						CallLogHelper.setCallType(cursor, PhoneInfo);
						// callType is taken from the first row added, the newest call, and is
						// passed with that entry to updateLatestCall.
						if (mobileList2.isEmpty()) {
							callType = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
						}
						
						PhoneInfo.setFrom(context.getString(R.string.tv_callrecord));
						mobileList2.add(PhoneInfo);
						allRecords.put(number, "");
						// New entries join the map so the rebuilt shared list includes them.
						if (!localRecordMap2.containsKey(number)) {
							localRecordMap2.put(number, PhoneInfo);
						}
					}
			}
			if (cursor != null) {
				cursor.close();
			}
			if (mobileList2.size() > 0) {
				
				ChatUtils.updateLatestCall(callType,mobileList2.get(0));
				
				
				List<PhoneNumberModel> updateAndUploadList = new ArrayList<PhoneNumberModel>();
				updateAndUploadList.add(mobileList2.get(0));

				
				
				// The service flag is set to true before the UPLOAD_ONE event is posted.
				MettingService.running=true;
				

		    	
				SyncCallRecordsEvent event = new SyncCallRecordsEvent();
				event.setCallRecords(updateAndUploadList);
				event.setSyncCallRecordsType(SyncCallRecordsType.UPLOAD_ONE);
				EventBus.getDefault().post(event);
			}
			// The shared list is replaced only when new rows were found; the replacement holds
			// every earlier entry plus the new ones.
			if (mobileList2.size() > 0) {
				List<PhoneNumberModel> list = new ArrayList<PhoneNumberModel>();
				if (localRecordMap2.size() > 0) {
					list.addAll(localRecordMap2.values());
				}

				Collections.sort(list, new DialTimeComparator());
				MyApplication.getInstance().setContactList(list);
			}
			

			// 添加一个加载完毕的通知

			CallLogHelper.notifyLoadFinished();
		}
	}
}
