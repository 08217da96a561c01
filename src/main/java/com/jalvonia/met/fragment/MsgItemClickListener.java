/*
 * Stores the tapped SMS entry on ReminderMsgFragment and posts a ReminderSelectContactsEvent
 * carrying it in the second slot with no contact.
 */
package com.jalvonia.met.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.event.ReminderSelectContactsEvent;
import com.jalvonia.met.model.StringHolder;

 final class MsgItemClickListener implements AdapterView.OnItemClickListener {
    private ReminderMsgFragment fragment;

    MsgItemClickListener(ReminderMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter's items must be StringHolder instances or this cast fails.
        fragment.selectedMessage = (StringHolder) fragment.adapter.getItem(position);
        if(TextUtils.isEmpty(fragment.selectedMessage.getFirst()))
        {
            fragment.selectedMessage.getSecond();
        }

        // The event is posted whether or not the entry's first value is empty.
        EventBus.getDefault().post(new ReminderSelectContactsEvent(null, fragment.selectedMessage));
    }
}
