/*
 * Handles custom push messages. When a message's extras carry message_type "0", it looks up the
 * current cid and requests reminders from the showRemind API. It stores any returned reminders
 * through RemindDao and announces the result on the EventBus as a NewRemindEvent. Messages of
 * other types, or with no extras, do nothing.
 */
package com.jalvonia.met;

import android.content.Context;
import android.support.v7.widget.AppHelper;
import android.text.TextUtils;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.database.RemindDao;
import com.jalvonia.met.event.NewRemindEvent;
import com.jalvonia.met.util.CommUtil;
import com.jalvonia.met.util.LogUtil;
import com.jalvonia.met.model.Reminder;
import com.jalvonia.met.model.ReminderCodec;
import com.umeng.message.UmengMessageHandler;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class PushMessageHandler extends UmengMessageHandler{

	// A custom push with message_type "0" triggers fetching reminders from the server
	@Override
	public final void dealWithCustomMessage(final Context context, final com.umeng.message.a.a_2 msg) {

		Map<String, String> extras = msg.s;
		if (extras != null) {
			if ("0".equals(extras.get("message_type"))) {
				LogUtil.log("MyApplication", "开始获取提醒");

				LogUtil.log("MettingUtils", "获取cid");

				// RemindDao.getInstance is called with the context before each static RemindDao
				// call in this method.
				RemindDao.getInstance(context);
				String cid = RemindDao.getCurrentCid();

				LogUtil.log("MettingUtils", "开始获取提醒" +cid);

				if (TextUtils.isEmpty(cid)) {
					// The request below runs whether or not a cid was found.
					AppHelper.noCidBound();
				}

				JSONObject jo = ReminderCodec.buildRequestParams(context, cid);
				HashMap<String, String> params = new HashMap<String, String>();
				// The JSON request parameters are sent URL-encoded as the single "info" field.
				params.put("info", URLEncoder.encode(jo.toString()));
				ReminderCodec codec;
				try {
					codec = ReminderCodec.parseReminders(CommUtil.requestApi(context,
							"showRemind", params));
					List<Reminder> reminders = codec.getReminders();
					// Only a non-null, non-empty list is written to the database.
					if (reminders!=null&&reminders.size()>0) {
						RemindDao.getInstance(context);
						RemindDao.insertRemindList(reminders);
					}
					// The event is posted even when the list is null or empty.
					NewRemindEvent event = new NewRemindEvent();
					event.setRemindModels(codec.getReminders());

					EventBus.getDefault().post(event);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		}

	}
}
