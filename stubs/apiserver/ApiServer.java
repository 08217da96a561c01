/*
 * Stands in for the app's own server on this machine: the actions that CommUtil.requestApi posts
 * to <base>/<action> (one form field "info" holding JSON, URL-encoded once or twice), the update
 * XML at <base>update.xml and the recommendations list, all on data kept in memory. It listens
 * on 127.0.0.1 only; the app is pointed at it by the preference "server_url" = getBaseUrl().
 * Sign-in (getCheckCode, register, login, bind; the phone under "mobile") accepts any
 * phone and code and hands out a cid per phone; savePushToken keeps the push token of a cid. A card
 * changed by updateCard queues a reminder of the changed fields for each other cid that saved it
 * with saveFriends; showRemind of that cid hands them out. Answers carry errorCode "000000" and
 * flag true on success, as RespInfo.fromJson reads them.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiServer {
	public static final String PATH = "/easylink/";

	private static final String OK = "000000";

	private final int requestedPort;
	private HttpServer server;
	private int port;
	private int nextId = 1;

	private final Map<String, JSONObject> cards = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> labels = new LinkedHashMap<String, JSONObject>();
	private final List<String> deletedGids = new ArrayList<String>();
	private final Map<String, List<JSONObject>> reminders = new HashMap<String, List<JSONObject>>();
	/** nid of a card to the cids that saved it as a friend, each with its rootId there. */
	private final Map<String, Map<String, String>> savers = new HashMap<String, Map<String, String>>();
	private final Map<String, String> cids = new HashMap<String, String>();
	private final Map<String, String> pushTokens = new HashMap<String, String>();
	private final JSONArray recommends = new JSONArray();
	private String updateVersion = "0";

	/**
	 * @param port
	 *            the port to listen on; 0 takes a free one
	 */
	public ApiServer(int port) {
		this.requestedPort = port;
	}

	/**
	 * Starts listening and returns the port.
	 */
	public synchronized int start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
		server.createContext(PATH, new Handler());
		server.start();
		port = server.getAddress().getPort();
		return port;
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/**
	 * The value for the app's "server_url" preference, e.g. http://127.0.0.1:8080/easylink/.
	 */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + port + PATH;
	}

	/**
	 * Queues a friend's card change for the user with the given cid; the next showRemind of that
	 * cid hands it out. content maps card fields to their new values.
	 */
	private void queueReminder(String cid, String authorCid, String fcid, String fid,
			String nid, long remindTime, Map<String, ?> content) {
		try {
			JSONObject item = new JSONObject();
			item.put("cid", authorCid);
			item.put("fcid", fcid);
			item.put("headspace1", fid);
			item.put("headspace2", nid);
			item.put("remindTime", String.valueOf(remindTime));
			item.put("content", new JSONObject(content));
			listOf(reminders, cid).add(item);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public synchronized JSONObject getCard(String nid) {
		return cards.get(nid);
	}

	public synchronized JSONObject getLabel(String gid) {
		return labels.get(gid);
	}

	public synchronized String getPushToken(String cid) {
		return pushTokens.get(cid);
	}

	public synchronized List<String> getDeletedGids() {
		return new ArrayList<String>(deletedGids);
	}

	/**
	 * The version the update XML announces; the app offers the update when it sorts after its
	 * versionName.
	 */
	public synchronized void setUpdateVersion(String version) {
		updateVersion = version;
	}

	public synchronized void addRecommend(String imgUrl, String description, String content, String jumpUrl) {
		try {
			JSONObject item = new JSONObject();
			item.put("imgUrl", imgUrl);
			item.put("description", description);
			item.put("content", content);
			item.put("jumpUrl", jumpUrl);
			recommends.put(item);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static List<JSONObject> listOf(Map<String, List<JSONObject>> map, String key) {
		List<JSONObject> list = map.get(key);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			map.put(key, list);
		}
		return list;
	}

	private String newId() {
		return String.valueOf(nextId++);
	}

	/**
	 * Keeps the card under its nid (a new one when it has none); an update merges the fields sent
	 * into the stored card.
	 */
	private String storeCard(JSONObject card, boolean merge) throws JSONException {
		String nid = card.optString("nid");
		if (nid.length() == 0) {
			nid = newId();
		}
		JSONObject stored = merge ? cards.get(nid) : null;
		if (stored == null) {
			stored = new JSONObject();
		}
		for (Iterator<String> keys = card.keys(); keys.hasNext();) {
			String key = keys.next();
			stored.put(key, card.get(key));
		}
		stored.put("nid", nid);
		cards.put(nid, stored);
		return nid;
	}

	/**
	 * Queues the fields that an update changed for each cid that saved the card, other than its
	 * owner; the reminder names the saver's own copy (its rootId) and the card's nid.
	 */
	private void queueChanges(String nid, JSONObject before, JSONObject sent) throws JSONException {
		Map<String, Object> changed = new LinkedHashMap<String, Object>();
		for (Iterator<String> keys = sent.keys(); keys.hasNext();) {
			String key = keys.next();
			if (!String.valueOf(sent.get(key)).equals(String.valueOf(before.opt(key)))) {
				changed.put(key, sent.get(key));
			}
		}
		String owner = cards.get(nid).optString("cid");
		Map<String, String> saved = savers.get(nid);
		if (saved == null || changed.isEmpty()) {
			return;
		}
		for (Map.Entry<String, String> saver : saved.entrySet()) {
			if (!saver.getKey().equals(owner)) {
				queueReminder(saver.getKey(), owner, owner, saver.getValue(), nid, System.currentTimeMillis(), changed);
			}
		}
	}

	private String cidFor(String phone) {
		String cid = cids.get(phone);
		if (cid == null) {
			cid = "c" + newId();
			cids.put(phone, cid);
		}
		return cid;
	}

	private static JSONArray arrayOf(Object info) {
		if (info instanceof JSONArray) {
			return (JSONArray) info;
		}
		return new JSONArray().put(info);
	}

	private static JSONObject ok() throws JSONException {
		JSONObject resp = new JSONObject();
		resp.put("errorCode", OK);
		resp.put("flag", true);
		resp.put("msg", "success");
		return resp;
	}

	private static JSONObject fail(String code, String msg) throws JSONException {
		JSONObject resp = new JSONObject();
		resp.put("errorCode", code);
		resp.put("flag", false);
		resp.put("msg", msg);
		return resp;
	}

	/**
	 * The answer to one action, or null for an action it does not know.
	 */
	synchronized JSONObject answer(String action, Object info) throws JSONException {
		JSONObject one = info instanceof JSONObject ? (JSONObject) info : new JSONObject();
		JSONObject resp;
		if ("addCard".equals(action) || "updateCard".equals(action)) {
			JSONObject before = cards.get(one.optString("nid"));
			before = before == null ? new JSONObject() : new JSONObject(before.toString());
			String nid = storeCard(one, "updateCard".equals(action));
			if ("updateCard".equals(action)) {
				queueChanges(nid, before, one);
			}
			resp = ok();
			resp.put("nid", nid);
			resp.put("cid", cards.get(nid).optString("cid"));
		} else if ("showCard".equals(action)) {
			JSONObject card = cards.get(one.optString("nid"));
			if (card == null) {
				return fail("000002", "no card " + one.optString("nid"));
			}
			JSONObject data = new JSONObject(card.toString());
			data.put("state", card.optInt("state"));
			data.put("type", card.optInt("type"));
			data.put("sex", card.optInt("sex"));
			resp = ok();
			resp.put("nid", card.optString("nid"));
			resp.put("data", data);
		} else if ("saveFriends".equals(action)) {
			JSONArray items = arrayOf(info);
			JSONArray data = new JSONArray();
			for (int i = 0; i < items.length(); i++) {
				JSONObject friend = items.getJSONObject(i);
				String cid = friend.optString("cid");
				JSONObject card = cards.get(friend.optString("fid"));
				// another cid's card is only noted as saved; a new card or the saver's own copy is stored
				if (card == null || cid.equals(card.optString("cid"))) {
					friend.put("nid", friend.optString("fid"));
					card = cards.get(storeCard(friend, true));
					card.put("fid", card.getString("nid"));
				}
				String fid = card.getString("nid");
				if (!savers.containsKey(fid)) {
					savers.put(fid, new LinkedHashMap<String, String>());
				}
				savers.get(fid).put(cid, friend.optString("rootId"));
				data.put(new JSONObject().put("fid", fid).put("rootid", friend.optString("rootId")));
			}
			resp = ok();
			resp.put("data", data);
		} else if ("saveFriendLabel".equals(action)) {
			JSONArray items = arrayOf(info);
			JSONArray data = new JSONArray();
			for (int i = 0; i < items.length(); i++) {
				JSONObject label = items.getJSONObject(i);
				String gid = label.optString("gid", label.optString("status"));
				if (gid.length() == 0) {
					gid = newId();
				}
				label.put("gid", gid);
				labels.put(gid, label);
				data.put(label);
			}
			resp = ok();
			resp.put("data", data);
		} else if ("deleteGrouping".equals(action)) {
			JSONArray items = arrayOf(info);
			for (int i = 0; i < items.length(); i++) {
				String gid = items.getJSONObject(i).optString("gid");
				labels.remove(gid);
				deletedGids.add(gid);
			}
			resp = ok();
		} else if ("showRemind".equals(action)) {
			List<JSONObject> queued = reminders.remove(one.optString("cid"));
			resp = ok();
			resp.put("data", queued == null ? new JSONArray() : new JSONArray(queued));
		} else if ("getCheckCode".equals(action)) {
			resp = ok();
			resp.put("msg", "code sent to " + one.optString("mobile"));
		} else if ("register".equals(action) || "login".equals(action)
				|| "bind".equals(action)) {
			// the cid the request carries is kept for a new phone, and always on bind
			String phone = one.optString("mobile");
			if (one.optString("cid").length() > 0 && ("bind".equals(action) || !cids.containsKey(phone))) {
				cids.put(phone, one.optString("cid"));
			}
			resp = ok();
			resp.put("cid", cidFor(phone));
		} else if ("savePushToken".equals(action)) {
			pushTokens.put(one.optString("cid"), one.optString("umengToken"));
			resp = ok();
		} else if ("recommendList".equals(action)) {
			resp = ok();
			resp.put("data", new JSONArray(recommends.toString()));
		} else {
			return null;
		}
		return resp;
	}

	synchronized String updateXml() {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update><version>" + escape(updateVersion)
				+ "</version><name>MET</name><url>" + getBaseUrl() + "MET.apk</url><infos><info>"
				+ escape("版本 " + updateVersion) + "</info></infos></update>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * The form fields of a query or an urlencoded body.
	 */
	private static Map<String, String> parseForm(String form, Map<String, String> into) throws IOException {
		if (form == null || form.length() == 0) {
			return into;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return into;
	}

	/**
	 * The JSON in "info": decoded once more while it does not read as JSON yet (some callers
	 * URL-encode it before the form encoding). Null when absent or not JSON.
	 */
	static Object parseInfo(String info) throws IOException {
		for (int i = 0; info != null && i < 2; i++) {
			String text = info.trim();
			try {
				if (text.startsWith("{")) {
					return new JSONObject(text);
				}
				if (text.startsWith("[")) {
					return new JSONArray(text);
				}
			} catch (JSONException e) {
				return null;
			}
			info = URLDecoder.decode(text, "UTF-8");
		}
		return null;
	}

	private final class Handler implements HttpHandler {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			try {
				String action = exchange.getRequestURI().getPath().substring(PATH.length());
				if ("update.xml".equals(action)) {
					send(exchange, 200, "text/xml; charset=utf-8", updateXml());
					return;
				}
				Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery(),
						new HashMap<String, String>());
				parseForm(readBody(exchange.getRequestBody()), form);
				Object info = parseInfo(form.get("info"));
				JSONObject resp = answer(action, info);
				if (resp == null) {
					send(exchange, 404, "application/json; charset=utf-8",
							fail("000404", "unknown action " + action).toString());
				} else {
					send(exchange, 200, "application/json; charset=utf-8", resp.toString());
				}
			} catch (Exception e) {
				send(exchange, 500, "application/json; charset=utf-8", "{\"errorCode\":\"000500\",\"flag\":false,\"msg\":"
						+ JSONObject.quote(String.valueOf(e)) + "}");
			}
		}

		private String readBody(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		}

		private void send(HttpExchange exchange, int status, String type, String body) throws IOException {
			byte[] bytes = body.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(status, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
	}

	/**
	 * Runs the server alone: java apiserver.ApiServer [port] (0 or none: a free port).
	 */
	public static void main(String[] args) throws IOException {
		ApiServer apiServer = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		apiServer.start();
		System.out.println("ApiServer listening on " + apiServer.getBaseUrl());
	}
}
