/*
 * Places a call for a reminder row's call area. It dials the third space-separated token of the
 * reminder detail when that token passes PhoneNumberUtils.isGlobalPhoneNumber, and otherwise the
 * reminder's own number; when neither is usable it does nothing.
 */
package com.jalvonia.met.adapter;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;

import com.jalvonia.met.model.Reminder;
import com.jalvonia.met.util.CommUtil;

/**
 * 快速拨打
 *
 */
final class DialClickListener implements View.OnClickListener {
	
	private ReminderAdapter2 adapter;
	
	private Reminder reminder;
	
	DialClickListener(ReminderAdapter2 adapter, Reminder reminder) {
		super();
		this.adapter = adapter;
		this.reminder = reminder;
	}



	@Override
	public void onClick(View v) {
		// Fallback number, used when the detail's third space-separated token is no phone number.
		String number = reminder.getNumber();
		/*
		 * 提醒详情非空时优先取详情里的号码
		 */
		if(!TextUtils.isEmpty(reminder.getDetail())){
			String[] splitData = reminder.getDetail().split(" ");
			// "Call back 13800138000 today" splits into four tokens and dials token 2; a double
			// space adds an empty token and shifts the number's position.
			if(splitData.length>2 && PhoneNumberUtils.isGlobalPhoneNumber(splitData[2])){
				number = splitData[2];//详情中第三段为号码
				CommUtil.callNumber(adapter.context, number);
			}else{
				if(!TextUtils.isEmpty(number)){
					CommUtil.callNumber(adapter.context, number);
				}
			}
		}else{
			if(!TextUtils.isEmpty(number)){
				CommUtil.callNumber(adapter.context, number);
			}
		}//end if reminder detail not emtpy
	}
}
