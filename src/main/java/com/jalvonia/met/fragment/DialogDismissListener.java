package com.jalvonia.met.fragment;

import android.view.View;

import com.easylink.view.ConfirmDialog;

/**
 * Negative button of a confirm dialog: closes it and does nothing else.
 */
final class DialogDismissListener implements View.OnClickListener {
    private ConfirmDialog dialog;

    DialogDismissListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
