/*
 * Click handler for the first SIM button in the dual-card call dialog: it dials the stored number
 * with SIM index 0 through SimOperatorHelper, then closes the dialog.
 */
package com.jalvonia.met.util;

import android.content.Context;
import android.view.View;

import com.easylink.view.dialog.ActionDialog;

final class FirstCardListener implements View.OnClickListener {
    private Context context;
    private String number;
    private ActionDialog dialog;

    FirstCardListener(Context context, String number, ActionDialog dialog) {
        this.context = context;
        this.number = number;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SimOperatorHelper.callWithSim(context, number, 0);
        dialog.dismiss();
    }
}
