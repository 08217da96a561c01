/*
 * Fills a ListView with reminders of type 1. The view is returned at once with an empty adapter, a
 * background thread queries RemindDao, and the result is posted back to the UI thread, where it
 * fills the adapter and decides whether the empty view shows.
 */
package com.jalvonia.met.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalvonia.met.R;
import com.jalvonia.met.adapter.ReminderAdapter;
import com.jalvonia.met.database.RemindDao;
import com.jalvonia.met.model.Reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends' reminders (type 1, pushed card changes). They are read off the UI thread when the
 * view is created; each row can open the friend's card or apply the change.
 */
public class FriendReminderFragment extends Fragment {
    private Context context;
    private ListView listView;
    private View emptyView;
    private ReminderAdapter adapter;

    public FriendReminderFragment() {
    }

    public FriendReminderFragment(Activity activity) {
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_reminder, container, false);
        // Taken again from the attached activity, so the value given to the Activity constructor
        // is only used until the view is built, and the no-arg constructor leaves it null until
        // here.
        context = getActivity();
        listView = (ListView) view.findViewById(R.id.friend_reminder_list);
        emptyView = view.findViewById(R.id.friend_reminder_empty);
        // The adapter starts empty so the list is attached before any data arrives; the query
        // result is added to it later.
        adapter = new ReminderAdapter(context, new ArrayList<Reminder>());
        listView.setAdapter(adapter);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The DAO is obtained with the context first, because queryRemindsByType is static
                // and takes no context.
                RemindDao.getInstance(context);
                final List<Reminder> list = RemindDao.queryRemindsByType(1);
                Activity activity = getActivity();
                // If the fragment was detached while the query ran, there is no activity to post
                // to, so the result is dropped.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty result shows the empty view. Otherwise the rows are put
                        // in front of what the adapter already holds.
                        if (list != null && list.size() > 0) {
                            adapter.prependReminders(list);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }).start();
        return view;
    }
}
