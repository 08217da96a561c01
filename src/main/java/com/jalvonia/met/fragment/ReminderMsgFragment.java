/*
 * Shows recent SMS messages from CommUtil for reminder selection; a tap goes to
 * MsgItemClickListener, which stores the entry in selectedMessage and posts it on the event bus.
 */
package com.jalvonia.met.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalvonia.met.R;
import com.jalvonia.met.adapter.DetailAdapter;
import com.jalvonia.met.model.StringHolder;
import com.jalvonia.met.util.CommUtil;

import java.util.List;

public class ReminderMsgFragment extends Fragment {

	private ListView listView;

	/**
	 * Package-visible, like selectedMessage, so MsgItemClickListener can read the tapped item.
	 */
	DetailAdapter adapter;

	StringHolder selectedMessage;
	private List<StringHolder> messages;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.reminder_msg_list, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.b_2.b("ReminderMsgFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.b_2.a("ReminderMsgFragment");
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) getActivity().findViewById(R.id.sms_list);

		messages = CommUtil.getRecentSms(getActivity());

		// Built anew on every view creation, unlike the reminder contacts fragment, which reuses
		// its adapter.
		adapter = new DetailAdapter(getActivity(), messages);

		listView.setAdapter(adapter);

        // 短信列表点击
		listView.setOnItemClickListener(new MsgItemClickListener(this));
	}
}
