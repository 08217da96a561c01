/*
 * Opens the mark-category popup for a call-log record, after first making sure that the number has
 * a stored mark.
 */
package com.jalvonia.met.adapter;

import android.app.Activity;
import android.view.View;

import com.jalvonia.met.model.MarkInfo;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.view.CategoryPopupWindow;

final class ExpandClickListener2 implements View.OnClickListener {
    private CallLogAdapter adapter;
    private ContactViewHolder holder;
    private PhoneNumberModel contact;

    ExpandClickListener2(CallLogAdapter paramCallLogAdapter, PhoneNumberModel paramContactModel, ContactViewHolder paramContactViewHolder) {
        this.adapter = paramCallLogAdapter;
        this.contact = paramContactModel;
        this.holder = paramContactViewHolder;
    }

    @Override
    public final void onClick(View paramView){
    	// A mark of type 1 is inserted only when none exists yet, so repeated clicks add no second
    	// record for the same number.
    	if (this.adapter.dataHelper.findMarkByNumber(this.contact.getNumber()) == null) {
            MarkInfo localMarkInfo = new MarkInfo();
            localMarkInfo.setType(1);
            localMarkInfo.setNumber(this.contact.getNumber());
            this.adapter.dataHelper.insertMark(localMarkInfo);
        }
        // The popup gets the row's number view and is kept in the adapter's popupWindow field; the
        // adapter's context must be an Activity for this cast.
        this.adapter.popupWindow = new CategoryPopupWindow((Activity)this.adapter.context, this.contact, this.holder.numberText);
        this.adapter.popupWindow.showAtLocation(this.holder.subtitleText, 81, 0, 0);
    }
}
