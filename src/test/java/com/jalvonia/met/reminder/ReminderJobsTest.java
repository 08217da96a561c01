/*
 * Drives reminder flows end to end through the app's screens. It covers composing a reminder with
 * a person picked from the call log, phone book or SMS tab, and the popup
 * `PhoneStateListenerService` raises after a call. It also covers friends' card changes fetched
 * from a local `ApiServer` after a push, and the my-reminders list's switch, call, SMS and
 * long-press delete. Before each test, cached database and DAO singletons are cleared and fake
 * call-log and contacts providers are installed. Saved reminders are read back through
 * `RemindDao`, and alarms through the `AlarmManager` shadow. The static helpers are shared with
 * `ReminderRulesTest`.
 */
package com.jalvonia.met.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v7.widget.AppHelper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonia.met.R;
import com.jalvonia.met.activity.CallManagerNew;
import com.jalvonia.met.activity.CallingCardDetailActivity;
import com.jalvonia.met.activity.CallingCardEditActivity;
import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.activity.ReminderMainActivity;
import com.jalvonia.met.activity.ReminderNewActivity;
import com.jalvonia.met.activity.SelectContactsMainActivity;
import com.jalvonia.met.alarm.AlarmRemindManager;
import com.jalvonia.met.api.ApiMessage;
import com.jalvonia.met.database.LabelCardDao;
import com.jalvonia.met.database.LabelDao;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.database.CrmindDatabaseHelper;
import com.jalvonia.met.database.RemindDao;
import com.jalvonia.met.model.Reminder;
import com.jalvonia.met.model.UserInfo;
import com.jalvonia.met.service.PhoneStateListenerService;
import com.jalvonia.met.util.CommUtil;
import com.jalvonia.met.testing.ContactsProvider;
import com.jalvonia.met.testing.Program;
import com.jalvonia.met.testing.Statics;
import com.jalvonia.met.testing.TableProvider;
import com.jalvonia.met.view.WheelView;
import com.easylink.view.stickylistheaders.StickyListHeadersListView;

import apiserver.ApiServer;

import com.umeng.message.PushAgent;
import com.umeng.message.a.a_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {

	/**
	 * Clears the database helper's cached database and instance, each DAO's cached instance, and
	 * `MyApplication`'s contact and group lists, so no test reads another test's data through
	 * them.
	 */
	static void reset() {
		Statics.clear(MyApplication.class, "contactList", "groupList");
		Statics.clear(CrmindDatabaseHelper.class, "database", "instance");
		Statics.clear(RemindDao.class, "instance");
		Statics.clear(PersonCardDao.class, "instance");
		Statics.clear(LabelDao.class, "instance");
		Statics.clear(LabelCardDao.class, "instance");
	}

	/** Threads of an earlier test may reopen its database: start from no reminders. */
	static void dropReminders(Context context) {
		// Opens the DAO before its static query and delete methods are used.
		RemindDao.getInstance(context);
		// Type 0 holds the user's own reminders and type 1 holds friends' reminders; both are
		// emptied.
		for (int type = 0; type < 2; type++) {
			List<Reminder> left = RemindDao.queryRemindsByType(type);
			// `queryRemindsByType` gives null, not an empty list, when a type has no rows, hence
			// the null check.
			for (int i = 0; left != null && i < left.size(); i++) {
				RemindDao.deleteRemind(left.get(i).getId());
			}
		}
	}

	static void addCall(String number, String name, int seconds) {
		ContentValues call = new ContentValues();
		call.put(CallLog.Calls.NUMBER, number);
		call.put(CallLog.Calls.CACHED_NAME, name);
		call.put(CallLog.Calls.DURATION, seconds);
		// Dated one minute back and marked as incoming, so the call log shows it as a finished
		// call.
		call.put(CallLog.Calls.DATE, System.currentTimeMillis() - 60000);
		call.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
	}

	/**
	 * Builds and sets up the screen for `intent` and idles 300 ms for its start-up work; unlike
	 * `LabelScreensTest.next`, it does not check the target class.
	 */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		Program.idle(300);
		return activity;
	}

	static void idle() {
		Program.idle(100);
	}

	static void await(View view, int visibility) {
		// The assert after the wait fails the test with the visibility actually seen if it was
		// never reached.
		Program.await(() -> view.getVisibility() == visibility);
		assertEquals(visibility, view.getVisibility());
	}

	@Before
	public void clearStatics() {
		reset();
		// The fake call-log provider is registered under the real call-log authority, so the app's
		// call queries reach it.
		Robolectric.setupContentProvider(TableProvider.Calls.class, CallLog.AUTHORITY);
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
	}

	static ReminderMainActivity openMyReminders() {
		MainActivity main = Program.startMain();
		// Leftover reminders are dropped only after the main screen has started, so `save` can
		// take the first type-0 row as the new one.
		dropReminders(main);
		main.findViewById(R.id.bottom_page).performClick();
		Program.idle(300);
		main.findViewById(R.id.personal_my_reminder).performClick();
		return start(ReminderMainActivity.class, Program.awaitNextActivity(main));
	}

	static ReminderNewActivity openNewReminder() {
		ReminderMainActivity list = openMyReminders();
		// The title bar's right text on the list opens the new-reminder screen.
		list.findViewById(R.id.title_right_text).performClick();
		return start(ReminderNewActivity.class, Program.awaitNextActivity(list));
	}

	static SelectContactsMainActivity openPicker(ReminderNewActivity compose, int tab) {
		compose.findViewById(R.id.btn_select).performClick();
		SelectContactsMainActivity picker = start(SelectContactsMainActivity.class, Program.awaitNextActivity(compose));
		// `tab` is the id of the picker's calls, contacts or SMS tab.
		picker.findViewById(tab).performClick();
		Program.idle(300);
		return picker;
	}

	/**
	 * Turns the wheels two hours ahead; the wheels hold this year only, so in a year's last two
	 * hours they go to its last minute.
	 */
	static void setTimeAhead(Activity compose) {
		// For example, at 10:05 on 14 March, two hours ahead is 12:05, and the wheel items become
		// {2, 13, 12, 5}: the month as `Calendar`'s 0-based value, the date minus 1, then the hour
		// and minute. At 23:30 on 31 December, the next year is reached, so the wheels go to 23:59
		// on 31 December instead.
		Calendar at = Calendar.getInstance();
		int year = at.get(Calendar.YEAR);
		at.add(Calendar.HOUR_OF_DAY, 2);
		if (at.get(Calendar.YEAR) != year) {
			at.set(year, Calendar.DECEMBER, 31, 23, 59);
		}
		int[] wheels = { R.id.month, R.id.day, R.id.hour, R.id.mins };
		int[] items = { at.get(Calendar.MONTH), at.get(Calendar.DATE) - 1, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE) };
		for (int i = 0; i < wheels.length; i++) {
			((WheelView) compose.findViewById(wheels[i])).setCurrentItem(items[i]);
		}
	}

	static Reminder save(ReminderNewActivity compose) {
		// The time is set ahead before saving, because a time not later than now is refused.
		setTimeAhead(compose);
		compose.findViewById(R.id.title_right_text).performClick();
		assertTrue(compose.isFinishing());
		// `dropReminders` left no type-0 rows, so the first one is the reminder just saved.
		return RemindDao.queryRemindsByType(0).get(0);
	}

	@Test
	public void newReminderPicksACallAndSavesWithItsAlarm() {
		addCall("13800138000", "Ann", 30);
		ReminderNewActivity compose = openNewReminder();
		((EditText) compose.findViewById(R.id.wheel_text)).setText("meet");

		SelectContactsMainActivity picker = openPicker(compose, R.id.select_call);
		ListView calls = (ListView) picker.findViewById(R.id.calllog_list);
		// Tapping the call's row picks it and closes the picker; the caller's name and a space are
		// put before the typed text.
		calls.getAdapter().getView(0, null, calls).performClick();
		Program.idle(100);
		assertTrue(picker.isFinishing());
		assertEquals("Ann meet", ((EditText) compose.findViewById(R.id.wheel_text)).getText().toString());

		Reminder saved = save(compose);
		assertEquals("Ann meet", saved.getDetail());
		assertEquals("13800138000", saved.getNumber());
		assertEquals("Ann", saved.getCreateAuthorName());
		AlarmManager alarms = (AlarmManager) compose.getSystemService(Context.ALARM_SERVICE);
		// The alarm is set for exactly the reminder's stored time.
		assertEquals((long) saved.getRemindTimestamp(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void theContactsTabPicksAPersonOfThePhoneBook() {
		ContactsProvider.addContact("Ann", null, "13800138000");
		ReminderNewActivity compose = openNewReminder();
		// the picker lists the phone book as the program loaded it
		Program.await(() -> MyApplication.getGroupList().size() == 1);
		SelectContactsMainActivity picker = openPicker(compose, R.id.select_contacts);
		// `getWrappedList` gives the plain `ListView` inside the sticky-header list, which
		// `performItemClick` works on.
		ListView contacts = ((StickyListHeadersListView) picker.findViewById(R.id.contcat_list)).getWrappedList();
		contacts.performItemClick(null, 0, 0);
		Reminder saved = save(compose);
		// With nothing typed, the detail is just the picked name followed by a space.
		assertEquals("Ann ", saved.getDetail());
		assertEquals("13800138000", saved.getNumber());
	}

	@Test
	public void theSmsTabPicksTheSenderOfAMessage() {
		// The SMS provider is registered only for this test, under the "sms" authority.
		Robolectric.setupContentProvider(TableProvider.Sms.class, "sms");
		ContentValues sms = new ContentValues();
		sms.put("address", "13912345678");
		sms.put("date", 1000L);
		sms.put("type", 1);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/"), sms);
		ReminderNewActivity compose = openNewReminder();
		SelectContactsMainActivity picker = openPicker(compose, R.id.select_msg);
		((ListView) picker.findViewById(R.id.sms_list)).performItemClick(null, 0, 0);
		Reminder saved = save(compose);
		// The message has no contact name, so the sender's number stands as both the detail and
		// the author name.
		assertEquals("13912345678 ", saved.getDetail());
		assertEquals("13912345678", saved.getCreateAuthorName());
	}

	@Test
	public void afterACallThePopupSavesACallBackOffersACustomReminderAndANewCard() {
		MainActivity main = Program.startMain();
		dropReminders(main);
		Intent started;
		// The main screen starts several services, so started services are taken one by one until
		// the phone-state listener's comes up.
		do {
			started = shadowOf(main.getApplication()).getNextStartedService();
		} while (!PhoneStateListenerService.class.getName().equals(started.getComponent().getClassName()));
		// The service is created and started by hand with flags 0 and start id 1, since nothing
		// else runs it here.
		Robolectric.buildService(PhoneStateListenerService.class, started).create().startCommand(0, 1);
		TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
		// Going off-hook and then idle ends a call; the 125-second call is logged in between, so
		// the popup shows 2 minutes 5 seconds, "02分05秒".
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		addCall("02087654321", null, 125);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		Program.idle(2000);
		Intent popup = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(CallManagerNew.class.getName(), popup.getComponent().getClassName());

		// The first popup checks custom_warn, whose intent carries the bare number as
		// `contactName` because the call had no name, and call_operation, which opens the card
		// editor.
		CallManagerNew first = start(CallManagerNew.class, popup);
		assertEquals("02分05秒", ((TextView) first.findViewById(R.id.continue_time)).getText().toString());
		first.findViewById(R.id.custom_warn).performClick();
		assertEquals("02087654321", shadowOf(first).getNextStartedActivity().getStringExtra("contactName"));
		first.findViewById(R.id.call_operation).performClick();
		assertEquals(CallingCardEditActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

		// A second popup from the same intent starts fresh, since the first one's taps may have
		// closed it.
		CallManagerNew second = start(CallManagerNew.class, popup);
		long before = System.currentTimeMillis();
		second.findViewById(R.id.thirty_callback).performClick();
		Reminder saved = RemindDao.queryRemindsByType(0).get(0);
		assertTrue(saved.getDetail().endsWith("回拨下面的号码 02087654321"));
		// The call-back reminder is due at least 30 × 60000 = 1,800,000 ms after the tap.
		assertTrue(saved.getRemindTimestamp() >= before + 30 * 60000);
		AlarmManager alarms = (AlarmManager) second.getSystemService(Context.ALARM_SERVICE);
		assertEquals((long) saved.getRemindTimestamp(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);

		// an older popup that stops after a newer one came up leaves the newer one's auto-close running
		ActivityController<CallManagerNew> older = Robolectric.buildActivity(CallManagerNew.class, popup).setup();
		ActivityController<CallManagerNew> newer = Robolectric.buildActivity(CallManagerNew.class, popup).setup();
		older.pause().stop();
		// Five seconds of idling is enough for the newer popup's auto-close to run.
		Program.idle(5000);
		assertTrue(newer.get().isFinishing());
	}

	@Test
	public void aPushedFriendReminderLightsTheBellOpensTheCardAndApplies() throws Exception {
		ApiServer server = new ApiServer(0);
		server.start();
		AppHelper.putString(RuntimeEnvironment.getApplication(), "server_url", server.getBaseUrl());
		MainActivity main = Program.startMain();
		dropReminders(main);
		// Stores "c1" as the app's own id; the saveFriends request below is made as "c1".
		CrmindDatabaseHelper.saveAppInfo("c1", "", 0);
		UserInfo friend = new UserInfo();
		friend.setName("Bob");
		friend.setCateType(1);
		long contact = ContactsProvider.addContact("Bob", null, "13900139000");
		// The local card is tied to the phone-book contact through its root id, which is how
		// applying a change reaches that contact.
		friend.setRootId("" + contact);
		HashMap<Integer, ArrayList<String>> numbers = new HashMap<Integer, ArrayList<String>>();
		numbers.put(2, new ArrayList<String>(Collections.singletonList("13900139000")));
		friend.setNumbers(numbers);
		PersonCardDao.insertOrUpdate(friend);
		// Bob (c9) has a card, c1 saves it as a friend, then Bob changes it twice
		String nid = ApiMessage.parse(post(CommUtil.addCardAction, new JSONObject().put("cid", "c9")
				.put("name", "Bob").put("cmobile1", "13900139000"))).getNid();
		// `rootId` is the local card's id, linking the server's friend entry to the card saved
		// above.
		post(CommUtil.saveFriendsAction, new JSONArray().put(new JSONObject().put("cid", "c1").put("fid", nid)
				.put("rootId", "" + friend.getId())));
		post(CommUtil.updateCardAction, new JSONObject().put("nid", nid).put("cid", "c9").put("name", "Robert")
				.put("cmobile1", "13700137000"));
		post(CommUtil.updateCardAction, new JSONObject().put("nid", nid).put("cid", "c9").put("position", "CTO"));

		Map<String, String> extras = new HashMap<String, String>();
		extras.put("message_type", "0");
		// A push whose extras carry message_type "0" is handed straight to the push agent's
		// message handler.
		PushAgent.getInstance(main).getMessageHandler().dealWithCustomMessage(main, new a_2(extras));
		Program.idle(100);
		// The bell's "new" mark shows once the pushed message has been handled.
		assertEquals(View.VISIBLE, main.findViewById(R.id.notification_new).getVisibility());

		main.findViewById(R.id.title_message).performClick();
		ReminderMainActivity inbox = start(ReminderMainActivity.class, Program.awaitNextActivity(main));
		ListView rows = (ListView) inbox.findViewById(R.id.friend_reminder_list);
		Program.await(() -> rows.getAdapter().getCount() > 0);
		// Rows are found by the end of their content. The first update's row shows the new name
		// and number, while the name column keeps the local card's name, "Bob".
		View row = friendRow(rows, "这里是提醒内容：\t\n姓名:Robert\n号码:13700137000");
		assertEquals("Bob", ((TextView) row.findViewById(R.id.reminder_item_name)).getText().toString());
		row.findViewById(R.id.reminder_item_view).performClick();
		Intent card = Program.awaitNextActivity(inbox);
		assertEquals(CallingCardDetailActivity.class.getName(), card.getComponent().getClassName());
		// The card screen receives the card with the latest change, position "CTO".
		assertEquals("CTO", ((UserInfo) card.getSerializableExtra("cardModel")).getPosition());

		apply(friendRow(rows, "职位:CTO"));
		// Applying the position-only change leaves the phone book's name and number as they were.
		assertPhoneBook(inbox, contact, "Bob", "13900139000");
		apply(row);
		// Applying the first change writes the new name and number into the linked phone-book
		// contact.
		assertPhoneBook(inbox, contact, "Robert", "13700137000");
		server.stop();
	}

	static String post(String action, Object info) throws Exception {
		// Sends the payload's string form under the key "info" to the server set in `server_url`,
		// and returns the raw answer.
		return CommUtil.requestApi(RuntimeEnvironment.getApplication(), action,
				Collections.singletonMap("info", info.toString()));
	}

	static View friendRow(ListView rows, String content) {
		for (int i = 0; ; i++) {
			// Each row's view is built afresh and matched by suffix, since the contents start with
			// shared text.
			View row = rows.getAdapter().getView(i, null, rows);
			if (((TextView) row.findViewById(R.id.reminder_item_content)).getText().toString().endsWith(content)) {
				return row;
			}
		}
	}

	static void apply(View row) {
		// The toast count is taken first, so the wait ends on a new toast and not on one shown
		// earlier.
		int shown = ShadowToast.shownToastCount();
		row.findViewById(R.id.reminder_item_apply).performClick();
		Program.await(() -> ShadowToast.shownToastCount() > shown);
		assertEquals("更改成功", ShadowToast.getTextOfLatestToast());
	}

	static void assertPhoneBook(Context context, long contact, String name, String number) {
		// Phone data rows carry the display name and the number in the "data1" column; only the
		// contact's first row is checked.
		Cursor phone = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { "display_name", "data1" }, "contact_id = " + contact, null, null);
		assertTrue(phone.moveToFirst());
		assertEquals(name, phone.getString(0));
		assertEquals(number, phone.getString(1));
		phone.close();
	}

	/** Opens my reminders holding one reminder, saved with its alarm; the list shows its row. */
	static ListView showMine(String detail, String number) {
		ReminderMainActivity list = openMyReminders();
		// Waiting for the empty view shows that the list's first load has finished with no
		// reminders.
		await(list.findViewById(R.id.my_reminder_empty), View.VISIBLE);
		Reminder r = new Reminder();
		r.setType(0);
		r.setReminderSwitch(1);
		r.setCreateTimestamp(System.currentTimeMillis());
		r.setRemindTimestamp(System.currentTimeMillis() + 60000);
		r.setDelayMillsconds(60000L);
		r.setDetail(detail);
		r.setNumber(number);
		// `AlarmRemindManager.save` stores the reminder and schedules its alarm, as the later
		// tests read both back.
		AlarmRemindManager.save(list, r);
		// A new list screen is started so that it loads the saved row.
		list = start(ReminderMainActivity.class, new Intent(list, ReminderMainActivity.class));
		ListView rows = (ListView) list.findViewById(R.id.my_reminder_list);
		Program.await(() -> rows.getChildCount() > 0);
		return rows;
	}

	static int switchIcon(ListView rows) {
		// Idles so the tap's redraw lands, then reports which drawable resource the icon was made
		// from.
		Program.idle(100);
		return shadowOf(((ImageView) rows.getChildAt(0).findViewById(R.id.switch_icon_iv)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void myRemindersListSwitchCallAndSms() {
		ListView rows = showMine("call back 13800138000", null);
		Activity list = (Activity) rows.getContext();
		String id = ((Reminder) rows.getAdapter().getItem(0)).getId();
		View row = rows.getChildAt(0);
		assertEquals("call back 13800138000", ((TextView) row.findViewById(R.id.tv_detail)).getText().toString());

		// each tap flips the stored value and the icon shows it
		row.findViewById(R.id.switch_icon_iv).performClick();
		// A switch value of 0 means off and 1 means on.
		assertEquals(0, RemindDao.getSwitchById(id));
		assertEquals(R.drawable.btn_switch_off_en, switchIcon(rows));
		rows.getChildAt(0).findViewById(R.id.switch_icon_iv).performClick();
		assertEquals(1, RemindDao.getSwitchById(id));
		assertEquals(R.drawable.btn_switch_on_en, switchIcon(rows));
		row.findViewById(R.id.call_area_rlyt).performClick();
		// With no stored number, the number is taken from the detail's third word, here
		// "13800138000".
		assertEquals("tel:13800138000", shadowOf(list).getNextStartedActivity().getDataString());
		row.findViewById(R.id.message_area_rlyt).performClick();
		assertEquals("smsto:13800138000", shadowOf(list).getNextStartedActivity().getDataString());
	}

	@Test
	public void callAndSmsTakeTheStoredNumberWhenTheThirdWordIsNoNumber() {
		// The detail's third word is "bring", which is no number, so the stored number 13612345670
		// is used.
		ListView rows = showMine("Qiao Wenjing bring the signed contract", "13612345670");
		Activity list = (Activity) rows.getContext();
		rows.getChildAt(0).findViewById(R.id.call_area_rlyt).performClick();
		assertEquals("tel:13612345670", shadowOf(list).getNextStartedActivity().getDataString());
		rows.getChildAt(0).findViewById(R.id.message_area_rlyt).performClick();
		assertEquals("smsto:13612345670", shadowOf(list).getNextStartedActivity().getDataString());
	}

	@Test
	public void aLongPressDeletesAReminderAndItsAlarmShowsNothing() throws Exception {
		ListView rows = showMine("call Ann", null);
		Activity list = (Activity) rows.getContext();
		String id = ((Reminder) rows.getAdapter().getItem(0)).getId();
		View text = rows.getChildAt(0).findViewById(R.id.tv_detail);
		long now = SystemClock.uptimeMillis();
		// A press with no release, held past the long-press timeout, triggers the row's long
		// press, which deletes it.
		rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, text.getWidth() / 2f, text.getTop() + 1f, 0));
		Program.idle(ViewConfiguration.getLongPressTimeout() + 200);
		await(list.findViewById(R.id.my_reminder_empty), View.VISIBLE);
		assertEquals(View.GONE, rows.getVisibility());
		// `getSwitchById` gives -1 for an id with no row, which shows that the reminder is gone.
		assertEquals(-1, RemindDao.getSwitchById(id));

		AlarmManager alarms = (AlarmManager) list.getSystemService(Context.ALARM_SERVICE);
		// The alarm scheduled before the delete still fires, but it finds no reminder and posts no
		// notification.
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		idle();
		NotificationManager notes = (NotificationManager) list.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, notes.getActiveNotifications().length);
	}
}
