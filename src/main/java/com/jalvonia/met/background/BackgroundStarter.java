package com.jalvonia.met.background;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.calllog.CallLogHelper;

public final class BackgroundStarter {
    // Set while a StarterTask is running, so only one runs at a time
    static volatile boolean started;

    /**
     * Runs only when no StarterTask is active and the call log holds at least one call.
     */
    public final synchronized void start() {
        if (!started && CallLogHelper.countAllCalls(MyApplication.getInstance()) > 0) {
            started = true;
            new Thread(new StarterTask()).start();
        }
    }
}
