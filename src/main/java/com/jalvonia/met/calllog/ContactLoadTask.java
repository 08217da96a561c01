/*
 * Runs one contact sync while holding the application object's monitor, then sorts the shared
 * group list with PyNameComparator when the sync succeeded and the list exists. The quick
 * new-contacts sync runs first, and the changed-contacts sync uses the stored update timestamp.
 * The load-finish and polling events are posted, and call-log entries get contact info, whatever
 * the sync result.
 */
package com.jalvonia.met.calllog;

import android.content.Context;
import android.support.v7.widget.AppHelper;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.database.CardDatabaseHelper;
import com.jalvonia.met.event.PeriodPollingEvent;
import com.jalvonia.met.event.SyncContactEvent;
import com.jalvonia.met.sort.PyNameComparator;

import java.util.Collections;

final class ContactLoadTask implements Runnable {
    private Context context;
    private CardDatabaseHelper callback;

    ContactLoadTask(Context context, CardDatabaseHelper callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Any code synchronizing on the same application object waits here, so the group list is
        // not sorted while another such block runs.
        synchronized (MyApplication.getInstance()) {
            String timestamp = AppHelper.getString(this.context, "contacts_update_timestamp");
            boolean inited;
            // Falls back to a full sync since the last update time when the quick load fails
            if (!(inited = ContactSyncHelper.syncNewContacts(this.context, this.callback))) {
                inited = ContactSyncHelper.syncChangedContacts(this.context, this.callback, timestamp);
            }

            if (inited && MyApplication.getInstance().getGroupList() != null) {
                Collections.sort(MyApplication.getInstance().getGroupList(), new PyNameComparator());
            }

            EventBus.getDefault().post(new SyncContactEvent(SyncContactEvent.SyncType.TYPE_LOADFINISH));
            EventBus.getDefault().post(new PeriodPollingEvent());
            CallLogHelper.applyContactInfo(MyApplication.getInstance());
        }
    }
}
