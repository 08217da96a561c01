/*
 * Robolectric test of the invite flow. Starting from an own card with an fk_id and three
 * phone-book contacts, it picks two contacts on the send screen and checks the SMS intent the
 * screen starts. setUp empties the databases, clears the application's static contact lists and
 * registers the contacts provider.
 */
package com.jalvonia.met.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.ContactsContract;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.activity.SendGroupCardActivity;
import com.jalvonia.met.testing.ContactsProvider;
import com.jalvonia.met.testing.Program;
import com.jalvonia.met.testing.Statics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendMyCardTest {

	@Before
	public void setUp() {
		CardScreens.clearDatabases();
		Statics.clear(MyApplication.class, "groupList", "sessions", "idSets");
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
	}

	@Test
	public void inviteSendsTheCardLinkToThePickedContacts() {
		CardScreens.exec("insert into card (cate_type, deleted, name, cmobile1, fk_id) values (0, 0, ?, ?, ?)",
				"王小明", "13800138000", "C42");
		ContactsProvider.addContact("Anna", null, "13700000001");
		ContactsProvider.addContact("Bob", null, "13700000002");
		ContactsProvider.addContact("Carl", null, "13700000003");
		MainActivity main = CardScreens.personalPage();
		// Waits until the application's group list has loaded all three contacts before opening
		// the send screen, so every row can be clicked.
		Program.await(() -> MyApplication.getGroupList().size() >= 3);
		SendGroupCardActivity send = CardScreens.tap(main, R.id.personal_invite, SendGroupCardActivity.class);

		CardScreens.clickRow(send.findViewById(R.id.contacts_list), "Anna");
		CardScreens.clickRow(send.findViewById(R.id.contacts_list), "Carl");
		send.findViewById(R.id.button_new_create_top).performClick();

		Intent sms = CardScreens.lastStarted(send);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The recipients are the sms URI's scheme-specific part, each number followed by a
		// semicolon. Two picks therefore split into two parts.
		String to = sms.getData().getSchemeSpecificPart();
		assertEquals(2, to.split(";").length);
		assertTrue(to.contains("13700000001;") && to.contains("13700000003;"));
		String body = sms.getStringExtra("sms_body");
		// The body must contain the own number followed by a comma and end with a share path that
		// ends in the card's fk_id.
		assertTrue(body, body.contains("13800138000,") && body.endsWith("/share/C?C42"));
	}
}
