/*
 * Removes a member from a label when its delete icon is tapped. It deletes the contact's link for
 * adapter.groupId through LabelDao, then posts a GroupLableEvent carrying the contact id and the
 * grid position.
 */
package com.jalvonia.met.adapter;

import android.view.View;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.database.LabelDao;
import com.jalvonia.met.event.GroupLableEvent;

final class GroupLabelClickListener implements View.OnClickListener {
	private ContactGridAdapter adapter;
	private int position;

	GroupLabelClickListener(ContactGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		LabelDao labeldao = LabelDao.getInstance(adapter.context);
		// The captured position must index adapter.contacts; only member cells show the icon.
		labeldao.removeContactFromLabel(adapter.contacts.get(position).getContactId(), adapter.groupId);
		int index = adapter.contacts.get(position).getContactId();
		GroupLableEvent deleteEvent = new GroupLableEvent(index,position);
		EventBus.getDefault().post(deleteEvent);
	}
}
