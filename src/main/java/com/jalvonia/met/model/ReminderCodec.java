package com.jalvonia.met.model;

import android.content.Context;
import android.text.TextUtils;

import com.jalvonia.met.chat.utils.ChatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReminderCodec extends RespInfo {
	private List<Reminder> reminders;

	/**
	 * 从已解析的响应构造
	 */
	private ReminderCodec(RespInfo respInfo) {
		super(respInfo);
	}

	public ReminderCodec() {
		super();
	}

	/**
	 * Empty input returns null; a missing or empty data array leaves reminders null.
	 */
	public static ReminderCodec parseReminders(String json) {
		ReminderCodec reminderCodec = null;
		if (TextUtils.isEmpty(json)) {
			return reminderCodec;
		}

		RespInfo orgInfo = RespInfo.fromJson(json);
		reminderCodec = new ReminderCodec(orgInfo);
		try {
			JSONObject root = new JSONObject(json);
			JSONArray data = root.optJSONArray("data");
			if (data != null && data.length() != 0) {
				List<Reminder> reminders = new ArrayList<Reminder>();
				for (int i = 0; i < data.length(); i++) {
					
					Reminder remind = new Reminder();
					JSONObject d = data.optJSONObject(i);

					String cid = d.optString("cid", "");
					String fcid = d.optString("fcid", "");
					// headspace1 is read as fid and headspace2 as nid.
					String fid = d.optString("headspace1", "");
					String nid = d.optString("headspace2", "");
					// Falls back to the current time when missing or not numeric.
					String remindTime = d.optString("remindTime", ""
							+ System.currentTimeMillis());

					remind.setFid(fid);
					remind.setAuthorId(cid);
					remind.setFcid(fcid);
					remind.setNid(nid);
					remind.setType(1); 
					long remindTimestamp;
					try {
						remindTimestamp = Long.parseLong(remindTime);
					} catch (NumberFormatException e) {
						remindTimestamp = System.currentTimeMillis();
					}
					remind.setRemindTimestamp(remindTimestamp);

					// Elements without a content object are skipped.
					JSONObject content = d.optJSONObject("content");
					if (content == null) {
						continue;
					}
					remind.setContent(content.toString());
					HashMap<String, Object> listMap = toMap(content);
					if (listMap!=null) {
						remind.setRemindsMap(listMap);
					}

					reminders.add(remind);
				}
				reminderCodec.reminders = reminders;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reminderCodec;
	}

	/**
	 * 将JSon对象转换成Map
	 * 
	 * @param jsonObject
	 * @return
	 */
	public static HashMap<String, Object> toMap(JSONObject jsonObject) {

		HashMap<String, Object> result = new HashMap<String, Object>();
		if (jsonObject != null && jsonObject.length() > 0) {
			Iterator<String> i = jsonObject.keys();
			while (i.hasNext()) {
				String key = i.next();
				Object object = jsonObject.opt(key);
				result.put(key, object);
			}
		}

		return result;

	}

	/**
	 * 构造请求参数
	 * 
	 * @param context
	 *            上下文
	 * @param contactId
	 *            作为cid发送的id
	 * @return
	 */
	public static JSONObject buildRequestParams(Context context, String contactId) {
		// putOpt ignores null values, so a missing imei or imsi leaves its key out. The key is
		// spelled appkey here, unlike appKey in other requests.
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.putOpt("appkey", "metAndroid");
			jsonObject.putOpt("cid", contactId);
			jsonObject.putOpt("imei", ChatUtils.getImei(context));
			jsonObject.putOpt("imsi", ChatUtils.getImsi(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public List<Reminder> getReminders() {
		return reminders;
	}
}
