/*
 * Closes the shared update prompt from its negative button and clears UpdateChecker.updateDialog,
 * so no stale dialog reference stays behind.
 */
package com.jalvonia.met.util;

import android.content.DialogInterface;

final class CancelUpdateListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateChecker.updateDialog.dismiss();
        UpdateChecker.updateDialog = null;
    }
}
