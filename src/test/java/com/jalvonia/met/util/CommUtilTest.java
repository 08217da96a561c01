package com.jalvonia.met.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.F;

import com.jalvonia.met.api.ApiMessage;

import apiserver.ApiServer;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommUtilTest {

	@Test
	public void theInfoFieldReachesTheServerIntactEncodedOnceOrTwice() throws Exception {
		ApiServer server = new ApiServer(0);
		server.start();
		Application app = RuntimeEnvironment.getApplication();
		F.a(app, "server_url", server.getBaseUrl());
		try {
			String name = "张三 & 李四+1=%20";
			String json = new JSONObject().put("name", name).put("cid", "c1").toString();
			Map<String, String> params = new HashMap<String, String>();
			params.put("info", json);
			ApiMessage once = ApiMessage.parse(CommUtil.requestApi(app, CommUtil.addCardAction, params));
			params.put("info", URLEncoder.encode(json));
			ApiMessage twice = ApiMessage.parse(CommUtil.requestApi(app, CommUtil.addCardAction, params));

			assertTrue(once.isSuccess() && twice.isSuccess());
			assertEquals(name, server.getCard(once.getNid()).getString("name"));
			assertEquals(name, server.getCard(twice.getNid()).getString("name"));
			params.put("info", "{\"nid\":\"none\"}");
			assertFalse(ApiMessage.parse(CommUtil.requestApi(app, CommUtil.showCardAction, params)).isSuccess());
		} finally {
			server.stop();
		}
	}
}
