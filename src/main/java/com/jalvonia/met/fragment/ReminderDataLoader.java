/*
 * Loads type-0 reminders from RemindDao into the fragment on the calling thread, then, if the
 * fragment still has an activity, posts ReminderUiUpdater to the UI thread to show them.
 */
package com.jalvonia.met.fragment;

import android.app.Activity;

import com.jalvonia.met.database.RemindDao;

 final class ReminderDataLoader implements Runnable {
    final MyReminderFragment fragment;

    ReminderDataLoader(MyReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.reminds = RemindDao.getInstance(fragment.context).queryRemindsByType(0);
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ReminderUiUpdater(this));
    }
}
