/*
 * Robolectric tests of the dialer's phone-book features: adding a typed number to an existing
 * contact, finding contacts from keypad digits with the match coloured red, and naming a logged
 * call from a contact's card. Setup registers fake call-log and contacts providers, clears named
 * statics on MyApplication and adds three contacts, keeping their ids for later lookups. Tests
 * start MainActivity, wait until the group list holds enough contacts, then build each started
 * activity by hand from its intent. Results are checked through the contacts provider, the red
 * spans and the intent extras.
 */
package com.jalvonia.met.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v7.widget.AppHelper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easylink.view.stickylistheaders.StickyListHeadersListView;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.activity.AddExistContactActivity;
import com.jalvonia.met.activity.CallingCardDetailActivity;
import com.jalvonia.met.activity.CallingCardEditActivity;
import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.service.Crmind;
import com.jalvonia.met.testing.ContactsProvider;
import com.jalvonia.met.testing.Program;
import com.jalvonia.met.testing.Statics;
import com.jalvonia.met.testing.TableProvider;
import com.jalvonia.met.view.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

// Native graphics: Android's BitmapFactory, which gives null for a contact without a photo.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class DialPhoneBookTest {

	private MainActivity main;
	/**
	 * Contact ids returned by ContactsProvider.addContact; used to read back a contact's numbers
	 * or to match a card's id.
	 */
	private long wang;
	private long li;
	private long zhao;

	@Before
	public void writePhoneBook() {
		Robolectric.setupContentProvider(TableProvider.Calls.class, CallLog.AUTHORITY);
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		Statics.clear(MyApplication.class, "contactList", "groupList", "sessions", "idSets", "cacheMap");
		li = ContactsProvider.addContact("李四", null, "13800000001");
		wang = ContactsProvider.addContact("王五", null, "13900000002");
		// zhao gets two numbers, used by the number picker and by the save that must keep both.
		zhao = ContactsProvider.addContact("赵六", null, "13700000003", "01062345678");
	}

	private void start(int contacts) {
		main = Program.startMain();
		// Waits until MyApplication's group list holds at least contacts entries, so a test that
		// adds contacts passes the larger count.
		Program.await(() -> MyApplication.getGroupList().size() >= contacts);
	}

	private void dial(String digits) {
		int[] keys = { R.id.item_0, R.id.item_1, R.id.item_2, R.id.item_3, R.id.item_4, R.id.item_5, R.id.item_6,
				R.id.item_7, R.id.item_8, R.id.item_9 };
		for (char c : digits.toCharArray()) {
			main.findViewById(keys[c - '0']).performClick();
		}
		Program.idle(500);
	}

	private static void tapRow(ListView list, int position) {
		// Idles so the list lays out, maps the position to a visible child, and fires the item
		// click listener through performItemClick with position as the id.
		Program.idle(100);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, position);
	}

	private static Activity open(Activity from) {
		// Takes the next intent started by from and builds the card editor from it, which also
		// consumes that intent.
		return Robolectric.buildActivity(CallingCardEditActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	private List<String> phoneBookNumbers(long contact) {
		// Reads data1 of every phone row of the contact, ordered by _id, so the numbers come back
		// in the order they were inserted.
		Cursor c = main.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { "data1" }, "contact_id = ?", new String[] { "" + contact }, "_id");
		List<String> numbers = new ArrayList<String>();
		while (c.moveToNext()) {
			numbers.add(c.getString(0));
		}
		c.close();
		return numbers;
	}

	private static void save(Activity editor) {
		editor.findViewById(R.id.title_right_text).performClick();
		// A save counts as done once the editor is finishing.
		Program.await(() -> editor.isFinishing());
	}

	@Test
	public void theTypedNumberIsAddedToAContactPickedByTheSideBar() {
		for (int i = 10; i < 30; i++) {
			// Twenty more contacts, 13500000010 to 13500000029, make 23 in all, matching
			// start(23).
			ContactsProvider.addContact("钟" + i, null, "135000000" + i);
		}
		start(23);
		dial("18607551234");
		main.findViewById(R.id.add_contact).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		AddExistContactActivity add = Robolectric.buildActivity(AddExistContactActivity.class, intent).setup().get();
		SideBar bar = (SideBar) add.findViewById(R.id.sidrbar);
		// The bar is drawn once onto an off-screen bitmap of its own size before it is touched.
		bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
		float row = ChatUtils.dip2px(add, 12);
		// y treats the bar as 27 rows of 12 dp centred vertically and aims at the middle of row
		// 'W' - 'A' = 22 from the top. After the touch, the first visible row of the list is
		// tapped, and the assert below expects that row to be wang.
		float y = bar.getHeight() / 2f - row * 27 / 2 + row * ('W' - 'A' + 0.5f);
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		ListView list = ((StickyListHeadersListView) add.findViewById(R.id.phone_list_contacts3)).getWrappedList();
		Program.idle(100);
		tapRow(list, list.getFirstVisiblePosition());
		Activity editor = open(add);
		// The editor opens with the typed number filled in; after saving, the contact has its old
		// number followed by the new one.
		assertEquals("18607551234", ((EditText) editor.findViewById(R.id.person_edit_phone)).getText().toString());
		save(editor);
		assertEquals("[13900000002, 18607551234]", phoneBookNumbers(wang).toString());

		// the same through the search box, by name or pinyin letters
		EditText search = (EditText) add.findViewById(R.id.searchbar_input);
		ListView found = (ListView) add.findViewById(R.id.search_list);
		// Typing one character of a name colours that character red in the first result.
		search.setText("六");
		Program.await(() -> "六".equals(red((TextView) found.getChildAt(0).findViewById(R.id.tv_name))));
		assertEquals("六", red((TextView) found.getChildAt(0).findViewById(R.id.tv_name)));
		// Pinyin letters match a name too, and the whole matched name is coloured.
		search.setText("lisi");
		Program.await(() -> "李四".equals(red((TextView) found.getChildAt(0).findViewById(R.id.tv_name))));
		assertEquals("李四", red((TextView) found.getChildAt(0).findViewById(R.id.tv_name)));
		tapRow(found, 0);
		editor = open(add);
		assertEquals("18607551234", ((EditText) editor.findViewById(R.id.person_edit_phone)).getText().toString());
		save(editor);
		assertEquals("[13800000001, 18607551234]", phoneBookNumbers(li).toString());
		// a contact with two numbers keeps both, the editor shows the number being added, and a
		// second pick after backing out saves each number once
		search.setText("六");
		Program.await(() -> "六".equals(red((TextView) found.getChildAt(0).findViewById(R.id.tv_name))));
		tapRow(found, 0);
		editor = open(add);
		assertEquals("18607551234", ((EditText) editor.findViewById(R.id.person_edit_phone)).getText().toString());
		// Backing out of the editor adds nothing; the second pick and save add the number once,
		// after both existing numbers.
		editor.findViewById(R.id.back).performClick();
		tapRow(found, 0);
		save(open(add));
		assertEquals("[13700000003, 01062345678, 18607551234]", phoneBookNumbers(zhao).toString());
	}

	private static String red(TextView text) {
		// The text must be a Spanned. The method joins the text under every span coloured exactly
		// Color.RED, in the order getSpans returns them; spans in any other colour are skipped.
		Spanned spanned = (Spanned) text.getText();
		StringBuilder marked = new StringBuilder();
		for (ForegroundColorSpan span : spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)) {
			if (span.getForegroundColor() == Color.RED) {
				marked.append(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)));
			}
		}
		return marked.toString();
	}

	@Test
	public void typingFindsContactsMarksTheMatchAndCallsOrOpensTheCard() {
		start(3);
		ListView list = (ListView) main.findViewById(R.id.call_record_list);
		// The digits narrow the list to one contact row, and the matched part of the name is
		// coloured red.
		dial("9269");
		Program.await(() -> "王五".equals(red((TextView) list.getChildAt(0).findViewById(R.id.tv_name))));
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("王五", red((TextView) row.findViewById(R.id.tv_name)));
		// The contact's head opens the card detail, marked as coming from a contact and carrying
		// the contact's id as the model's fromID.
		row.findViewById(R.id.contact_head).performClick();
		Intent card = shadowOf(main).getNextStartedActivity();
		assertEquals(CallingCardDetailActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("view_from_contact", card.getStringExtra("from"));
		assertEquals("" + wang, ((PhoneNumberModel) card.getSerializableExtra("model")).getFromID());
		// Tapping the row itself calls the contact's only number.
		tapRow(list, 0);
		assertEquals("tel:13900000002", shadowOf(main).getNextStartedActivity().getDataString());

		main.findViewById(R.id.imageButton1).performLongClick();
		// 3700 occurs in zhao's first number, and the match is coloured in the number field.
		dial("3700");
		Program.await(() -> "3700".equals(red((TextView) list.getChildAt(0).findViewById(R.id.tv_number))));
		assertEquals("3700", red((TextView) list.getChildAt(0).findViewById(R.id.tv_number)));
		// zhao has two numbers, so tapping the row opens a picker dialog instead of calling;
		// picking entry 1 calls exactly that entry's number.
		tapRow(list, 0);
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView numbers = (ListView) picker.findViewById(R.id.list);
		assertEquals(2, numbers.getAdapter().getCount());
		numbers.performItemClick(null, 1, 1);
		assertEquals("tel:" + numbers.getAdapter().getItem(1), shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void aContactsCallIsNamedFromItsCardAndItsMenuEditsTheCard() {
		// Two calls are logged before start: one to a contact's number and one to a number not in
		// the phone book.
		Crmind.reset();
		DialPageTest.addCall(MyApplication.getInstance(), "13900000002", null, 2000L, CallLog.Calls.INCOMING_TYPE);
		DialPageTest.addCall(MyApplication.getInstance(), "18607551234", null, 1000L, CallLog.Calls.MISSED_TYPE);
		start(3);
		// getInstance is called with the activity before the static findRootIdByMobile lookup
		// below is polled.
		PersonCardDao.getInstance(main);
		// the cards exist and the first start's background work is over: the next start names the call from them
		Program.await(() -> PersonCardDao.findRootIdByMobile("13900000002") != 0 && AppHelper.getBoolean(main, "group_flag", false)
				&& !AppHelper.getBoolean(main, "first_load_app", true));
		// the phone book stays loaded from the first start
		main = Program.startMain();
		ListView list = (ListView) main.findViewById(R.id.call_record_list);
		Program.await(() -> "王五".equals(((TextView) list.getChildAt(0).findViewById(R.id.call_log_name)).getText().toString()));
		View row = list.getChildAt(0);
		assertEquals("王五", ((TextView) row.findViewById(R.id.call_log_name)).getText().toString());

		row.performLongClick();
		// Long-pressing the contact's call shows the menu item with this id; it opens the card
		// editor with the contact's name filled in.
		View edit = ShadowDialog.getLatestDialog().findViewById(0x7f0a01c8);
		assertEquals(View.VISIBLE, edit.getVisibility());
		edit.performClick();
		Intent card = shadowOf(main).getNextStartedActivity();
		assertEquals(CallingCardEditActivity.class.getName(), card.getComponent().getClassName());
		// getIntExtra falls back to 0, so a value of 1 means the position extra was set.
		assertEquals(1, card.getIntExtra("position", 0));
		CallingCardEditActivity editor = Robolectric.buildActivity(CallingCardEditActivity.class, card).setup().get();
		assertEquals("王五", ((TextView) editor.findViewById(R.id.person_edit_name)).getText().toString());
	}
}
