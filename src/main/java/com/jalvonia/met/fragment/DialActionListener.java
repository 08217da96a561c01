/*
 * Reacts to label callbacks from the dial list: onLabelRemoved opens ReminderNewActivity with the
 * given value as contactName, and onLabelAdded treats its value as a number, removing that contact
 * and refreshing the contacts adapter.
 */
package com.jalvonia.met.fragment;

import android.content.Intent;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.activity.ReminderNewActivity;
import com.jalvonia.met.adapter.LabelCallback;

final class DialActionListener implements LabelCallback {
    private BaseDialListFragment fragment;

    DialActionListener(BaseDialListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLabelRemoved(String number) {
        Intent intent = new Intent(MyApplication.getInstance(), ReminderNewActivity.class);
        intent.putExtra("contactName", number);
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public void onLabelAdded(String label) {
        fragment.removeContactByNumber(label);
        this.fragment.contactsAdapter.notifyDataSetChanged();
    }
}
