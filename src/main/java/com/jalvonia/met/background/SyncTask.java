/*
 * Background-priority runnable that gets the CardDatabaseHelper instance and loads all contacts
 * through ContactSyncHelper. It then clears SyncStarter.started, so start may launch another task.
 */
package com.jalvonia.met.background;

import android.os.Process;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.calllog.ContactSyncHelper;
import com.jalvonia.met.database.CardDatabaseHelper;

final class SyncTask implements Runnable {
    private SyncStarter starter;

    SyncTask(SyncStarter starter) {
        this.starter = starter;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        MyApplication application = MyApplication.getInstance();
        // The helper is obtained before contacts load; its return value is not kept.
        CardDatabaseHelper.getInstance(MyApplication.getInstance());
        ContactSyncHelper.loadAllContacts(application);
        SyncStarter.started = false;
    }
}
