/*
 * Removes a call-log record when a click leaves its row checkbox checked.
 */
package com.jalvonia.met.adapter;

import android.view.View;

final class CheckClickListener2 implements View.OnClickListener {
    private CallLogAdapter adapter;
    private ContactViewHolder holder;
    private int position;

    CheckClickListener2(CallLogAdapter paramCallLogAdapter, ContactViewHolder paramContactViewHolder, int paramInt) {
        this.adapter = paramCallLogAdapter;
        this.holder = paramContactViewHolder;
        this.position = paramInt;
    }

    @Override
    public final void onClick(View paramView) {
        // The position is the one captured at bind time; unchecking does nothing, and
        // notifyDataSetChanged rebinds the rows with their shifted positions.
        if (this.holder.selectBox.isChecked()) {
            this.adapter.callRecords.remove(this.position);
            adapter.notifyDataSetChanged();
        }
    }
}
