/*
 * Runs two CommUtil helpers against test back ends. The first test posts a card's info field to
 * the local API server through requestApi, once as raw JSON and once URL-encoded beforehand. The
 * name must reach the server intact both times, and a lookup of an unknown id must be reported as
 * a failure. The second test reads an in-memory SMS table through getRecentSms and checks that
 * only the older received message is listed, not the newer sent one.
 */
package com.jalvonia.met.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.jalvonia.met.model.StringHolder;
import com.jalvonia.met.testing.TableProvider;
import android.support.v7.widget.AppHelper;

import com.jalvonia.met.api.ApiMessage;

import apiserver.ApiServer;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommUtilTest {

	@Test
	public void theInfoFieldReachesTheServerIntactEncodedOnceOrTwice() throws Exception {
		ApiServer server = new ApiServer(0);
		server.start();
		Application app = RuntimeEnvironment.getApplication();
		AppHelper.putString(app, "server_url", server.getBaseUrl());
		try {
			// The space, ampersand, plus, equals and literal %20 each change meaning if the field
			// is encoded or decoded the wrong number of times.
			String name = "张三 & 李四+1=%20";
			String json = new JSONObject().put("name", name).put("cid", "c1").toString();
			Map<String, String> params = new HashMap<String, String>();
			params.put("info", json);
			ApiMessage once = ApiMessage.parse(CommUtil.requestApi(app, CommUtil.addCardAction, params));
			// URLEncoder.encode turns spaces into "+" and "&" into "%26", so the server sees an
			// already encoded value and must still store the same name.
			params.put("info", URLEncoder.encode(json));
			ApiMessage twice = ApiMessage.parse(CommUtil.requestApi(app, CommUtil.addCardAction, params));

			assertTrue(once.isSuccess() && twice.isSuccess());
			// getNid returns the id under which the server filed the card.
			assertEquals(name, server.getCard(once.getNid()).getString("name"));
			assertEquals(name, server.getCard(twice.getNid()).getString("name"));
			// "none" names no stored card, so the show request must come back unsuccessful.
			params.put("info", "{\"nid\":\"none\"}");
			assertFalse(ApiMessage.parse(CommUtil.requestApi(app, CommUtil.showCardAction, params)).isSuccess());
		} finally {
			server.stop();
		}
	}

	private static void addSms(Context context, String address, String body, long date, int type) {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("body", body);
		values.put("date", date);
		values.put("type", type);
		context.getContentResolver().insert(Uri.parse("content://sms/"), values);
	}

	@Test
	public void recentSmsListsTheInboxEvenWhenTheNewestWasSent() {
		Robolectric.setupContentProvider(TableProvider.Sms.class, "sms");
		Context context = RuntimeEnvironment.getApplication();
		// The sent message gets the later date, 2000 against 1000, so the newest row is not in the
		// inbox.
		addSms(context, "13800138000", "到了吗", 1000L, 1);
		addSms(context, "13912345678", "明天见", 2000L, 2);

		List<StringHolder> sms = CommUtil.getRecentSms(context);

		// The single entry's second field is the address and its fourth the body.
		assertEquals(1, sms.size());
		assertEquals("13800138000", sms.get(0).getSecond());
		assertEquals("到了吗", sms.get(0).getFourth());
	}
}
