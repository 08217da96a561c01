/*
 * Chat screen for one conversation: the "userId" extra names the other user, EMChatManager
 * supplies the conversation and MessageAdapter lists its messages. Every send goes through send,
 * which hands the message to the SDK with a MessageSendCallback and redraws the list at once; the
 * callback redraws it again when sending ends. Pictures, location, video and contact cards come
 * back through onActivityResult under the four request codes, and each is turned into a message of
 * its kind.
 */
package com.jalvonia.met.chat.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.jalvonia.met.R;
import com.jalvonia.met.activity.SelectContactsActivity;
import com.jalvonia.met.chat.adapter.ImageGridAdapter;
import com.jalvonia.met.chat.adapter.MessageAdapter;
import com.jalvonia.met.model.PhoneNumberModel;

import java.io.File;
import java.util.ArrayList;

/**
 * The conversation with one user (extra "userId"): its messages, and sending text, the own
 * location (MapActivity), pictures (SelectImageActivity), a video (RecorderVideoActivity) and a
 * contact's card (SelectContactsActivity). A tap on a picture shows it big, on a location shows it
 * on the map, on a file downloads and opens it.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * These request codes tell onActivityResult which picker has returned, so each must stay
	 * distinct.
	 */
	static final int REQUEST_CODE_MAP = 1;
	static final int REQUEST_CODE_SELECT_IMAGE = 2;
	static final int REQUEST_CODE_VIDEO = 3;
	static final int REQUEST_CODE_CARD = 4;

	private String toChatUsername;
	// 1: a chat with one user, the only kind the chat keeps
	private int chatType;
	private EMConversation conversation;
	private ListView listView;
	private MessageAdapter adapter;
	private EditText inputEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		toChatUsername = getIntent().getStringExtra("userId");
		chatType = getIntent().getIntExtra("chatType", 1);
		((TextView) findViewById(R.id.title)).setText(toChatUsername);
		listView = (ListView) findViewById(R.id.list);
		inputEdit = (EditText) findViewById(R.id.chat_input);
		findViewById(R.id.chat_send).setOnClickListener(this);
		findViewById(R.id.chat_location).setOnClickListener(this);
		findViewById(R.id.chat_picture).setOnClickListener(this);
		findViewById(R.id.chat_video).setOnClickListener(this);
		findViewById(R.id.chat_card).setOnClickListener(this);
		// The conversation is looked up by the other user's name, and the adapter starts with all
		// of its messages.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		adapter = new MessageAdapter(this, conversation.getAllMessages());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// This scrolls to the last row so the newest message is in view.
		listView.setSelection(adapter.getCount() - 1);
	}

	/**
	 * Shows the conversation again, scrolled to the newest message.
	 */
	void refresh() {
		// Called after each send and again from MessageSendCallback, so a message shows first
		// while sending and then with its final status.
		adapter.refresh(conversation.getAllMessages());
		listView.setSelection(adapter.getCount() - 1);
	}

	private void send(EMMessage.Type type, MessageBody body) {
		EMMessage message = EMMessage.createSendMessage(type);
		message.addBody(body);
		// The receipt is the other user, so every message sent here goes to this one conversation.
		message.setReceipt(toChatUsername);
		EMChatManager.getInstance().sendMessage(message, new MessageSendCallback(this));
		refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_send:
			// The text is trimmed, so a field of only spaces sends nothing and keeps its text.
			String content = inputEdit.getText().toString().trim();
			if (content.length() > 0) {
				send(EMMessage.Type.TXT, new TextMessageBody(content));
				inputEdit.setText("");
			}
			break;
		case R.id.chat_location:
			startActivityForResult(new Intent(this, MapActivity.class).putExtra("from", "chat"), REQUEST_CODE_MAP);
			break;
		case R.id.chat_picture:
			// The picker fills this shared static set, so it is emptied first and earlier picks
			// are not sent again.
			ImageGridAdapter.selectedImages.clear();
			startActivityForResult(new Intent(this, SelectImageActivity.class), REQUEST_CODE_SELECT_IMAGE);
			break;
		case R.id.chat_video:
			startActivityForResult(new Intent(this, RecorderVideoActivity.class), REQUEST_CODE_VIDEO);
			break;
		case R.id.chat_card:
			startActivityForResult(new Intent(this, SelectContactsActivity.class).putExtra("from", "CARD_SEND"),
					REQUEST_CODE_CARD);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picture results are handled before the RESULT_OK check, so whatever is ticked when the
		// picker closes is sent, whatever the result code.
		if (requestCode == REQUEST_CODE_SELECT_IMAGE) {
			// the pictures ticked in the picker are sent when the user comes back
			for (String path : new ArrayList<String>(ImageGridAdapter.selectedImages)) {
				// Each ticked picture goes out as a separate image message, taken from a copy of
				// the set made before the loop.
				send(EMMessage.Type.IMAGE, new ImageMessageBody(new File(path)));
			}
			// The set is emptied afterwards so the next opening of the picker starts with nothing
			// ticked.
			ImageGridAdapter.selectedImages.clear();
		} else if (requestCode == REQUEST_CODE_CARD && resultCode == 50 && data != null) {
			// the contact picked in SelectContactsActivity goes out as its name and number
			PhoneNumberModel contact = (PhoneNumberModel) data.getSerializableExtra("model");
			// The card is sent as text: the user_card string, then the name and the number,
			// separated by spaces.
			send(EMMessage.Type.TXT, new TextMessageBody(getString(R.string.user_card) + " " + contact.getName() + " "
					+ contact.getNumber()));
		} else if (resultCode != RESULT_OK || data == null) {
			// From here on, a map or video result needs RESULT_OK and data; anything else is
			// dropped.
			return;
		} else if (requestCode == REQUEST_CODE_MAP) {
			String address = data.getStringExtra("address");
			if (TextUtils.isEmpty(address)) {
				// No address means there is no location to send; the user is told and nothing goes
				// out.
				showToast("无法获取到您的位置信息");
				return;
			}
			// Coordinates missing from the result fall back to 0.
			send(EMMessage.Type.LOCATION, new LocationMessageBody(address, data.getDoubleExtra("latitude", 0),
					data.getDoubleExtra("longitude", 0)));
		} else if (requestCode == REQUEST_CODE_VIDEO) {
			sendVideo((Uri) data.getParcelableExtra("uri"));
		}
	}

	/**
	 * Sends the video the media store holds under uri, with its length in seconds.
	 */
	private void sendVideo(Uri uri) {
		if (uri == null) {
			return;
		}
		Cursor cursor = getContentResolver().query(uri,
				new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION }, null, null, null);
		if (cursor == null) {
			return;
		}
		// If the uri matches no row, nothing is sent.
		if (cursor.moveToFirst()) {
			String path = cursor.getString(0);
			// The media store keeps the duration in milliseconds; dividing by 1000 drops the rest,
			// so 2500 ms is sent as 2 seconds.
			int seconds = (int) (cursor.getLong(1) / 1000);
			send(EMMessage.Type.VIDEO, new VideoMessageBody(new File(path), seconds));
		}
		cursor.close();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EMMessage message = (EMMessage) adapter.getItem(position);
		MessageBody body = message.getBody();
		// Only image, location and file messages react to a tap; text and video rows do nothing.
		if (message.getType() == EMMessage.Type.IMAGE) {
			FileMessageBody image = (FileMessageBody) body;
			Intent intent = new Intent(this, ShowBigImage.class);
			// getLocalUrl is a path on disk, which is turned into a file uri for the viewer.
			intent.putExtra("uri", Uri.fromFile(new File(image.getLocalUrl())));
			intent.putExtra("remotepath", image.getRemoteUrl());
			intent.putExtra("secret", image.getSecret());
			startActivity(intent);
		} else if (message.getType() == EMMessage.Type.LOCATION) {
			LocationMessageBody location = (LocationMessageBody) body;
			Intent intent = new Intent(this, MapActivity.class);
			intent.putExtra("latitude", location.getLatitude());
			intent.putExtra("longitude", location.getLongitude());
			startActivity(intent);
		} else if (message.getType() == EMMessage.Type.FILE) {
			// The whole file body goes along, so the file screen can download and open it.
			startActivity(new Intent(this, ShowNormalFileActivity.class).putExtra("msgbody", (FileMessageBody) body));
		}
	}

	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
