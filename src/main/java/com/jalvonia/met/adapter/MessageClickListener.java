/*
 * Opens an SMS for a reminder row's message area, choosing the number the way DialClickListener
 * does: the detail's third space-separated token when it is a valid global phone number, else the
 * reminder's own number, else nothing.
 */
package com.jalvonia.met.adapter;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;

import com.jalvonia.met.model.Reminder;
import com.jalvonia.met.util.CommUtil;

/**
 * 快速发送短信
 */
final class MessageClickListener implements View.OnClickListener {
	
	private ReminderAdapter2 adapter;
	private Reminder reminder;
	
	MessageClickListener(ReminderAdapter2 adapter, Reminder reminder) {
		super();
		this.adapter = adapter;
		this.reminder = reminder;
	}



	@Override
	public void onClick(View v) {
		// Kept unless the detail supplies a valid number.
		String number = reminder.getNumber();
		/*
		 * 提醒详情非空时优先取详情里的号码
		 */
		if(!TextUtils.isEmpty(reminder.getDetail())){
			String[] splitData = reminder.getDetail().split(" ");//获取提醒信息里面的电话号码
			if(splitData.length>2 && PhoneNumberUtils.isGlobalPhoneNumber(splitData[2])){
				number = splitData[2];//详情中第三段为号码
				CommUtil.sendSms(adapter.context, null, number);
			}else{
				if(!TextUtils.isEmpty(number)){
					CommUtil.sendSms(adapter.context, null, number);
				}
			}
		}else{
			if(!TextUtils.isEmpty(number)){
				CommUtil.sendSms(adapter.context, null, number);
			}
		}//end if reminder detail not emtpy
	}

}
