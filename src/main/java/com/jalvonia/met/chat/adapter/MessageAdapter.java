/*
 * Binds rows of row_chat_message from EMMessage items. bindItem aligns the row by direction and
 * writes the time with a status suffix. It then shows either the image view with a picture's local
 * file or the text view with getDigest. getDigest is static and also supplies the last-message
 * line in ChatAllHistoryAdapter.
 */
package com.jalvonia.met.chat.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.jalvonia.met.R;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.chat.utils.ViewHolder;

import java.io.File;
import java.util.List;

/**
 * The messages of a conversation, oldest first: sent ones on the right, received ones on the left;
 * a picture is shown itself, other messages as text.
 */
public class MessageAdapter extends CommonAdapter {

	public MessageAdapter(Context context, List<EMMessage> messages) {
		super(context, messages, R.layout.row_chat_message);
	}

	public void refresh(List<EMMessage> messages) {
		items = messages;
		notifyDataSetChanged();
	}

	@Override
	public void bindItem(ViewHolder holder, Object item) {
		// The cast below takes the row layout's root to be a LinearLayout.
		EMMessage message = (EMMessage) item;
		((LinearLayout) holder.getConvertView()).setGravity(
				message.getDirect() == EMMessage.Direct.SEND ? Gravity.RIGHT : Gravity.LEFT);
		// A message still sending gets " 发送中" after its time, a failed one " 发送失败"; any other
		// status shows the time alone.
		String time = ChatUtils.formatTimestamp(message.getMsgTime());
		if (message.getStatus() == EMMessage.Status.INPROGRESS) {
			time += " 发送中";
		} else if (message.getStatus() == EMMessage.Status.FAIL) {
			time += " 发送失败";
		}
		holder.setText2(R.id.message_time, time);
		View text = holder.getView(R.id.message_text);
		View image = holder.getView(R.id.message_image);
		// Both views are set every time because a recycled row may have shown the other kind of
		// message.
		if (message.getType() == EMMessage.Type.IMAGE) {
			text.setVisibility(View.GONE);
			image.setVisibility(View.VISIBLE);
			// The picture is loaded from the body's local file path.
			holder.setImageUrl(R.id.message_image, ((FileMessageBody) message.getBody()).getLocalUrl());
		} else {
			image.setVisibility(View.GONE);
			text.setVisibility(View.VISIBLE);
			holder.setText2(R.id.message_text, getDigest(message));
		}
	}

	/**
	 * The message as one line of text: the text itself, or the kind of attachment and what it is.
	 */
	public static String getDigest(EMMessage message) {
		// Each case casts the body to the class matching the message type.
		switch (message.getType()) {
		case TXT:
			return ((TextMessageBody) message.getBody()).getMessage();
		case LOCATION:
			return "[位置] " + ((LocationMessageBody) message.getBody()).getAddress();
		case IMAGE:
			return "[图片]";
		case VIDEO:
			// The length is followed by 秒: a length of 12 gives "[视频] 12秒".
			return "[视频] " + ((VideoMessageBody) message.getBody()).getLength() + "秒";
		// Every other type is read as a file body and shown by the name of its local file:
		// /sdcard/a/report.pdf gives "[文件] report.pdf".
		default:
			return "[文件] " + new File(((FileMessageBody) message.getBody()).getLocalUrl()).getName();
		}
	}
}
