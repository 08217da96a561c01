/*
 * Reports a call-log record's number as a label to add, through the adapter's LabelCallback.
 */
package com.jalvonia.met.adapter;

import android.view.View;

import com.jalvonia.met.model.PhoneNumberModel;

final class CallClickListener implements View.OnClickListener {
    private CallLogAdapter adapter;
    private PhoneNumberModel contact;

    CallClickListener(CallLogAdapter paramCallLogAdapter, PhoneNumberModel paramContactModel) {
        this.adapter = paramCallLogAdapter;
        this.contact = paramContactModel;
    }

    @Override
    public final void onClick(View paramView) {
        // The adapter's listener must be set through setListener before any click, because it is
        // read without a null check.
        this.adapter.listener.onLabelAdded(this.contact.getNumber());
    }
}
