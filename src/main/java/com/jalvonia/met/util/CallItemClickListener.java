/*
 * Handles a tap on one row of the number picker by dialing that row's number through
 * CommUtil.callNumber and then closing the picker dialog.
 */
package com.jalvonia.met.util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.easylink.view.dialog.ActionDialog;

final class CallItemClickListener implements AdapterView.OnItemClickListener {
    private Context context;
    private String numberArray[];
    private ActionDialog dialog;

    CallItemClickListener(Context context, String[] numberArray, ActionDialog dialog) {
        this.context = context;
        this.numberArray = numberArray;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes numberArray directly, which lines up because showNumberList builds
        // the list adapter from this same array.
        CommUtil.callNumber(context, numberArray[position]);
        dialog.dismiss();
    }
}
