/*
 * Starts an SMS to a call-log record's number through CommUtil.sendSms when the row's date action
 * is clicked, passing null as the second argument.
 */
package com.jalvonia.met.adapter;

import android.view.View;

import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.util.CommUtil;

final class DetailClickListener implements View.OnClickListener {
    private CallLogAdapter adapter;
    private PhoneNumberModel contact;

    DetailClickListener(CallLogAdapter paramCallLogAdapter, PhoneNumberModel paramContactModel) {
        this.adapter = paramCallLogAdapter;
        this.contact = paramContactModel;
    }

    @Override
    public final void onClick(View paramView) {
    	CommUtil.sendSms(this.adapter.context,null,this.contact.getNumber());
    }
}
