/*
 * Checks that the phone book stays in sync with the app's cards. The in-memory phone book is
 * seeded with one contact, and the app is started until its init_contacts_done flag is set. The
 * ContactsService it started is then built and run by hand. Contacts added or renamed later must
 * turn up as cards found by their contact id. A card staged in the application's model map hands
 * its numbers and its '$'-joined designation on as labels, and the map must be empty before a
 * change counts as handled.
 */
package com.jalvonia.met.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.AppHelper;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.database.LabelDao;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.model.UserInfo;
import com.jalvonia.met.testing.ContactsProvider;
import com.jalvonia.met.testing.Program;
import com.jalvonia.met.testing.Statics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactsServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The phone book tells its observers of a change, as the phone's provider does. */
	private UserInfo changeAndAwait(long contactId, String name) {
		// Every observer of the contacts URI is told, so the running service reads the phone book
		// again.
		app.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
		// findByRootId may return null until the card exists, and the NullPointerException that
		// follows counts as not yet in Program.await.
		Program.await(() -> name.equals(PersonCardDao.findByRootId((int) contactId).getName())
				&& MyApplication.getInstance().getModelMap().isEmpty());
		UserInfo card = PersonCardDao.findByRootId((int) contactId);
		// The name is the message, so a wait that timed out reports which contact has no card.
		assertNotNull(name, card);
		assertEquals(name, card.getName());
		return card;
	}

	@Test
	public void newAndChangedContactsOfThePhoneBookBecomeCardsAndLabels() {
		// The database handles and the application's static lists of earlier tests are dropped, so
		// this test's application is the one read.
		Crmind.reset();
		Statics.clear(MyApplication.class, "groupList", "sessions", "idSets");
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		long first = ContactsProvider.addContact("张三", null, "13800000001");
		Program.startMain();
		Program.await(() -> AppHelper.getBoolean(app, "init_contacts_done", false));
		Intent start;
		// Launch starts other services too; intents are skipped until the ContactsService one,
		// because Robolectric only records starts and the service must be built here.
		do {
			start = shadowOf(app).getNextStartedService();
		} while (!ContactsService.class.getName().equals(start.getComponent().getClassName()));
		Robolectric.buildService(ContactsService.class, start).create().startCommand(0, 1);

		long plain = ContactsProvider.addContact("王五", null, "13700000003");
		long added = ContactsProvider.addContact("李四", null, "13900000002");
		// Staged under the new contact's id as map key, with the number under key 2 and two label
		// names joined by '$'.
		UserInfo staged = new UserInfo();
		staged.setCateType(1);
		staged.setRootId(added + "");
		staged.setName("李四");
		staged.setNumbers(new HashMap<Integer, ArrayList<String>>());
		staged.getNumbers().put(2, new ArrayList<String>(Arrays.asList("13900000002")));
		staged.setDesignation("同事$朋友");
		MyApplication.getInstance().getModelMap().put(added + "", staged);
		UserInfo card = changeAndAwait(added, "李四");
		// The card holds exactly one list with the one staged number, so the phone's copy of that
		// number was not added beside it.
		assertEquals("[[13900000002]]", card.getNumbers().values().toString());
		assertTrue(LabelDao.getLabelNamesByCard(card.getId() + "").contains("同事"));
		assertTrue(LabelDao.getLabelNamesByCard(card.getId() + "").contains("朋友"));
		// A contact with nothing staged is imported as well, with its own number only.
		assertEquals("[[13700000003]]", PersonCardDao.findByRootId((int) plain).getNumbers().values().toString());

		ContentValues name = new ContentValues();
		name.put("data1", "张三丰");
		// The name row is picked by raw contact and mimetype; ContactsProvider resolves that
		// selection through view_data to data ids.
		app.getContentResolver().update(ContactsContract.Data.CONTENT_URI, name, "raw_contact_id = ? AND mimetype = ?",
				new String[] { first + "", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE });
		changeAndAwait(first, "张三丰");
	}
}
