/*
 * Launches a SyncTask on a new thread when none is marked running; the task clears the static flag
 * when it finishes.
 */
package com.jalvonia.met.background;

public final class SyncStarter {
    // Set while a SyncTask is running
    static volatile boolean started = false;

    public static boolean isStarted() {
        return started;
    }

    public final void start() {
        if (!started) {
            started = true;
            new Thread(new SyncTask(this)).start();
        }
    }
}
