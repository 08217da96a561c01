/*
 * Lists the chat SDK's conversations above an empty view. setupView builds the list and adapter.
 * loadData reads all conversations from EMChatManager, keeps those with a last message, sorts them
 * by that message's time and refreshes the adapter. onResume reloads the list, and a tap starts
 * ChatActivity with the conversation's user name.
 */
package com.jalvonia.met.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.jalvonia.met.R;
import com.jalvonia.met.chat.activity.ChatActivity;
import com.jalvonia.met.chat.adapter.ChatAllHistoryAdapter;
import com.jalvonia.met.fragment.BaseBottomFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The "消息" page: the conversations that hold messages, the newest first; a tap opens the chat.
 */
public class ChatAllHistoryFragment extends BaseBottomFragment implements AdapterView.OnItemClickListener {
	private ListView listView;
	private ChatAllHistoryAdapter adapter;

	@Override
	public void setupView(View contentView, Bundle savedInstanceState) {
		listView = (ListView) contentView.findViewById(R.id.list);
		listView.setEmptyView(contentView.findViewById(R.id.empty));
		// Starts with an empty list so the adapter exists before loadData fills it; loadData
		// returns early while it is null.
		adapter = new ChatAllHistoryAdapter(getActivity(), new ArrayList<EMConversation>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadData();
	}

	/**
	 * Lists the conversations again; before the view exists there is nothing to fill.
	 */
	@Override
	protected void loadData() {
		if (adapter == null) {
			return;
		}
		List<EMConversation> conversations = new ArrayList<EMConversation>();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			// Empty conversations are left out both for display and because the comparator reads
			// each last message.
			if (conversation.getLastMessage() != null) {
				conversations.add(conversation);
			}
		}
		Collections.sort(conversations, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation lhs, EMConversation rhs) {
				long left = lhs.getLastMessage().getMsgTime();
				long right = rhs.getLastMessage().getMsgTime();
				// An explicit comparison instead of subtracting: the difference of two long times
				// cast to an int could overflow and flip the order. A message at 2000 ms sorts
				// before one at 1000 ms.
				return left == right ? 0 : (left > right ? -1 : 1);
			}
		});
		adapter.refresh(conversations);
	}

	/**
	 * Back from a chat the list shows its newest message.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item at the tapped position is the conversation in the order loadData sorted.
		EMConversation conversation = (EMConversation) adapter.getItem(position);
		Intent intent = new Intent(getActivity(), ChatActivity.class);
		intent.putExtra("userId", conversation.getUserName());
		intent.putExtra("chatType", 1);
		startActivity(intent);
	}
}
