/*
 * Shows the application's group contact list for choosing a reminder contact, with a side index
 * bar that is hidden when the list is empty. Views are looked up through the host activity once
 * the fragment view exists, the adapter is built once and reused across view recreations, and a
 * row tap goes to ContactItemClickListener, which stores the choice in selectedContact and posts
 * it on the event bus.
 */
package com.jalvonia.met.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easylink.view.stickylistheaders.StickyListHeadersListView;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.adapter.ContactListAdapter;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.view.SideBar;

import java.util.List;

public class ReminderContactsListFragment extends Fragment {

    /**
     * Package-visible, like selectedContact and adapter, so ContactItemClickListener and
     * ReminderHandler can reach it.
     */
    StickyListHeadersListView listView;

    PhoneNumberModel selectedContact;
    private List<PhoneNumberModel> contacts;

    private SideBar sideBar;
    private TextView emptyText;

    private Handler handler = new ReminderHandler(this, getActivity());

    ContactListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reminder_contact_list, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.b_2.b("提醒列表");

    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.b_2.a("提醒列表");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (StickyListHeadersListView) getActivity().findViewById(R.id.contcat_list);
        sideBar = (SideBar) getActivity().findViewById(R.id.contact_sidebar);
        emptyText = (TextView) getActivity().findViewById(R.id.contact_empty_icon);
        sideBar.setListView(listView);
        sideBar.setOverlayView(emptyText);
        // contacts must be non-null, since size() is called on it below without a check.
        contacts = MyApplication.getInstance().getGroupList();

        // The adapter survives view recreation; only its contact list is replaced each time the
        // view is created.
        if (adapter == null) {
            MyApplication.getInstance();
            adapter = new ContactListAdapter(getActivity());
        }
        if (adapter != null && listView != null) {
            adapter.setContacts(contacts);
            listView.a(adapter);
        }
        if (contacts.size() == 0) {
            if (sideBar != null)
                sideBar.setVisibility(View.GONE);
        } else {
            if (sideBar != null)
                sideBar.setVisibility(View.VISIBLE);
        }

        // 联系人列表点击
        listView.a(new ContactItemClickListener(this));
    }

}
