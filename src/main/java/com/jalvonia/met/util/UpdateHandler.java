/*
 * Runs on the looper of the thread that built the UpdateChecker, since the implicit Handler
 * constructor binds to that looper. Message 0 shows arg1 as a toast, and message 1 shows the
 * update dialog when an update was found.
 */
package com.jalvonia.met.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UpdateHandler extends Handler {
    private UpdateChecker checker;

    UpdateHandler(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
        case 0: {
            Toast.makeText(checker.context, "" + msg.arg1,
                    Toast.LENGTH_SHORT).show();
            break;
        }

        case 1: {
            if (checker.updateFound)
                checker.showUpdateDialog(checker.updateInfo);
            break;
        }

        default:
            break;
        }
    }
}
