/*
 * Robolectric tests of the dial page's recent-call list and keypad, run against a fake call-log
 * provider. Setup registers that provider, clears named statics on MyApplication and writes five
 * calls for four numbers. Each test then calls start(), which launches MainActivity and waits for
 * the background pass to fill in the row locations before anything is asserted. The helpers press
 * keypad keys, read row text and take the next started intent. Each test drives the UI by clicks
 * and then checks the started intents, the list adapter, the call log, and the shop and mark
 * databases that the clicks change.
 */
package com.jalvonia.met.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.activity.AddExistContactActivity;
import com.jalvonia.met.activity.CallingCardEditActivity;
import com.jalvonia.met.activity.ContactsDetailActivity;
import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.activity.ReminderNewActivity;
import com.jalvonia.met.calllog.CallLogHelper;
import com.jalvonia.met.database.MarkDbHelper;
import com.jalvonia.met.testing.Program;
import com.jalvonia.met.testing.Statics;
import com.jalvonia.met.testing.TableProvider;
import com.jalvonia.met.view.PopupHelper;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialPageTest {

	/**
	 * Set in setup and used by addCall, CallLogHelper, MarkDbHelper and shopCalls.
	 */
	private Context context;
	/**
	 * main and list are only set by start(), so every test calls start() before using them.
	 */
	private MainActivity main;
	private ListView list;

	@Before
	public void writeCallLog() {
		// The provider is registered before any insert, so addCall's rows land in it and
		// MainActivity reads them back when it starts.
		Robolectric.setupContentProvider(TableProvider.Calls.class, CallLog.AUTHORITY);
		Statics.clear(MyApplication.class, "contactList", "groupList", "cacheMap");
		context = RuntimeEnvironment.getApplication();
		// Five calls over four numbers: 13800138000 is called twice (dates 1000 and 3000), so the
		// list shows four rows. The tests expect each number's latest call to set the order: row 0
		// is 13800138000 (3000), row 1 is 01062345678 (2000), row 2 is 18607551234 (500) and row 3
		// is 95066 (100).
		addCall(context, "13800138000", "张三", 1000L, CallLog.Calls.INCOMING_TYPE);
		addCall(context, "01062345678", null, 2000L, CallLog.Calls.MISSED_TYPE);
		addCall(context, "13800138000", "张三", 3000L, CallLog.Calls.INCOMING_TYPE);
		addCall(context, "18607551234", null, 500L, CallLog.Calls.OUTGOING_TYPE);
		addCall(context, "95066", null, 100L, CallLog.Calls.INCOMING_TYPE);
	}

	/**
	 * Inserts one call-log row with a fixed 30-second duration; a null name is stored as a null
	 * cached name. It is static so that DialPhoneBookTest can log calls with it too.
	 */
	public static void addCall(Context context, String number, String name, long date, int type) {
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.NUMBER, number);
		values.put(CallLog.Calls.CACHED_NAME, name);
		values.put(CallLog.Calls.DURATION, 30);
		values.put(CallLog.Calls.DATE, date);
		values.put(CallLog.Calls.TYPE, type);
		context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
	}

	private void start() {
		main = Program.startMain();
		// list is looked up in the newly started activity, so row() and the assertions read that
		// activity's rows.
		list = (ListView) main.findViewById(R.id.call_record_list);
		// the rows as the background pass names and places them
		Program.await(() -> "北京".equals(text(list.getChildAt(0), R.id.callLocation)));
	}

	private View row(int position) {
		// Idles 100 ms first, then turns the adapter position into a child index, because a
		// ListView's children are only its visible rows.
		Program.idle(100);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private Intent nextStarted() {
		// Robolectric returns and removes the oldest intent main has started, or null when none is
		// left, so successive calls walk through the intents in order.
		return shadowOf(main).getNextStartedActivity();
	}

	/**
	 * Depth-first search over the view tree. It does not stop at the first match: it keeps
	 * visiting siblings, so every TextView whose whole text equals text is clicked.
	 */
	private static void clickText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
			return;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				clickText(((ViewGroup) root).getChildAt(i), text);
			}
		}
	}

	private void dial(String digits) {
		// Index i holds the key for digit i, so c - '0' picks the key; any non-digit character
		// would index outside the array.
		int[] keys = { R.id.item_0, R.id.item_1, R.id.item_2, R.id.item_3, R.id.item_4, R.id.item_5, R.id.item_6,
				R.id.item_7, R.id.item_8, R.id.item_9 };
		for (char c : digits.toCharArray()) {
			main.findViewById(keys[c - '0']).performClick();
		}
		// A single 500 ms idle after the last key lets the work that typing starts settle before
		// the caller asserts.
		Program.idle(500);
	}

	@Test
	public void recentCallsShowOneRowPerNumberWithCountLocationAndType() {
		start();
		// Five calls collapse to four rows because both calls to 13800138000 share one row, whose
		// frequency reads (2).
		assertEquals(4, list.getAdapter().getCount());
		View zhang = row(0);
		assertEquals("张三", text(zhang, R.id.call_log_name));
		assertEquals("(2)", text(zhang, R.id.call_log_frequency));
		assertEquals("北京", text(zhang, R.id.callLocation));
		// Compares the resource the drawable was created from; the latest call for this number is
		// incoming.
		assertEquals(shadowOf(((ImageView) zhang.findViewById(R.id.call_log_icon)).getDrawable())
				.getCreatedFromResId(), R.drawable.iconf_call_in);
		// a yellow-page number gets the shop's name
		assertEquals("京华快递", text(row(1), R.id.call_log_name));
		// With no cached name, the row shows the number itself as its name.
		assertEquals("18607551234", text(row(2), R.id.call_log_name));
		assertEquals("广东 深圳", text(row(2), R.id.callLocation));
		assertEquals(shadowOf(((ImageView) row(2).findViewById(R.id.call_log_icon)).getDrawable())
				.getCreatedFromResId(), R.drawable.iconf_call_out);
		// 95066 gets a hotline label where other rows show a city.
		assertEquals("全国热线", text(row(3), R.id.callLocation));
	}

	@Test
	public void theTypeFilterAndDeleteAll() {
		start();
		// number_tips opens the shared popup. The missed filter leaves only 01062345678, the one
		// MISSED_TYPE call, and the tip text switches to the missed-calls label.
		main.findViewById(R.id.number_tips).performClick();
		PopupHelper.sharedPopup.getContentView().findViewById(R.id.miss).performClick();
		Program.idle(300);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("01062345678", ((com.jalvonia.met.model.PhoneNumberModel) list.getAdapter().getItem(0)).getNumber());
		assertEquals(main.getString(R.string.actionbar_call_miss), text(main.getWindow().getDecorView(), R.id.number_tips));

		main.findViewById(R.id.number_tips).performClick();
		PopupHelper.sharedPopup.getContentView().findViewById(R.id.delete).performClick();
		// Delete asks for confirmation; the dialog's yes button is found by its label and clicked,
		// after which the call log is empty and the empty view shows.
		Dialog confirm = ShadowDialog.getLatestDialog();
		clickText(confirm.getWindow().getDecorView(), "是");
		Program.idle(300);
		assertEquals(0, CallLogHelper.countAllCalls(context));
		assertEquals(View.VISIBLE, main.findViewById(R.id.call_record_empty).getVisibility());
	}

	@Test
	public void tappingARowCallsItsNumber() {
		start();
		// Tapping the row itself starts ACTION_CALL on its number instead of opening the row's
		// actions.
		row(0).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800138000", call.getDataString());
	}

	@Test
	public void theOpenRowsActions() {
		start();
		// Clicking the content of row 2 opens its actions; each action below is clicked on the
		// same row and checked by the intent it starts or by the data it changes.
		row(2).findViewById(R.id.call_log_content).performClick();
		row(2).findViewById(R.id.date_text).performClick();
		Intent sms = nextStarted();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getDataString().endsWith("18607551234"));

		// With no cached name, the reminder receives the number as its contactName extra.
		row(2).findViewById(R.id.status_text).performClick();
		Intent reminder = nextStarted();
		assertEquals(ReminderNewActivity.class.getName(), reminder.getComponent().getClassName());
		assertEquals("18607551234", reminder.getStringExtra("contactName"));

		row(2).findViewById(R.id.count_text).performClick();
		Intent history = nextStarted();
		assertEquals(ContactsDetailActivity.class.getName(), history.getComponent().getClassName());

		row(2).findViewById(R.id.subtitle_text).performClick();
		// The mark popup is the latest PopupWindow; its harassment button stores mark code 2 for
		// the number in MarkDbHelper.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.button_harassment).performClick();
		assertEquals(2, new MarkDbHelper(context).findMarkByNumber("18607551234").getMarkCode());
		// the mark's label stays on the row, also when the list binds it again
		TextView shown = (TextView) row(2).findViewById(R.id.call_log_numbertype);
		// getView with a null convertView builds a fresh row, so the label must come from binding
		// and not only from the click that set the mark.
		TextView rebound = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.call_log_numbertype);
		for (TextView label : new TextView[] { shown, rebound }) {
			assertEquals("骚扰电话", label.getText().toString());
			assertEquals(View.VISIBLE, label.getVisibility());
			assertEquals(context.getColor(R.color.label_harassment), label.getCurrentTextColor());
		}

		// This action deletes the number's single call: 5 calls become 4 and 4 rows become 3.
		row(2).findViewById(R.id.title_text).performClick();
		Program.idle(300);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(4, CallLogHelper.countAllCalls(context));
	}

	@Test
	public void theLongPressMenu() {
		start();
		// holding a finger on the row opens the menu; lifting it does not call the number
		float y = row(2).getTop() + 10f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, y, 0));
		// Idling past the long-press timeout makes the press count as long before the finger
		// lifts.
		Program.idle(ViewConfiguration.getLongPressTimeout() + 200);
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, y, 0));
		Program.idle(300);
		assertNotNull(ShadowDialog.getLatestDialog());
		assertNull(nextStarted());

		// performLongClick opens the same menu directly; its items are looked up by resource id.
		row(2).performLongClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertNotNull(menu);
		menu.findViewById(0x7f0a01c9).performClick();
		Intent card = nextStarted();
		assertEquals(CallingCardEditActivity.class.getName(), card.getComponent().getClassName());
		// The card editor receives the number under the serchNumber extra.
		assertEquals("18607551234", card.getStringExtra("serchNumber"));

		row(2).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(0x7f0a01ca).performClick();
		Intent add = nextStarted();
		assertEquals(AddExistContactActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("18607551234", add.getStringExtra("addExistNumber"));

		// the last row has the menu too
		row(3).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(0x7f0a01c7).performClick();
		Program.idle(300);
		// After row 3's action, 3 rows remain with 18607551234 last, and 4 of the 5 calls remain.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("18607551234", ((com.jalvonia.met.model.PhoneNumberModel) list.getAdapter().getItem(2)).getNumber());
		assertEquals(4, CallLogHelper.countAllCalls(context));
	}

	@Test
	public void theKeypadTypesUpToFifteenCharactersAndDeletes() {
		start();
		assertEquals(View.VISIBLE, main.findViewById(R.id.keypad_panel).getVisibility());
		TextView input = (TextView) main.findViewById(R.id.id_number_showtext);
		// Nineteen digits are typed, but the field keeps only the first 15.
		dial("1234567890123456789");
		assertEquals("123456789012345", input.getText().toString());
		// A click on imageButton1 removes one character; a long click clears the field, hides it
		// and brings back all four rows.
		main.findViewById(R.id.imageButton1).performClick();
		assertEquals("12345678901234", input.getText().toString());
		main.findViewById(R.id.imageButton1).performLongClick();
		assertEquals("", input.getText().toString());
		assertEquals(View.GONE, input.getVisibility());
		assertEquals(4, list.getAdapter().getCount());
	}

	@Test
	public void theTypedNumberIsCalledTextedOrSaved() {
		start();
		// Each of the four buttons starts one intent with the typed number; the final null shows
		// that no button started a second one.
		dial("10086");
		main.findViewById(R.id.btn_call).performClick();
		assertEquals("tel:10086", nextStarted().getDataString());
		main.findViewById(R.id.sms).performClick();
		assertEquals("smsto:10086", nextStarted().getDataString());
		main.findViewById(R.id.create_contact).performClick();
		assertEquals("10086", nextStarted().getStringExtra("serchNumber"));
		main.findViewById(R.id.add_contact).performClick();
		assertEquals("10086", nextStarted().getStringExtra("addExistNumber"));
		assertNull(nextStarted());
	}

	@Test
	public void typingSearchesTheCallLogAndShopsAndClearingRestoresIt() {
		start();
		// 1860 matches only 18607551234 among the four numbers, so the list shrinks to one row.
		dial("1860");
		Program.await(() -> list.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, list.getAdapter().getCount());
		main.findViewById(R.id.imageButton1).performLongClick();
		// the yellow-page shop by the T9 digits of its name
		dial("5453");
		Program.await(() -> "京华快递".equals(((com.jalvonia.met.model.PhoneNumberModel) list.getAdapter().getItem(0)).getName()));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("京华快递", ((com.jalvonia.met.model.PhoneNumberModel) list.getAdapter().getItem(0)).getName());
		dial("5");
		Program.await(() -> main.findViewById(R.id.dial_ll).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.dial_ll).getVisibility());
		// Clearing the input returns the full four-row list.
		main.findViewById(R.id.imageButton1).performLongClick();
		Program.idle(300);
		assertEquals(4, list.getAdapter().getCount());
	}

	@Test
	public void newCallsMergeIntoTheList() {
		start();
		// The service is created before the insert and notifyChange. The new missed call has the
		// latest date, 9000, so the list is expected to grow to five rows with it in row 0.
		Robolectric.buildService(com.jalvonia.met.service.MettingService.class).create();
		addCall(context, "13912345678", null, 9000L, CallLog.Calls.MISSED_TYPE);
		context.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
		Program.await(() -> list.getAdapter().getCount() == 5);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("13912345678", text(row(0), R.id.call_log_name));

		// a yellow-page number called twice more keeps one shop.db row that counts both calls
		for (int calls = 1; calls <= 2; calls++) {
			addCall(context, "01062345678", null, 9000L + calls, CallLog.Calls.OUTGOING_TYPE);
			context.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
			// total copies the loop counter because a lambda can only capture an effectively final
			// local.
			int total = calls;
			// The sum must equal the number of extra calls so far: 1 after the first pass, 2 after
			// the second.
			Program.await(() -> total == shopCalls("SELECT sum(CALLTIMES) FROM shop WHERE TEL = '01062345678'"));
		}
		// One shop row with CALLTIMES 2 shows that both calls were counted on the existing row and
		// no new rows were added.
		assertEquals(1, shopCalls("SELECT count(*) FROM shop WHERE TEL = '01062345678'"));
		assertEquals(2, shopCalls("SELECT CALLTIMES FROM shop WHERE TEL = '01062345678'"));
	}

	private long shopCalls(String sql) {
		// Opens the app's shop.db read-only. longForQuery returns the first column of the first
		// row, and the finally block closes the database even when the query throws.
		SQLiteDatabase shop = SQLiteDatabase.openDatabase(context.getDatabasePath("shop.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try {
			return DatabaseUtils.longForQuery(shop, sql, null);
		} finally {
			shop.close();
		}
	}

	@Test
	public void theCallHistoryShowsAnAfternoonCallOnTheDayClockAndItsFullLength() {
		// The calendar uses the default time zone, so the shown clock matches the hour set here;
		// seconds and milliseconds keep the current time's values.
		Calendar afternoon = Calendar.getInstance();
		afternoon.set(2024, Calendar.MARCH, 7, 15, 30);
		ContentValues call = new ContentValues();
		call.put(CallLog.Calls.NUMBER, "13800138000");
		// 3725 seconds is 62 minutes and 5 seconds, which the history shows in full, with the
		// minutes not wrapped at an hour.
		call.put(CallLog.Calls.DURATION, 3725);
		call.put(CallLog.Calls.DATE, afternoon.getTimeInMillis());
		call.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
		// Inserted before start(); its date is far later than the setup calls' dates, so its
		// number becomes row 0.
		context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
		start();
		row(0).findViewById(R.id.call_log_content).performClick();
		row(0).findViewById(R.id.count_text).performClick();
		// The history activity is built by hand from the intent the count action started.
		ContactsDetailActivity history = Robolectric.buildActivity(ContactsDetailActivity.class, nextStarted()).setup().get();
		Program.idle(100);
		View newest = ((ListView) history.findViewById(R.id.dial_records_list)).getChildAt(0);
		// Hour 15 is shown as 15, on a 24-hour clock.
		assertEquals("03月07日 15:30", text(newest, R.id.call_time_date));
		assertTrue(text(newest, R.id.keep_time).endsWith("62分:05秒"));
	}

	@Test
	public void theCallHistoryOfANumberDeletesOneOrAll() {
		start();
		row(0).findViewById(R.id.call_log_content).performClick();
		row(0).findViewById(R.id.count_text).performClick();
		ContactsDetailActivity history = Robolectric.buildActivity(ContactsDetailActivity.class, nextStarted()).setup().get();
		ListView calls = (ListView) history.findViewById(R.id.dial_records_list);
		Program.idle(100);
		// Two rows, one for each call of 13800138000, with the incoming icon on the first.
		assertEquals(2, calls.getAdapter().getCount());
		assertEquals(shadowOf(((ImageView) calls.getChildAt(0).findViewById(R.id.status)).getDrawable())
				.getCreatedFromResId(), R.drawable.incoming);

		// holder2 deletes that single call from both the history list and the call log.
		calls.getChildAt(0).findViewById(R.id.holder2).performClick();
		assertEquals(1, calls.getAdapter().getCount());
		assertEquals(1, CallLogHelper.countCallsForNumber(context, "13800138000"));

		// The top button deletes all of the number's calls and finishes the history; the main list
		// drops to three rows.
		history.findViewById(R.id.button_new_create_top).performClick();
		Program.await(() -> list.getAdapter().getCount() == 3);
		assertEquals(0, CallLogHelper.countCallsForNumber(context, "13800138000"));
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(history.isFinishing());
	}
}
