/*
 * Binds rows of row_chat_history from EMConversation items. refresh swaps in a new list and
 * redraws, and bindItem fills each row. The digest comes from MessageAdapter.getDigest and the
 * time from ChatUtils.formatTimestamp.
 */
package com.jalvonia.met.chat.adapter;

import android.content.Context;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.jalvonia.met.R;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.chat.utils.ViewHolder;

import java.util.List;

/**
 * The conversations: the user, the last message and its time.
 */
public class ChatAllHistoryAdapter extends CommonAdapter {

	public ChatAllHistoryAdapter(Context context, List<EMConversation> conversations) {
		super(context, conversations, R.layout.row_chat_history);
	}

	public void refresh(List<EMConversation> conversations) {
		// The list is stored as given, not copied, so later changes the caller makes to it show on
		// the next redraw.
		items = conversations;
		notifyDataSetChanged();
	}

	@Override
	public void bindItem(ViewHolder holder, Object item) {
		EMConversation conversation = (EMConversation) item;
		EMMessage last = conversation.getLastMessage();
		holder.setText2(R.id.tv_name, conversation.getUserName());
		// A conversation without messages gets empty text and an empty time instead of reading the
		// null last message.
		holder.setText2(R.id.tv_message, last == null ? "" : MessageAdapter.getDigest(last));
		holder.setText2(R.id.message_time, last == null ? "" : ChatUtils.formatTimestamp(last.getMsgTime()));
	}
}
