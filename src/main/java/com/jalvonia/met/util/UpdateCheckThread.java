/*
 * Background thread that compares the installed versionName with the version in the fetched update
 * info. When the remote version is newer, it sets updateFound and posts message 1 to the checker's
 * handler, so the prompt is shown on the handler's thread. The network fetch happens here, off the
 * thread that called checkUpdate.
 */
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

    /**
     * Compares the dot-separated parts from left to right, padding the shorter string with "0".
     * For example, "1.10" beats "1.9" because 10 > 9, and "1.2" equals "1.2.0". When the two parts
     * are not both numbers, it falls back to String.compareTo.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            String sa = i < pa.length ? pa[i] : "0";
            String sb = i < pb.length ? pb[i] : "0";
            int c;
            try {
                long la = Long.parseLong(sa);
                long lb = Long.parseLong(sb);
                c = la < lb ? -1 : (la == lb ? 0 : 1);
            } catch (NumberFormatException e) {
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
