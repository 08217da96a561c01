/*
 * Runs when the user accepts the update prompt. It closes the shared dialog, starts an
 * ApkDownloader with the checker's handler and context on the download URL from the parsed info,
 * and then clears UpdateChecker.updateDialog.
 */
package com.jalvonia.met.util;

import android.content.DialogInterface;

import com.jalvonia.met.view.ApkDownloader;

final class StartUpdateListener implements android.content.DialogInterface.OnClickListener {
    private UpdateChecker checker;

    private UpdateInfo info;

    StartUpdateListener(UpdateChecker checker, UpdateInfo info) {
        this.checker = checker;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateChecker.updateDialog.dismiss();

        ApkDownloader apkDownloader = new ApkDownloader(checker.handler, checker.context);
        apkDownloader.startDownload(info.getUrl());
        UpdateChecker.updateDialog = null;
    }
}
