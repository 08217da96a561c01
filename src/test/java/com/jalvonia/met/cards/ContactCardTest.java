/*
 * Robolectric tests of the contacts side of the card screens. One test opens a phone-book contact
 * from the main screen's contacts page and uses the detail card's popup menu to call, edit and
 * delete it. The other dials a number, creates a card for it in the editor, and checks both the
 * phone book and the card table. Before each test, setUp empties the databases, resets static
 * fields of the application and the edit activity, and registers the contacts provider, so each
 * test starts from the same state.
 */
package com.jalvonia.met.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;

import com.easylink.view.stickylistheaders.StickyListHeadersListView;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.activity.CallingCardDetailActivity;
import com.jalvonia.met.activity.CallingCardEditActivity;
import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.testing.ContactsProvider;
import com.jalvonia.met.testing.Program;
import com.jalvonia.met.testing.Statics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactCardTest {

	@Before
	public void setUp() {
		CardScreens.clearDatabases();
		// This flag is a static field, so it is set back to false before each test and values from
		// an earlier run don't carry over.
		CallingCardEditActivity.ADDNUMBERSTAG = false;
		Statics.clear(MyApplication.class, "groupList", "sessions", "idSets", "contactList");
		// Registers ContactsProvider under the system contacts authority, so the app's queries to
		// ContactsContract URIs reach it.
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
	}

	@Test
	public void tappingAContactShowsItsCardWhoseMenuCallsEditsAndDeletes() {
		long id = ContactsProvider.addContact("张三", null, "13800000001");
		MainActivity main = Program.startMain();
		StickyListHeadersListView list = CardScreens.contactsPage(main, 2);
		// Clicks row 1 of the wrapped list with no view. The detail screen is then built from the
		// intent that the main activity fired.
		list.getWrappedList().performItemClick(null, 1, 1);
		CallingCardDetailActivity detail = Robolectric
				.buildActivity(CallingCardDetailActivity.class, Program.awaitNextActivity(main)).setup().get();

		assertEquals("张三", CardScreens.text(detail, R.id.person_text_name));
		assertEquals("13800000001", CardScreens.text(detail, R.id.person_text_phone));
		View menu = openMenu(detail);
		// The menu of a phone-book contact's card hides the message-now item.
		assertEquals(View.GONE, menu.findViewById(R.id.contact_message_now).getVisibility());
		menu.findViewById(R.id.contact_call_long).performClick();
		Intent call = CardScreens.lastStarted(detail);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getDataString());
		// The menu is opened again before each action. openMenu always reads the newest popup
		// window, so it finds the items of the menu just shown.
		openMenu(detail).findViewById(R.id.contact_edit_long).performClick();
		Intent edit = CardScreens.lastStarted(detail);
		assertEquals(Intent.ACTION_EDIT, edit.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI + "/" + id, edit.getDataString());
		openMenu(detail).findViewById(R.id.contact_delete_long).performClick();
		// Deleting finishes the detail screen and removes the contact, so the provider's contacts
		// table ends with zero rows.
		assertTrue(detail.isFinishing());
		assertEquals(0, RuntimeEnvironment.getApplication().getContentResolver()
				.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null).getCount());
	}

	@Test
	public void aNumberDialledBecomesANewCardInThePhoneBookAndTheCardTable() {
		MainActivity main = Program.startMain();
		CardScreens.startContactsService(main);
		CardScreens.dial(main, "13900139000");
		CallingCardEditActivity edit = CardScreens.tap(main, R.id.create_contact, CallingCardEditActivity.class);

		assertEquals("13900139000", CardScreens.text(edit, R.id.person_edit_phone));
		CardScreens.type(edit, R.id.person_edit_name, "李四");
		CardScreens.type(edit, R.id.person_edit_compony, "星河公司");
		edit.findViewById(R.id.title_right_text).performClick();
		CardScreens.awaitFinish(edit);
		// The new card is stored after the editor finishes, so the test polls the card table until
		// the row appears and only then reads the phone book.
		Program.await(() -> CardScreens.query("select company from card where name = ?", "李四") != null);

		Cursor phone = main.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { "contact_id", "display_name", "data1" }, null, null, null);
		assertTrue(phone.moveToFirst());
		assertEquals("李四", phone.getString(1));
		assertEquals("13900139000", phone.getString(2));
		// The card's rootId must equal the contact_id of the phone entry, which ties the card row
		// to the phone-book contact.
		assertEquals(phone.getString(0), CardScreens.query("select rootId from card where name = ?", "李四"));
		// A card created from a dialled number has cate_type 1, while the own card in the other
		// tests uses 0.
		assertEquals("星河公司", CardScreens.query("select company from card where cate_type = 1 and cmobile1 = ?",
				"13900139000"));
	}

	/**
	 * Taps the popup trigger, waits until Robolectric reports the latest popup window as showing,
	 * and returns its content view so callers can find the menu items.
	 */
	private static View openMenu(CallingCardDetailActivity detail) {
		detail.findViewById(R.id.ivPopupWindow).performClick();
		Program.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}
}
