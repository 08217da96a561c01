package com.jalvonia.met.fragment;

import com.jalvonia.met.adapter.ContactAdapter2;
import com.jalvonia.met.event.GroupSelectEvent;
import com.jalvonia.met.model.PhoneNumberModel;

import java.util.List;

/**
 * UI-thread part of a label selection: shows the label's members in the contact list. The
 * event's position (the label's row in the menu) goes to the adapter as its mode, so the menu row
 * shows its spinner while the photos load.
 */
final class GroupSelectUiRunnable implements Runnable {
    private ContactsListFragment fragment;
    private List<PhoneNumberModel> members;
    private GroupSelectEvent event;

    GroupSelectUiRunnable(ContactsListFragment fragment, List<PhoneNumberModel> members, GroupSelectEvent event) {
        this.fragment = fragment;
        this.members = members;
        this.event = event;
    }

    @Override
    public void run() {
        if (fragment.contactList == null) {
            return;
        }
        if (fragment.groupAdapter == null) {
            fragment.groupAdapter = new ContactAdapter2(fragment.context, members);
        }
        fragment.groupAdapter.setContactsInMode(members, event.getPosition());
        fragment.contactList.a(fragment.groupAdapter);
        fragment.groupAdapter.notifyDataSetChanged();
    }
}
