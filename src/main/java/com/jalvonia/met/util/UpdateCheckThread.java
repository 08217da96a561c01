package com.jalvonia.met.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

final class UpdateCheckThread extends Thread {
    private UpdateChecker checker;

    private PackageManager packageManager;

    UpdateCheckThread(UpdateChecker checker, PackageManager packageManager) {
        this.checker = checker;
        this.packageManager = packageManager;
    }

    @Override
    public void run() {
        PackageInfo pi = null;
        try {
            pi = packageManager.getPackageInfo(checker.context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String version = pi.versionName;

        checker.updateInfo = checker.fetchUpdateInfo();
        if (checker.updateInfo != null) {
            if (checker.updateInfo.getVersion().compareTo(version) > 0) {
                checker.handler.sendEmptyMessage(1);
                checker.updateFound = true;
            }
        }
    }
}
