/*
 * Runnable that raises its thread priority, runs CallLogHelper.applyContactInfo on the
 * application, then clears BackgroundStarter's flag.
 */
package com.jalvonia.met.background;

import android.os.Process;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.calllog.CallLogHelper;

final class StarterTask implements Runnable {

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);
        CallLogHelper.applyContactInfo(MyApplication.getInstance());
        // Cleared last, so BackgroundStarter.start can launch another task only after this work
        // returns.
        BackgroundStarter.started = false;
    }
}
