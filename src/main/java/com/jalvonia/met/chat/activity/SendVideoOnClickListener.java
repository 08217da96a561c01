/*
 * Dismisses the dialog and then calls sendVideo(null) on the RecorderVideoActivity it holds,
 * whichever dialog button was pressed.
 */
package com.jalvonia.met.chat.activity;

import android.content.DialogInterface;

final class SendVideoOnClickListener
        implements DialogInterface.OnClickListener {
    SendVideoOnClickListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    private RecorderVideoActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.sendVideo(null);
    }
}
