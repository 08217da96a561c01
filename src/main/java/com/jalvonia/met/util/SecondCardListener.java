/*
 * Click handler for the second SIM button in the dual-card call dialog, the counterpart of
 * FirstCardListener: it dials the stored number with SIM index 1, then closes the dialog.
 */
package com.jalvonia.met.util;

import android.content.Context;
import android.view.View;

import com.easylink.view.dialog.ActionDialog;

final class SecondCardListener implements View.OnClickListener {
    private Context context;
    private String number;
    private ActionDialog dialog;

    SecondCardListener(Context context, String number, ActionDialog dialog) {
        this.context = context;
        this.number = number;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SimOperatorHelper.callWithSim(context, number, 1);
        dialog.dismiss();
    }
}
