package com.jalvonia.met.fragment;

import com.jalvonia.met.event.GroupSelectEvent;

/**
 * Worker-thread part of a label selection: filters the contacts by the event's label.
 */
final class GroupSelectWorker implements Runnable {
    private ContactsListFragment fragment;
    private GroupSelectEvent event;

    GroupSelectWorker(ContactsListFragment fragment, GroupSelectEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        fragment.handleGroupSelect(event);
    }
}
