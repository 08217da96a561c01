/*
 * Hands a call-log record to ChatUtils.handleRecordAction, together with the adapter's context and
 * maxExpandDistance, when the row's count action is clicked.
 */
package com.jalvonia.met.adapter;

import android.view.View;

import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.model.PhoneNumberModel;

final class ChatClickListener implements View.OnClickListener {
    private CallLogAdapter adapter;
    private PhoneNumberModel contact;

    ChatClickListener(CallLogAdapter paramCallLogAdapter, PhoneNumberModel paramContactModel) {
        this.adapter = paramCallLogAdapter;
        this.contact = paramContactModel;
    }

    @Override
    public final void onClick(View paramView) {
    	ChatUtils.handleRecordAction(this.adapter.context, this.contact,this.adapter.maxExpandDistance);
    }
}
