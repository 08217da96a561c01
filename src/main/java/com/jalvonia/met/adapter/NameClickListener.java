/*
 * Reports a call-log record to the adapter's LabelCallback for label removal.
 */
package com.jalvonia.met.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jalvonia.met.model.PhoneNumberModel;

final class NameClickListener implements View.OnClickListener {
    private CallLogAdapter adapter;
    private PhoneNumberModel contact;

    NameClickListener(CallLogAdapter paramCallLogAdapter, PhoneNumberModel paramContactModel) {
        this.adapter = paramCallLogAdapter;
        this.contact = paramContactModel;
    }

    @Override
    public final void onClick(View paramView) {
        String name = this.contact.getName();
        // The name is sent when it is non-empty, otherwise the number; the adapter's listener must
        // already be set.
        String number = TextUtils.isEmpty(name) ? this.contact.getNumber() : name;
        this.adapter.listener.onLabelRemoved(number);
    }
}
