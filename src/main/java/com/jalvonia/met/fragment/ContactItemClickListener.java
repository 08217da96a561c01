/*
 * Stores the tapped contact on the reminder contacts fragment and broadcasts it on the event bus
 * with no message attached.
 */
package com.jalvonia.met.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.event.ReminderSelectContactsEvent;
import com.jalvonia.met.model.PhoneNumberModel;

 final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    private ReminderContactsListFragment fragment;

    ContactItemClickListener(ReminderContactsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedContact = (PhoneNumberModel) fragment.adapter.getItem(position);
        // The contact goes in the first slot and null in the second, the mirror of
        // MsgItemClickListener, which fills only the second slot.
        EventBus.getDefault().post(new ReminderSelectContactsEvent(fragment.selectedContact, null));
    }
}
