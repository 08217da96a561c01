/*
 * Checks that opening the main screen sends the push registration token to the server under the
 * user's cid. After the launcher runs, app info with cid "c-push" is saved and the main screen is
 * started. The UmengCidService starts are collected in order. Only the second start is run, and
 * the token the server then holds must equal the one the push library reports.
 */
package com.jalvonia.met.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.AppHelper;

import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.push.PushTokenManager;
import com.jalvonia.met.testing.Program;
import com.jalvonia.met.testing.Statics;
import com.umeng.message.PushAgent;

import apiserver.ApiServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UmengCidServiceTest {

	@Test
	public void theMainScreenSendsThePushTokenWithTheUsersCid() throws Exception {
		Crmind.reset();
		ApiServer server = new ApiServer(0);
		server.start();
		Application app = RuntimeEnvironment.getApplication();
		AppHelper.putString(app, "server_url", server.getBaseUrl());
		// Clears the token manager's singleton, so a poll left by an earlier test does not carry
		// over.
		Statics.clear(PushTokenManager.class, "instance");
		try {
			Program.startLauncher();
			PersonCardDao.getInstance(app);
			PersonCardDao.saveAppInfo("c-push", "13800138000", 0);
			Program.startMain();
			List<Intent> starts = new ArrayList<Intent>();
			// Drains every recorded service start, keeping only UmengCidService ones in the order
			// they were made.
			for (Intent start; (start = shadowOf(app).getNextStartedService()) != null;) {
				if (UmengCidService.class.getName().equals(start.getComponent().getClassName())) {
					starts.add(start);
				}
			}
			// one from the main screen's start, one from the token poll
			assertEquals(2, starts.size());
			// The first start carries the extra "first" set to "first".
			assertEquals("first", starts.get(0).getStringExtra("first"));
			Robolectric.buildService(UmengCidService.class, starts.get(1)).create().startCommand(0, 1);
			Program.await(() -> server.getPushToken("c-push") != null);

			String token = PushAgent.getInstance(app).getRegistrationId();
			// A non-empty token keeps the equality below from passing on two empty strings.
			assertFalse(token.isEmpty());
			assertEquals(token, server.getPushToken("c-push"));
		} finally {
			server.stop();
		}
	}
}
