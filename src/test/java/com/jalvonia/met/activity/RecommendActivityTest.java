/*
 * Puts three recommendations on a local ApiServer, opens them from the personal page and checks
 * the rows: title, content and thumbnail URL, the ACTION_VIEW intent a row's link starts, and that
 * a recycled row is refilled entirely from its new item.
 */
package com.jalvonia.met.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.AppHelper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.jalvonia.met.R;
import com.jalvonia.met.testing.Program;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

	@Test
	public void theListComesFromTheServerAndALinkOpensItsPage() throws Exception {
		ApiServer server = new ApiServer(0);
		server.start();
		AppHelper.putString(RuntimeEnvironment.getApplication(), "server_url", server.getBaseUrl());
		// The picture URL points at the same server; the third item gets an empty picture and
		// empty content.
		String img = server.getBaseUrl() + "a.png";
		server.addRecommend(img, "名片夹", "管理你的名片", "http://example.com/a");
		server.addRecommend(img, "日程", "提醒不再错过", "http://example.com/b");
		server.addRecommend("", "通讯录", "", "http://example.com/c");
		try {
			MainActivity main = Program.startMain();
			main.findViewById(R.id.bottom_page).performClick();
			Program.idle(300);
			main.findViewById(R.id.personal_recommend).performClick();
			RecommendActivity recommend = Robolectric
					.buildActivity(RecommendActivity.class, Program.awaitNextActivity(main)).setup().get();
			ListView list = (ListView) recommend.findViewById(R.id.tag_news);
			// The list fills asynchronously from the server, so the row count is polled before any
			// row is read.
			Program.await(() -> list.getAdapter().getCount() == 3);

			assertEquals(3, list.getAdapter().getCount());
			// Position 1 is the second item added, built here without a recycled view.
			View row = list.getAdapter().getView(1, null, list);
			assertEquals("日程", ((TextView) row.findViewById(R.id.title)).getText().toString());
			assertEquals("提醒不再错过", ((TextView) row.findViewById(R.id.content)).getText().toString());
			assertEquals(img, ((NetworkImageView) row.findViewById(R.id.thumbnail)).getImageURL());
			row.findViewById(R.id.link).performClick();
			Intent open = shadowOf(recommend).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			assertEquals("http://example.com/b", open.getDataString());

			// the row reused for an item without picture and text shows none of the last one's
			row = list.getAdapter().getView(2, row, list);
			assertEquals("通讯录", ((TextView) row.findViewById(R.id.title)).getText().toString());
			assertEquals("", ((TextView) row.findViewById(R.id.content)).getText().toString());
			assertNull(((NetworkImageView) row.findViewById(R.id.thumbnail)).getImageURL());
		} finally {
			// Stopped in finally, so a failed assertion does not leave the server running.
			server.stop();
		}
	}
}
