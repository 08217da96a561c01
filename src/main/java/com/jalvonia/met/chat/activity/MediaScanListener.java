/*
 * Media scanner client for RecorderVideoActivity: once connected it scans the recorded video file,
 * and when the scan completes it disconnects, closes the progress dialog and finishes the activity
 * with result -1 (RESULT_OK) and the scanned Uri in the "uri" extra.
 */
package com.jalvonia.met.chat.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.easemob.util.EMLog;

final class MediaScanListener
        implements MediaScannerConnection.MediaScannerConnectionClient {
    MediaScanListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    private RecorderVideoActivity activity;

    @Override
    public final void onMediaScannerConnected() {
        this.activity.mediaScanner.scanFile(this.activity.videoPath, "video/*");
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        EMLog.d("RecorderVideoActivity", "scanner completed");
        this.activity.mediaScanner.disconnect();
        this.activity.progressDialog.dismiss();
        this.activity.setResult(-1, this.activity.getIntent().putExtra("uri", uri));
        this.activity.finish();
    }
}
