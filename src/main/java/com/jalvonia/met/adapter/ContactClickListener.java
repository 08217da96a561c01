/*
 * Handles a tap on a call-log contact. When the adapter's fromList flag is false, it dials the
 * contact's number through CommUtil; otherwise it posts a ReminderSelectContactsEvent for the
 * contact on the default EventBus.
 */
package com.jalvonia.met.adapter;

import android.text.TextUtils;
import android.view.View;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.event.ReminderSelectContactsEvent;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.util.CommUtil;

final class ContactClickListener implements View.OnClickListener{
	private CallLogAdapter adapter;
	private PhoneNumberModel contact;

	ContactClickListener(CallLogAdapter adapter,PhoneNumberModel contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	@Override
	public final void onClick(View v) {
		if (!adapter.fromList) {
			CommUtil.callNumber(adapter.context, contact.getNumber());
		} else {
			if (TextUtils.isEmpty(contact.getName())) {
				EventBus.getDefault().post(new ReminderSelectContactsEvent(contact,null));
			} else {
				EventBus.getDefault().post(new ReminderSelectContactsEvent(contact,null));
			}
		}
	}
	
}
