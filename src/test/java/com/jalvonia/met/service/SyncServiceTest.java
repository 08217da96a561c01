/*
 * Checks the one-tap backup. A local API server's base URL goes into server_url. Three cards are
 * written straight through the DAO, next to one imported from the phone book. The backup screen is
 * reached from the main screen, and its button starts SyncService, which the test builds and runs
 * by hand. Cards flagged 0 must end up flagged 1 with their fields stored on the server. The card
 * already flagged 1 gets no server id, and no type-1 card is left unsent.
 */
package com.jalvonia.met.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.AppHelper;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.activity.BackupsDetailsActivity;
import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.model.UserInfo;
import com.jalvonia.met.testing.ContactsProvider;
import com.jalvonia.met.testing.Program;
import com.jalvonia.met.testing.Statics;

import apiserver.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

	/**
	 * Stores a card with one mobile number and the given uploaded flag, and returns what
	 * insertOrUpdate returns, whose id the test keeps.
	 */
	private static UserInfo card(int cateType, String name, String mobile, int uploaded) {
		UserInfo card = new UserInfo();
		card.setCateType(cateType);
		card.setName(name);
		card.setCmobile1(mobile);
		card.setHadUploaded(uploaded);
		return PersonCardDao.insertOrUpdate(card);
	}

	@Test
	public void oneTapBackupUploadsTheCardsNotUploadedAndMarksThem() throws Exception {
		Crmind.reset();
		Statics.clear(MyApplication.class, "groupList", "sessions", "idSets");
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		int contact = (int) ContactsProvider.addContact("猪八戒", null, "13733334444", "01087654321");
		ApiServer server = new ApiServer(0);
		server.start();
		AppHelper.putString(RuntimeEnvironment.getApplication(), "server_url", server.getBaseUrl());
		try {
			MainActivity main = Program.startMain();
			// Opens the card DAO against this test's application after Crmind.reset dropped the
			// former handles.
			PersonCardDao.getInstance(main);
			// Waits until the phone book's contact has been imported as a card before more cards
			// are written.
			Program.await(() -> PersonCardDao.findByRootId(contact) != null);
			// The saved number matches the type-0 card below, and the server is expected to store
			// "c-own" as that card's cid.
			PersonCardDao.saveAppInfo("c-own", "13800138000", 0);
			int own = card(0, "王五", "13800138000", 0).getId();
			int friend = card(1, "赵六", "13700137000", 0).getId();
			int done = card(1, "钱七", "13600136000", 1).getId();

			// Switches to the page that holds the backup entry; idling lets the switch finish
			// before that entry is clicked.
			main.findViewById(R.id.bottom_page).performClick();
			Program.idle(300);
			main.findViewById(R.id.personal_backup).performClick();
			Activity backup = Robolectric.buildActivity(BackupsDetailsActivity.class, Program.awaitNextActivity(main))
					.setup().get();
			backup.findViewById(R.id.yijian_backups).performClick();
			Intent start;
			// Skips intents of other services until the SyncService one, which Robolectric only
			// records.
			do {
				start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			} while (!SyncService.class.getName().equals(start.getComponent().getClassName()));
			Robolectric.buildService(SyncService.class, start).create().startCommand(0, 1);
			// All three cards flagged 0 at the start must be flagged 1, including the imported
			// contact's.
			Program.await(() -> PersonCardDao.findById(own + "").getHadUploaded() == 1
					&& PersonCardDao.findById(friend + "").getHadUploaded() == 1
					&& PersonCardDao.findByRootId(contact).getHadUploaded() == 1);

			UserInfo ownCard = PersonCardDao.findById(own + "");
			UserInfo friendCard = PersonCardDao.findById(friend + "");
			assertEquals(1, (int) ownCard.getHadUploaded());
			assertEquals(1, (int) friendCard.getHadUploaded());
			// The fk id stored on the card is the key the server filed it under.
			JSONObject sent = server.getCard(ownCard.getFkId());
			assertEquals("王五", sent.getString("name"));
			assertEquals("c-own", sent.getString("cid"));
			assertEquals("赵六", server.getCard(friendCard.getFkId()).getString("name"));
			JSONObject numbers = server.getCard(PersonCardDao.findByRootId(contact).getFkId());
			// Both numbers of the imported contact are sent, in the order they were added, as
			// cmobile1 and cmobile2.
			assertEquals("13733334444", numbers.getString("cmobile1"));
			assertEquals("01087654321", numbers.getString("cmobile2"));
			// The card already flagged 1 is skipped, so it never receives a server id.
			assertEquals("", PersonCardDao.findById(done + "").getFkId());
			assertNull(PersonCardDao.findNotUploadedType1());
		} finally {
			// The server is stopped even when an assertion fails.
			server.stop();
		}
	}
}
