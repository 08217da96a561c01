/*
 * Lists the application's contact list as call-log rows for reminder selection, using a
 * CallLogAdapter bound once the view exists; a null or empty list leaves the ListView without an
 * adapter.
 */
package com.jalvonia.met.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.adapter.CallLogAdapter;
import com.jalvonia.met.model.PhoneNumberModel;

import java.util.List;

public class ReminderDialListFragment extends Fragment {
	private ListView listView;
	private CallLogAdapter adapter;
	private List<PhoneNumberModel> contacts;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.reminder_dial_list, null);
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
		// Found through the activity, so the calllog_list id must resolve to this list in the
		// activity's view tree.
		listView = (ListView) getActivity().findViewById(R.id.calllog_list);

		contacts = MyApplication.getContactList();
		if (contacts != null && contacts.size() > 0) {
			// The same list reaches the adapter twice, through the constructor and through
			// setCallRecords.
			adapter = new CallLogAdapter(getActivity(), contacts);
			adapter.setCallRecords(contacts);

			listView.setAdapter(adapter);
		}
	}
}
