/*
 * Robolectric tests of the chat screens over the EMChatManager client: the conversation list,
 * sending text, location, pictures, a contact's card and video, downloading picture and file
 * messages, and logging in. Before each test, signIn logs out, clears the picked images and logs
 * in as ME. The receive helper puts incoming messages into a conversation, and openChat goes from
 * the main screen's message tab into the chat with PEER. Pickers are started from the chat and
 * their result is handed back with returnResult. The last helper then reads the newest message of
 * PEER's conversation to check what was sent.
 */
package com.jalvonia.met.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.AppHelper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easylink.view.stickylistheaders.StickyListHeadersListView;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.activity.SelectContactsActivity;
import com.jalvonia.met.chat.activity.ChatActivity;
import com.jalvonia.met.chat.activity.LoginActivity;
import com.jalvonia.met.chat.activity.MapActivity;
import com.jalvonia.met.chat.activity.RecorderVideoActivity;
import com.jalvonia.met.chat.activity.SelectImageActivity;
import com.jalvonia.met.chat.activity.ShowBigImage;
import com.jalvonia.met.chat.activity.ShowNormalFileActivity;
import com.jalvonia.met.chat.adapter.ImageGridAdapter;
import com.jalvonia.met.chat.fragment.ChatAllHistoryFragment;
import com.jalvonia.met.testing.ContactsProvider;
import com.jalvonia.met.testing.Program;
import com.jalvonia.met.testing.Statics;

import apiserver.ApiServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/**
	 * ME is the logged-in account, and PEER is the other party in most chats.
	 */
	static final String ME = "13800000000";
	static final String PEER = "13900000000";

	@Before
	public void signIn() throws Exception {
		EMChatManager.getInstance().logout();
		// selectedImages is static, so picks from an earlier test are cleared here.
		ImageGridAdapter.selectedImages.clear();
		EMChatManager.getInstance().login(ME, "x", null);
		// Login finishes asynchronously, so the test polls until the client reports that it is
		// logged in.
		Program.await(() -> EMChatManager.getInstance().isLoggedIn());
	}

	/**
	 * Builds an incoming message of the given type, sets its sender and body, and adds it to that
	 * sender's conversation.
	 */
	static EMMessage receive(String from, EMMessage.Type type, com.easemob.chat.MessageBody body) {
		EMMessage message = EMMessage.createReceiveMessage(type);
		message.setFrom(from);
		message.addBody(body);
		EMChatManager.getInstance().getConversation(from).addMessage(message);
		return message;
	}

	/**
	 * Writes a blank PNG of the given width and height under the files directory, creating any
	 * missing folders first. Later checks read the width back.
	 */
	static File picture(String path, int width, int height) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/**
	 * Finds the ChatAllHistoryFragment among the main activity's fragments and returns its list.
	 * It fails if the message tab has not been opened, because the fragment is not there until
	 * then.
	 */
	static ListView historyList(MainActivity main) {
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof ChatAllHistoryFragment) {
				return (ListView) fragment.getView().findViewById(R.id.list);
			}
		}
		throw new AssertionError("no conversation page");
	}

	/**
	 * Builds the adapter's row at the given position with no recycled view and returns the
	 * TextView with the given id.
	 */
	static TextView row(ListView list, int position, int id) {
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
	}

	/** The chat with PEER as page 2 opens it. */
	static ChatActivity openChat() {
		MainActivity main = Program.startMain();
		main.findViewById(R.id.bottom_message).performClick();
		Program.idle(300);
		ListView list = historyList(main);
		// Rows are matched by the shown name, not by position, because the list order depends on
		// message times.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (PEER.equals(row(list, i, R.id.tv_name).getText().toString())) {
				shadowOf(list).performItemClick(i);
				return Robolectric.buildActivity(ChatActivity.class, Program.awaitNextActivity(main)).setup().get();
			}
		}
		throw new AssertionError("no conversation with " + PEER);
	}

	static <T extends Activity> T start(Class<T> type, Activity from) {
		// Checks that the next started intent targets the expected class, then builds and sets up
		// that activity from the intent.
		Intent intent = Program.awaitNextActivity(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void returnResult(Activity from, Activity to, Intent request) {
		// Passes the finished activity's result code and data to the starting activity as the
		// reply to request, then idles 300 ms so the resulting send can run.
		shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		Program.idle(300);
	}

	static EMMessage last() {
		return EMChatManager.getInstance().getConversation(PEER).getLastMessage();
	}

	@Test
	public void theMessagePageListsTheConversationsNewestFirstAndOpensOne() throws Exception {
		receive("13700000000", EMMessage.Type.TXT, new TextMessageBody("早"));
		// The short sleep gives the two messages different times, so the later PEER message sorts
		// first.
		Thread.sleep(5);
		receive(PEER, EMMessage.Type.LOCATION, new LocationMessageBody("某地附近", 30.5, 114.3));
		// This creates an empty conversation. The expected count of 2 shows that conversations
		// without messages are left out of the list.
		EMChatManager.getInstance().getConversation("13600000000");

		MainActivity main = Program.startMain();
		main.findViewById(R.id.bottom_message).performClick();
		Program.idle(300);
		ListView list = historyList(main);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(PEER, row(list, 0, R.id.tv_name).getText().toString());
		// Location messages are shown with a prefix before the address.
		assertEquals("[位置] 某地附近", row(list, 0, R.id.tv_message).getText().toString());
		assertEquals("早", row(list, 1, R.id.tv_message).getText().toString());

		shadowOf(list).performItemClick(1);
		Intent chat = Program.awaitNextActivity(main);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat intent names its partner through the userId extra, here the second row's
		// sender.
		assertEquals("13700000000", chat.getStringExtra("userId"));
	}

	@Test
	public void theChatShowsTheMessagesAndSendsText() {
		receive(PEER, EMMessage.Type.TXT, new TextMessageBody("在吗"));
		ChatActivity chat = openChat();
		assertEquals(PEER, ((TextView) chat.findViewById(R.id.title)).getText().toString());
		((EditText) chat.findViewById(R.id.chat_input)).setText("你好");
		chat.findViewById(R.id.chat_send).performClick();
		// Sending completes in the background, so the test waits until the status leaves
		// INPROGRESS.
		Program.await(() -> last().getStatus() != EMMessage.Status.INPROGRESS);

		assertEquals("你好", ((TextMessageBody) last().getBody()).getMessage());
		assertEquals(EMMessage.Status.SUCCESS, last().getStatus());
		ListView list = (ListView) chat.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("你好", row(list, 1, R.id.message_text).getText().toString());
		// The input field is emptied after a send.
		assertEquals("", ((EditText) chat.findViewById(R.id.chat_input)).getText().toString());
	}

	@Test
	public void theOwnLocationIsSentAndATapShowsItOnTheMap() {
		// Grants location permissions and sets a last known network location, so the map screen
		// has a position to report.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(30.5);
		here.setLongitude(114.3);
		here.setTime(System.currentTimeMillis());
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		receive(PEER, EMMessage.Type.TXT, new TextMessageBody("你在哪"));

		ChatActivity chat = openChat();
		chat.findViewById(R.id.chat_location).performClick();
		// The request is only peeked, not consumed, so start can still take it and returnResult
		// can answer it.
		Intent request = shadowOf(chat).peekNextStartedActivity();
		MapActivity map = start(MapActivity.class, chat);
		// The map view's text holds the coordinates. Waiting until it contains the latitude means
		// the position has been found.
		Program.await(() -> ((TextView) map.findViewById(R.id.map)).getText().toString().contains("30.5"));
		map.findViewById(R.id.confirm_btn).performClick();
		assertTrue(map.isFinishing());
		returnResult(map, chat, request);

		LocationMessageBody body = (LocationMessageBody) last().getBody();
		assertTrue(body.getAddress().endsWith("附近"));
		assertEquals(30.5, body.getLatitude(), 1e-6);
		ListView list = (ListView) chat.findViewById(R.id.list);
		// Row 1 is the sent location. Tapping it opens MapActivity again, with the coordinates as
		// extras.
		shadowOf(list).performItemClick(1);
		Intent show = Program.awaitNextActivity(chat);
		assertEquals(MapActivity.class.getName(), show.getComponent().getClassName());
		assertEquals(114.3, show.getDoubleExtra("longitude", 0), 1e-6);
	}

	@Test
	public void picturesPickedInAnotherFolderAreSent() throws Exception {
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		// Mounted external storage lets the picker list images. a.png and s.png are registered
		// with the media provider, while b.png and the text file exist only on disk.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File camera = picture("DCIM/a.png", 40, 30);
		picture("DCIM/b.png", 40, 30);
		new File(camera.getParentFile(), "notes.txt").createNewFile();
		File shot = picture("Shots/s.png", 30, 40);
		MediaProvider.add(camera.getPath(), "image/png");
		MediaProvider.add(shot.getPath(), "image/png");
		receive(PEER, EMMessage.Type.TXT, new TextMessageBody("发张照片"));

		ChatActivity chat = openChat();
		chat.findViewById(R.id.chat_picture).performClick();
		Intent request = shadowOf(chat).peekNextStartedActivity();
		SelectImageActivity pick = start(SelectImageActivity.class, chat);
		// A dialog shows while images load. Waiting for it to close means the grid has been
		// filled.
		Program.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		GridView grid = (GridView) pick.findViewById(R.id.image_grid);
		assertEquals(2, grid.getAdapter().getCount());

		pick.findViewById(R.id.image_bottom_bar).performClick();
		ListView folders = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(2, folders.getAdapter().getCount());
		// The folder order is not fixed, so the Shots row is found by its title before its count
		// is checked.
		int other = "Shots".equals(row(folders, 0, R.id.id_contact_title).getText().toString()) ? 0 : 1;
		assertEquals("1张", row(folders, other, R.id.id_contact_image_count).getText().toString());
		shadowOf(folders).performItemClick(other);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("1张", ((TextView) pick.findViewById(R.id.folder_image_count)).getText().toString());
		// Tapping the item selects the picture. The back press then returns the selection as the
		// result.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_image).performClick();
		pick.onBackPressed();
		returnResult(pick, chat, request);

		assertEquals(EMMessage.Type.IMAGE, last().getType());
		// The sent image message points at the absolute path of the picked file.
		assertEquals(shot.getAbsolutePath(), ((ImageMessageBody) last().getBody()).getLocalUrl());
	}

	@Test
	public void aContactsCardIsSentWithItsNameAndNumber() {
		// Clears the application's cached contact lists and registers the provider, so the new
		// contact is loaded. The later wait for exactly one group entry confirms this.
		Statics.clear(MyApplication.class, "groupList", "sessions", "idSets");
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		ContactsProvider.addContact("猪八戒", null, "13733334444");
		receive(PEER, EMMessage.Type.TXT, new TextMessageBody("他的号码？"));
		ChatActivity chat = openChat();
		Program.await(() -> MyApplication.getGroupList().size() == 1);
		chat.findViewById(R.id.chat_card).performClick();
		Intent request = shadowOf(chat).peekNextStartedActivity();
		SelectContactsActivity pick = start(SelectContactsActivity.class, chat);
		StickyListHeadersListView contacts = (StickyListHeadersListView) pick.findViewById(R.id.contacts_list);
		contacts.getWrappedAdapter().getView(0, null, contacts).performClick();
		// Picking a contact sets result code 50 on the picker.
		assertEquals(50, shadowOf(pick).getResultCode());
		returnResult(pick, chat, request);

		// The card is sent as a text message made of a prefix, the name and the number. The
		// conversation list later shows the same text.
		assertEquals("[名片] 猪八戒 13733334444", ((TextMessageBody) last().getBody()).getMessage());
		MainActivity main = Program.startMain();
		main.findViewById(R.id.bottom_message).performClick();
		Program.idle(300);
		assertEquals("[名片] 猪八戒 13733334444", row(historyList(main), 0, R.id.tv_message).getText().toString());
	}

	@Test
	public void aPictureMessageDownloadsAndShowsThePicture() throws Exception {
		File sent = picture("remote/p.png", 64, 48);
		// The remote side is the 64×48 PNG given by its file URI. The local path is a file in the
		// cache directory that the download writes.
		receive(PEER, EMMessage.Type.IMAGE, new FileMessageBody(new File(RuntimeEnvironment.getApplication()
				.getCacheDir(), "p.png").getPath(), sent.toURI().toString(), "s3cret"));
		ChatActivity chat = openChat();
		shadowOf((ListView) chat.findViewById(R.id.list)).performItemClick(0);
		ShowBigImage show = start(ShowBigImage.class, chat);
		ImageView photo = (ImageView) show.findViewById(R.id.big_image);
		// The picture loads asynchronously. A BitmapDrawable of width 64 shows that the downloaded
		// file was decoded.
		Program.await(() -> photo.getDrawable() instanceof BitmapDrawable);
		assertEquals(64, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		show.onBackPressed();
		// Going back after a successful load reports RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(show).getResultCode());
	}

	@Test
	public void aFileMessageIsDownloadedAndOpened() throws Exception {
		File source = new File(RuntimeEnvironment.getApplication().getFilesDir(), "remote/note.txt");
		source.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(source);
		out.write("hello".getBytes());
		out.close();
		File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "chat/note.txt");
		// The body's local path is target and its remote path is source. After the download,
		// target must hold the 5 bytes of "hello".
		receive(PEER, EMMessage.Type.FILE, new FileMessageBody(target.getPath(), source.getPath(), null));
		ChatActivity chat = openChat();
		assertEquals("[文件] note.txt", row((ListView) chat.findViewById(R.id.list), 0, R.id.message_text).getText().toString());
		shadowOf((ListView) chat.findViewById(R.id.list)).performItemClick(0);
		ShowNormalFileActivity file = start(ShowNormalFileActivity.class, chat);
		// Once the download is done, the file screen starts an ACTION_VIEW intent for target with
		// type text/plain and finishes.
		Intent view = Program.awaitNextActivity(file);

		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(target.getPath(), view.getData().getPath());
		assertEquals("text/plain", view.getType());
		assertEquals(5, target.length());
		assertTrue(file.isFinishing());
	}

	@Test
	public void aRecordedVideoIsSent() {
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		receive(PEER, EMMessage.Type.TXT, new TextMessageBody("录一段"));
		ChatActivity chat = openChat();
		chat.findViewById(R.id.chat_video).performClick();
		Intent request = shadowOf(chat).peekNextStartedActivity();
		RecorderVideoActivity recorder = start(RecorderVideoActivity.class, chat);
		recorder.findViewById(R.id.recorder_start).performClick();
		// the 30 seconds run out and the user does not send: the screen is ready to record again
		recorder.onInfo(null, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Program.idle(300);
		// After declining, the start button is visible again, so a second recording can begin.
		assertEquals(View.VISIBLE, recorder.findViewById(R.id.recorder_start).getVisibility());
		recorder.findViewById(R.id.recorder_start).performClick();
		recorder.findViewById(R.id.recorder_stop).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Program.await(() -> recorder.isFinishing());
		returnResult(recorder, chat, request);

		assertEquals(EMMessage.Type.VIDEO, last().getType());
		assertEquals(12, ((VideoMessageBody) last().getBody()).getLength());
	}

	@Test
	public void theChatLoginAfterSignInKeepsTheUserAndItsContacts() throws Exception {
		EMChatManager.getInstance().logout();
		ApiServer server = new ApiServer(0);
		server.start();
		try {
			// The local server's base URL is saved under server_url for the login screen to use.
			// The finally block stops the server even if the login check fails.
			AppHelper.putString(RuntimeEnvironment.getApplication(), "server_url", server.getBaseUrl());
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			((EditText) login.findViewById(R.id.txtPhoneNum)).setText(ME);
			((EditText) login.findViewById(R.id.txtCode)).setText("1234");
			login.findViewById(R.id.btnreg).performClick();
			// A successful login starts MainActivity.
			assertEquals(MainActivity.class.getName(), Program.awaitNextActivity(login).getComponent().getClassName());
		} finally {
			server.stop();
		}
		assertEquals(ME, AccountCache.getInstance().getUserName());
		assertEquals(ME, AccountCache.getInstance().getModel().getUsername());
		// Opens the chat user database read-only. After login it holds two rows, read in username
		// order: the groups entry, and an entry whose nick is the application-and-notify string.
		Cursor users = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("chat_users.db")
				.getPath(), null, SQLiteDatabase.OPEN_READONLY).rawQuery("SELECT username, nick FROM users ORDER BY username", null);
		assertEquals(2, users.getCount());
		users.moveToFirst();
		assertEquals("item_groups", users.getString(0));
		users.moveToNext();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Application_and_notify), users.getString(1));
		users.close();
	}

	@Test
	public void failedDownloadsShowTheDefaultPictureOrCloseTheFile() {
		// Both messages point at a file that does not exist, so each download fails.
		String missing = new File(RuntimeEnvironment.getApplication().getFilesDir(), "none.png").getPath();
		receive(PEER, EMMessage.Type.IMAGE, new FileMessageBody(missing, missing, null));
		receive(PEER, EMMessage.Type.FILE, new FileMessageBody(missing + ".txt", missing, null));
		ChatActivity chat = openChat();
		ListView list = (ListView) chat.findViewById(R.id.list);
		shadowOf(list).performItemClick(0);
		ShowBigImage show = start(ShowBigImage.class, chat);
		ImageView photo = (ImageView) show.findViewById(R.id.big_image);
		Program.await(() -> photo.getDrawable() != null);
		// A failed picture download shows default_avatar, and going back then reports
		// RESULT_CANCELED.
		assertEquals(R.drawable.default_avatar, shadowOf(photo.getDrawable()).getCreatedFromResId());
		show.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(show).getResultCode());

		shadowOf(list).performItemClick(1);
		ShowNormalFileActivity file = start(ShowNormalFileActivity.class, chat);
		// A failed file download finishes the screen with a toast that starts with 下载文件失败 and
		// starts no viewer.
		Program.await(() -> file.isFinishing());
		assertTrue(file.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载文件失败"));
		assertEquals(null, shadowOf(file).getNextStartedActivity());
	}
}
