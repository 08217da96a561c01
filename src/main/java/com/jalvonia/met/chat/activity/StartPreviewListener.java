/*
 * Dialog button handler that restarts the camera preview in RecorderVideoActivity: it opens the
 * camera if none is held, attaches the activity's surface holder, starts the preview and then
 * notifies the activity.
 */
package com.jalvonia.met.chat.activity;

import android.content.DialogInterface;

import com.easemob.util.EMLog;

import java.io.IOException;

final class StartPreviewListener
        implements DialogInterface.OnClickListener {
    StartPreviewListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    private RecorderVideoActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.activity.camera == null)
            this.activity.openCamera();
        try {
            this.activity.camera.setPreviewDisplay(this.activity.surfaceHolder);
            this.activity.camera.startPreview();
            this.activity.onPreviewStarted();
            return;
        } catch (IOException e) {
            EMLog.e("video", "start preview fail " + e.getMessage());
        }
    }
}
