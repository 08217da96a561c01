package com.jalvonia.met.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvonia.met.R;
import com.jalvonia.met.adapter.ReminderAdapter2;
import com.jalvonia.met.database.RemindDao;
import com.jalvonia.met.model.Reminder;

import java.util.List;

/**
 * The user's own reminders (type 0). They are read off the UI thread by ReminderDataLoader each
 * time the page resumes, so a reminder saved in ReminderNewActivity shows on return, and after a
 * long press deletes one.
 */
public class MyReminderFragment extends Fragment {
    List<Reminder> reminds;
    Context context;
    View loadingView;
    View emptyView;
    View guideView;
    View listView;
    ReminderAdapter2 adapter;

    public MyReminderFragment() {
    }

    public MyReminderFragment(Activity activity) {
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_reminder, container, false);
        context = getActivity();
        loadingView = view.findViewById(R.id.my_reminder_loading);
        emptyView = view.findViewById(R.id.my_reminder_empty);
        guideView = view.findViewById(R.id.my_reminder_guide);
        listView = view.findViewById(R.id.my_reminder_list);
        adapter = new ReminderAdapter2(context, reminds);
        ((ListView) listView).setAdapter(adapter);
        // a long press deletes the reminder (its alarm then finds no switch on) and reloads the list
        ((ListView) listView).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id) {
                RemindDao.deleteRemind(((Reminder) adapter.getItem(position)).getId());
                new Thread(new ReminderDataLoader(MyReminderFragment.this)).start();
                return true;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        new Thread(new ReminderDataLoader(this)).start();
    }
}
