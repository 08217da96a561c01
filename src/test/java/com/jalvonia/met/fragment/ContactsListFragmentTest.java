/*
 * Robolectric tests of the contacts page: setUp seeds a fake phone book through the contacts
 * provider, and tests start the main screen and drive the sticky contact list, side bar, search
 * box, sort popup, long-press dialogs and label menu by clicks, touches and direct adapter calls.
 * openContacts sets the shared main and list fields, so the row helpers work only after it; rows
 * are polled with Program.await because they fill in asynchronously. Several checks also read the
 * app's SQLite files crmind.db and coll.db directly.
 */
package com.jalvonia.met.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.AppHelper;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.easylink.view.stickylistheaders.StickyListHeadersListView;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.activity.CallingCardDetailActivity;
import com.jalvonia.met.activity.CallingCardEditActivity;
import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.adapter.ContactAdapter2;
import com.jalvonia.met.database.CollectionDatabaseHelper;
import com.jalvonia.met.database.LabelDao;
import com.jalvonia.met.model.ContactGroupInfo;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.service.Crmind;
import com.jalvonia.met.testing.ContactsProvider;
import com.jalvonia.met.testing.Program;
import com.jalvonia.met.testing.Statics;
import com.jalvonia.met.view.SideBar;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

@RunWith(RobolectricTestRunner.class)
public class ContactsListFragmentTest {

	/**
	 * Both set by openContacts, main also by startMain in one test; click, awaitRows and longPress
	 * read list, so they need openContacts first.
	 */
	private MainActivity main;
	private StickyListHeadersListView list;

	@Before
	public void setUp() throws Exception {
		// Static fields outlive a single Robolectric test, so registrations, the app's group and
		// session lists and the collection database handle are cleared to load afresh.
		Statics.unregisterAll();
		Statics.clear(MyApplication.class, "groupList", "sessions", "idSets");
		Statics.clear(CollectionDatabaseHelper.class, "database");
		Crmind.reset();
		// The fake provider takes the contacts authority; contacts get raw ids 1, 2 and 3 in the
		// order added, which later tests rely on: 张三 and Bob in group 同事, Bob with a mobile and a
		// landline, 王五 in no group.
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		ContactsProvider.addContact("张三", "同事", "13800000001");
		ContactsProvider.addContact("Bob", "同事", "13900000002", "01062345678");
		ContactsProvider.addContact("王五", null, "13600000004");
	}

	/** Starts the program and opens the contacts page once the phone book is loaded. */
	private ListAdapter openContacts() {
		// Waiting for the label counts first means the phone book load has finished; 4 rows are
		// the own-card row at position 0 plus the three contacts.
		main = Program.startMain();
		main.findViewById(R.id.bottom_contacts).performClick();
		list = (StickyListHeadersListView) main.findViewById(R.id.bigContactListView);
		Program.await(() -> labelsLoaded(main));
		return awaitRows(4);
	}

	/** The label menu shows the phone group 同事 with its two contacts, as the phone book load binds them. */
	static boolean labelsLoaded(MainActivity main) {
		ListView menu = (ListView) main.findViewById(R.id.menu_group_list);
		return ((ContactGroupInfo) menu.getAdapter().getItem(0)).getContactsCount() == 2;
	}

	private ListAdapter awaitRows(int rows) {
		// Polls until a() reports the count, then asserts it so a failure names both numbers.
		Program.await(() -> list.a().getCount() == rows);
		assertEquals(rows, list.a().getCount());
		return list.a();
	}

	static String name(ListAdapter adapter, int position) {
		return ((PhoneNumberModel) adapter.getItem(position)).getName();
	}

	static List<String> texts(View view, List<String> into) {
		// Depth-first walk collecting the text of each TextView the user could see; isShown also
		// requires every ancestor to be visible, so hidden subtitles and headers are skipped.
		if (view instanceof TextView && view.isShown()) {
			into.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), into);
			}
		}
		return into;
	}

	private void click(int position) {
		ListView rows = list.getWrappedList();
		// Clicks by position with a null view, the position doubling as id; the 300 ms idle lets
		// work the click posts run.
		rows.performItemClick(null, position, position);
		Program.idle(300);
	}

	@Test
	public void theContactsPageListsThePhoneBookUnderLettersWithThePhoneGroupsAsLabels() {
		ListAdapter adapter = openContacts();

		// Rows follow the header letters B, W, Z (Bob, 王五, 张三), and the hint counts three
		// contacts, leaving out the own-card row.
		assertEquals("Bob", name(adapter, 1));
		assertEquals(2, ((PhoneNumberModel) adapter.getItem(1)).getNumbers().get(2).size());
		assertEquals("王五", name(adapter, 2));
		assertEquals("张三", name(adapter, 3));
		assertEquals("共有3个联系人", ((EditText) main.findViewById(R.id.et_search)).getHint().toString());
		List<ContactGroupInfo> labels = LabelDao.getLabelsWithCounts();
		assertEquals("同事", labels.get(0).getTitle());
		assertEquals(2, labels.get(0).getContactsCount());
		// Subtitles can appear after the rows, so the test waits until both 同事 members, Bob and
		// 张三, show it.
		Program.await(() -> Collections.frequency(texts(list, new ArrayList<String>()), "同事") == 2);
		List<String> shown = texts(list, new ArrayList<String>());
		assertEquals(shown.toString(), 2, Collections.frequency(shown, "同事"));
		assertTrue(shown.containsAll(Arrays.asList("B", "W", "Z", "我的名片")));
	}

	@Test
	public void aPhoneGroupMemberWithoutANumberLeavesTheOtherMembersInItsLabel() {
		// 李四 joins 同事 with no number; the label must still hold 张三, Bob and 赵六, so its count is 3.
		ContactsProvider.addContact("李四", "同事");
		ContactsProvider.addContact("赵六", "同事", "13700000005");
		main = Program.startMain();
		// set once the phone groups are bound to their labels
		Program.await(() -> AppHelper.getBoolean(main, "group_flag", false));
		ContactGroupInfo label = LabelDao.getLabelsWithCounts().get(0);
		assertEquals("同事", label.getTitle());
		assertEquals(3, label.getContactsCount());
	}

	/** The middle of the index-th letter as the side bar draws it. */
	private static float drawnLetter(SideBar bar, int index) {
		// Renders the bar into a bitmap and scans it row by row; any pixel with alpha marks a row
		// as inked, and each blank-to-inked step starts the next letter, counted from 0.
		Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
		bar.draw(new Canvas(drawn));
		int letter = -1;
		int top = 0;
		boolean inked = false;
		for (int y = 0; y < drawn.getHeight(); y++) {
			boolean ink = false;
			for (int x = 0; x < drawn.getWidth() && !ink; x++) {
				ink = Color.alpha(drawn.getPixel(x, y)) > 0;
			}
			// Example: if the letter's ink runs from row 500 through row 519, the blank row 520
			// returns (500 + 520) / 2 = 510.
			if (ink && !inked && ++letter == index) {
				top = y;
			} else if (!ink && inked && letter == index) {
				return (top + y) / 2f;
			}
			inked = ink;
		}
		// Reached when fewer than index + 1 letters are drawn or the wanted letter's ink runs to
		// the last row.
		throw new AssertionError("letter " + index + " is not drawn");
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "+h800dp") // room for all 27 letters
	public void theSideBarShowsTheTouchedLetterForThreeSeconds() {
		openContacts();
		SideBar bar = (SideBar) main.findViewById(R.id.sidebar_letters);
		TextView overlay = (TextView) main.findViewById(R.id.tv_letter_hint);
		// the drawn W, not the touch maths' own cell
		float y = drawnLetter(bar, 'W' - 'A');
		long now = SystemClock.uptimeMillis();
		// All events share one timestamp; x = 5 lies inside the bar and y is the middle of the
		// letter at index 22, from 'W' - 'A'.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("W", overlay.getText().toString());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
		// Lifting starts the three-second hide: still visible after 1 s, gone at 3.5 s.
		Program.idle(1000);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		Program.idle(2500);
		assertEquals(View.GONE, overlay.getVisibility());
		// touched again within three seconds and held: the earlier lift does not hide it
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
		Program.idle(2000);
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		Program.idle(1500);
		assertEquals(View.VISIBLE, overlay.getVisibility());
	}

	@Test
	public void theSearchBoxListsMatchesAndClearingRestoresTheCountHint() {
		openContacts();
		EditText search = (EditText) main.findViewById(R.id.et_search);
		// The letters zs match 张三 alone.
		search.setText("zs");
		ListView results = (ListView) main.findViewById(R.id.lv_letter_hint);
		Program.await(() -> results.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals(1, results.getAdapter().getCount());
		assertEquals("张三", ((PhoneNumberModel) results.getAdapter().getItem(0)).getName());
		main.findViewById(R.id.clearButton).performClick();
		Program.idle(300);
		assertEquals(View.GONE, results.getVisibility());
		assertEquals("共有3个联系人", search.getHint().toString());
	}

	private void pick(int option) {
		ListView options = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
		// Passes a real item view from the popup's adapter, then waits for the progress bar to
		// hide, which marks the re-sorted load as done.
		options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
		Program.await(() -> main.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
	}

	@Test
	public void theSortPopupOrdersByCallFrequencyAndBackByName() {
		ContentValues values = new ContentValues();
		// Raw contact 3 is 王五; calling him most puts him first under option 1, by frequency, while
		// option 0 returns name order with Bob first.
		values.put("times_contacted", 9);
		RuntimeEnvironment.getApplication().getContentResolver().update(ContactsContract.RawContacts.CONTENT_URI, values,
				"_id = 3", null);
		openContacts();
		main.findViewById(R.id.rl_sort).performClick();
		pick(1);
		Program.await(() -> "王五".equals(name(list.a(), 1)));
		assertEquals("王五", name(list.a(), 1));
		main.findViewById(R.id.rl_sort).performClick();
		pick(0);
		Program.await(() -> "Bob".equals(name(list.a(), 1)));
		assertEquals("Bob", name(list.a(), 1));

		// a load's background step leaves the shown rows alone: only its result, on the main thread, swaps them
		ContactsListFragment page = null;
		for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			page = fragment instanceof ContactsListFragment ? (ContactsListFragment) fragment : page;
		}
		List<PhoneNumberModel> reversed = new ArrayList<PhoneNumberModel>(page.contacts);
		Collections.reverse(reversed);
		// Run on the test thread, the task's background step alone leaves Bob in row 1.
		new ContactsLoadTask(page, reversed, null).doInBackground(new Object[] { 1 });
		assertEquals("Bob", name(list.a(), 1));
		page.contactAdapter.setContacts(reversed);
		// After setContacts swaps the rows directly, the loader's background step must not restore
		// name order, so 张三 stays in row 1.
		new ContactsLoader(page).doInBackground();
		assertEquals("张三", name(list.a(), 1));
	}

	@Test
	public void aTapOpensTheEditorForAnEmptyOwnCardAndTheCardOfAContact() {
		openContacts();
		// Row 0, the empty own card, opens the editor; row 3, 张三, opens his card with position
		// extra 1, not the row index.
		click(0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CallingCardEditActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("position", -1));
		click(3);
		next = shadowOf(main).getNextStartedActivity();
		assertEquals(CallingCardDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("张三", ((PhoneNumberModel) next.getSerializableExtra("model")).getName());
		assertEquals(1, next.getIntExtra("position", -1));
	}

	static long count(String db, String table, String where, String... args) {
		// Opens the app's database file read-write (flag 0 is OPEN_READWRITE) and closes it in
		// finally even if the count throws.
		SQLiteDatabase handle = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath(db).getPath(), null, 0);
		try {
			return DatabaseUtils.queryNumEntries(handle, table, where, args);
		} finally {
			handle.close();
		}
	}

	private Dialog longPress(int position, int button) {
		// Calls the long-click listener directly with a null view, clicks the button in the dialog
		// it opened, and returns the latest dialog after that click, which may be a new one.
		list.getWrappedList().getOnItemLongClickListener().onItemLongClick(list.getWrappedList(), null, position, position);
		Program.idle(300);
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		Program.idle(300);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void showNumbersListsAContactsNumbersToCallOrCallsItsOnlyNumber() {
		openContacts();
		// Bob has two numbers, so his dialog lists them in stored order; picking the landline
		// starts a call to it.
		ListView numbers = (ListView) longPress(1, R.id.btn_show_numbers).findViewById(R.id.list);
		assertEquals(Arrays.asList("13900000002", "01062345678"), Arrays.asList(numbers.getAdapter().getItem(0), numbers.getAdapter().getItem(1)));
		numbers.performItemClick(null, 1, 1);
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:01062345678", call.getDataString());
		// 张三 has one number, so the same button calls it straight away.
		longPress(3, R.id.btn_show_numbers);
		assertEquals("tel:13800000001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void deletingAContactRemovesItFromThePhoneBookTheListItsCardLabelsAndCollections() {
		// A collection row with FROM_ID 2, Bob's id, which deleting him must remove too.
		ContentValues collected = new ContentValues();
		collected.put("FROM_TAG", "1");
		collected.put("FROM_ID", "2");
		new CollectionDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("coll", null, collected);
		openContacts();
		assertEquals(1, count("crmind.db", "card", "rootId = 2"));
		// Deleting Bob from row 1 leaves 3 rows with 王五 moved up, no provider data for contact 2,
		// 张三 alone in 同事, and no card, label link or collection left for id 2.
		longPress(1, R.id.btn_delete);
		awaitRows(3);
		assertEquals("王五", name(list.a(), 1));
		Cursor cursor = main.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, "contact_id = 2", null, null);
		assertEquals(0, cursor.getCount());
		cursor.close();
		assertEquals(1, LabelDao.getLabelsWithCounts().get(0).getContactsCount());
		assertEquals(0, count("crmind.db", "card", "rootId = 2"));
		assertEquals(0, count("crmind.db", "label_card", "root_id = 2"));
		assertEquals(0, count("coll.db", "coll", "FROM_ID = 2"));
	}

	@Test
	public void aContactsPhotoShowsOnItsRow() {
		// A red 8×8 PNG stored as the photo of raw contact 2, Bob; the centre pixel (4, 4) tells
		// his photo from 张三's head.
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		ContentValues row = new ContentValues();
		row.put(ContactsContract.Data.RAW_CONTACT_ID, 2);
		row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
		row.put("data15", png.toByteArray());
		RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, row);
		openContacts();
		ListView rows = list.getWrappedList();
		// The photo can arrive after the rows, so fresh row views are polled until Bob's shows
		// red.
		Program.await(() -> ((BitmapDrawable) ((ImageView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.head))
				.getDrawable()).getBitmap().getPixel(4, 4) == Color.RED);
		ImageView bob = (ImageView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.head);
		assertEquals(Color.RED, ((BitmapDrawable) bob.getDrawable()).getBitmap().getPixel(4, 4));
		ImageView zhang = (ImageView) rows.getAdapter().getView(3, null, rows).findViewById(R.id.head);
		assertTrue(((BitmapDrawable) zhang.getDrawable()).getBitmap().getPixel(4, 4) != Color.RED);
	}

	static String subtitle(View row) {
		return ((TextView) row.findViewById(R.id.subtitleText)).getText().toString();
	}

	@Test
	public void aRecycledRowShowsItsOwnLabelsAndLetter() {
		openContacts();
		ListView rows = list.getWrappedList();
		// Bob's row with his label 同事, bound again to 王五 who has none
		View row = rows.getAdapter().getView(1, null, rows);
		// Waits for the label to bind before reuse, so a blank subtitle afterwards shows the
		// rebind cleared it.
		Program.await(() -> "同事".equals(subtitle(row)));
		View reused = rows.getAdapter().getView(2, row, rows);
		Program.idle(300);
		assertEquals("王五", ((TextView) reused.findViewById(R.id.contact_name)).getText().toString());
		assertEquals("", subtitle(reused));

		// a label's members: the row of ZHAO, under ZHANG's header, bound again to ZHANG
		List<PhoneNumberModel> members = new ArrayList<PhoneNumberModel>();
		// pyName drives the headers: ZHAO SI shares Z with ZHANG SAN, so its header hides, and the
		// same view rebound to ZHANG, the first Z, shows it again.
		for (String name : new String[] { "BOB", "ZHANG SAN", "ZHAO SI" }) {
			PhoneNumberModel member = new PhoneNumberModel();
			member.setName(name);
			member.setPyName(name);
			members.add(member);
		}
		ContactAdapter2 label = new ContactAdapter2(main, members);
		View zhao = label.getView(2, null, rows);
		assertEquals(View.GONE, zhao.findViewById(R.id.lable).getVisibility());
		View zhang = label.getView(1, zhao, rows);
		assertEquals(View.VISIBLE, zhang.findViewById(R.id.lable).getVisibility());
		assertEquals("Z", ((TextView) zhang.findViewById(R.id.lable)).getText().toString());
	}

	@Test
	public void theLabelMenuFiltersTheListAndBindsPickedContactsToALabelOnTheServerToo() throws Exception {
		ApiServer server = new ApiServer(0);
		server.start();
		// Only this test in the class starts a server, for the label upload; it is started and
		// stored before the program starts.
		AppHelper.putString(RuntimeEnvironment.getApplication(), "server_url", server.getBaseUrl());
		openContacts();
		main.findViewById(R.id.groups_contacts_txt).performClick();
		Program.idle(500);
		ListView labels = (ListView) main.findViewById(R.id.menu_group_list);
		// Picking label 0, 同事, swaps the list to a ContactAdapter2 with its two members.
		labels.performItemClick(null, 0, 0);
		Program.await(() -> list.a() instanceof ContactAdapter2);
		assertTrue(list.a() instanceof ContactAdapter2);
		assertEquals(2, list.a().getCount());
		// Edit mode lists all 4 rows again and queues 同事 for upload.
		main.findViewById(R.id.menu_group_edit).performClick();
		awaitRows(4);
		assertEquals("同事", LabelDao.getLabelGroupsToUpload().get(0).getFooter());
		// Picks 王五 in row 2; Bob in row 1 is tapped twice and still counted, so saving gives 3
		// members.
		click(2);
		click(1);
		click(1);
		main.findViewById(R.id.menu_group_edit).performClick();
		Program.idle(500);
		assertEquals(3, LabelDao.getLabelsWithCounts().get(0).getContactsCount());
		assertFalse(list.a() instanceof ContactAdapter2);
		// The queue empties once the server has taken the label.
		Program.await(() -> LabelDao.getLabelGroupsToUpload().isEmpty());
		assertEquals(0, LabelDao.getLabelGroupsToUpload().size());
		server.stop();
	}
}
