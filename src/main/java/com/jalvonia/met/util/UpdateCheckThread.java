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
            if (compareVersions(checker.updateInfo.getVersion(), version) > 0) {
                checker.updateFound = true;
                checker.handler.sendEmptyMessage(1);
            }
        }
    }

    /* 版本号按点分隔的各段数字比较：1.10 比 1.9 新 */
    private static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = number(x, i) - number(y, i);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.length() == 0 ? 0 : Integer.parseInt(digits);
    }
}
