/*
 * Dialog button handler that finishes the RecorderVideoActivity it was built with, whichever
 * button was pressed, without dismissing the dialog itself.
 */
package com.jalvonia.met.chat.activity;

import android.content.DialogInterface;

final class FinishOnClickListener
        implements DialogInterface.OnClickListener {
    FinishOnClickListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    private RecorderVideoActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
