package com.jalvonia.met.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonia.met.R;
import com.jalvonia.met.activity.CallManagerNew;
import com.jalvonia.met.activity.CallingCardEditActivity;
import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.activity.ReminderMainActivity;
import com.jalvonia.met.activity.ReminderNewActivity;
import com.jalvonia.met.activity.SelectContactsMainActivity;
import com.jalvonia.met.database.LabelCardDao;
import com.jalvonia.met.database.LabelDao;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.database.CrmindDatabaseHelper;
import com.jalvonia.met.database.RemindDao;
import com.jalvonia.met.model.Reminder;
import com.jalvonia.met.service.PhoneStateListenerService;
import com.jalvonia.met.testing.Program;
import com.jalvonia.met.testing.Statics;
import com.jalvonia.met.testing.TableProvider;
import com.jalvonia.met.view.WheelView;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {

	static void reset() {
		Statics.clear(MyApplication.class, "contactList", "groupList");
		Statics.clear(CrmindDatabaseHelper.class, "database", "instance");
		Statics.clear(RemindDao.class, "instance");
		Statics.clear(PersonCardDao.class, "instance");
		Statics.clear(LabelDao.class, "instance");
		Statics.clear(LabelCardDao.class, "instance");
	}

	/** Threads of an earlier test may reopen its database: start from no reminders. */
	static void dropReminders(Context context) {
		RemindDao.getInstance6(context);
		for (int type = 0; type < 2; type++) {
			List<Reminder> left = RemindDao.queryRemindsByType(type);
			for (int i = 0; left != null && i < left.size(); i++) {
				RemindDao.deleteRemind(left.get(i).getId());
			}
		}
	}

	static void addCall(String number, String name, int seconds) {
		ContentValues call = new ContentValues();
		call.put(CallLog.Calls.NUMBER, number);
		call.put(CallLog.Calls.CACHED_NAME, name);
		call.put(CallLog.Calls.DURATION, seconds);
		call.put(CallLog.Calls.DATE, System.currentTimeMillis() - 60000);
		call.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		Program.idle(300);
		return activity;
	}

	static void await(View view, int visibility) {
		for (int i = 0; i < 100 && view.getVisibility() != visibility; i++) {
			Program.idle(50);
		}
		assertEquals(visibility, view.getVisibility());
	}

	@Before
	public void clearStatics() {
		reset();
		Robolectric.setupContentProvider(TableProvider.Calls.class, CallLog.AUTHORITY);
	}

	static ReminderMainActivity openMyReminders() {
		MainActivity main = Program.startMain();
		dropReminders(main);
		main.findViewById(R.id.bottom_page).performClick();
		Program.idle(300);
		main.findViewById(R.id.personal_my_reminder).performClick();
		return start(ReminderMainActivity.class, Program.awaitNextActivity(main));
	}

	@Test
	public void newReminderPicksACallAndSavesWithItsAlarm() {
		addCall("13800138000", "Ann", 30);
		ReminderMainActivity list = openMyReminders();
		list.findViewById(R.id.title_right_text).performClick();
		ReminderNewActivity compose = start(ReminderNewActivity.class, Program.awaitNextActivity(list));
		((EditText) compose.findViewById(R.id.wheel_text)).setText("meet");
		Calendar at = Calendar.getInstance();
		at.add(Calendar.HOUR_OF_DAY, 2);
		((WheelView) compose.findViewById(R.id.month)).setCurrentItem(at.get(Calendar.MONTH));
		((WheelView) compose.findViewById(R.id.day)).setCurrentItem(at.get(Calendar.DATE) - 1);
		((WheelView) compose.findViewById(R.id.hour)).setCurrentItem(at.get(Calendar.HOUR_OF_DAY));

		compose.findViewById(R.id.btn_select).performClick();
		SelectContactsMainActivity picker = start(SelectContactsMainActivity.class, Program.awaitNextActivity(compose));
		ListView calls = (ListView) picker.findViewById(R.id.calllog_list);
		calls.getAdapter().getView(0, null, calls).performClick();
		Program.idle(100);
		assertTrue(picker.isFinishing());
		assertEquals("Ann meet", ((EditText) compose.findViewById(R.id.wheel_text)).getText().toString());

		compose.findViewById(R.id.title_right_text).performClick();
		assertTrue(compose.isFinishing());
		Reminder saved = RemindDao.queryRemindsByType(0).get(0);
		assertEquals("Ann meet", saved.getDetail());
		assertEquals("13800138000", saved.getNumber());
		assertEquals("Ann", saved.getCreateAuthorName());
		AlarmManager alarms = (AlarmManager) compose.getSystemService(Context.ALARM_SERVICE);
		assertEquals((long) saved.getRemindTimestamp(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void afterACallThePopupSavesACallBackOffersACustomReminderAndANewCard() {
		MainActivity main = Program.startMain();
		dropReminders(main);
		Intent started;
		do {
			started = shadowOf(main.getApplication()).getNextStartedService();
		} while (!PhoneStateListenerService.class.getName().equals(started.getComponent().getClassName()));
		Robolectric.buildService(PhoneStateListenerService.class, started).create().startCommand(0, 1);
		TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		addCall("02087654321", null, 125);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		Program.idle(2000);
		Intent popup = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(CallManagerNew.class.getName(), popup.getComponent().getClassName());

		CallManagerNew first = start(CallManagerNew.class, popup);
		assertEquals("02分05秒", ((TextView) first.findViewById(R.id.continue_time)).getText().toString());
		first.findViewById(R.id.custom_warn).performClick();
		assertEquals("02087654321", shadowOf(first).getNextStartedActivity().getStringExtra("contactName"));
		first.findViewById(R.id.call_operation).performClick();
		assertEquals(CallingCardEditActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

		CallManagerNew second = start(CallManagerNew.class, popup);
		long before = System.currentTimeMillis();
		second.findViewById(R.id.thirty_callback).performClick();
		Reminder saved = RemindDao.queryRemindsByType(0).get(0);
		assertTrue(saved.getDetail().endsWith("回拨下面的号码 02087654321"));
		assertTrue(saved.getRemindTimestamp() >= before + 30 * 60000);
		AlarmManager alarms = (AlarmManager) second.getSystemService(Context.ALARM_SERVICE);
		assertEquals((long) saved.getRemindTimestamp(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void myRemindersListSwitchCallAndSms() {
		ReminderMainActivity list = openMyReminders();
		await(list.findViewById(R.id.my_reminder_empty), View.VISIBLE);

		Reminder r = new Reminder();
		r.setType(0);
		r.setReminderSwitch(1);
		r.setCreateTimestamp(System.currentTimeMillis());
		r.setRemindTimestamp(System.currentTimeMillis() + 60000);
		r.setDelayMillsconds(60000L);
		r.setDetail("call back 13800138000");
		RemindDao.getInstance6(list);
		RemindDao.saveRemind(r);
		list = start(ReminderMainActivity.class, new Intent(list, ReminderMainActivity.class));
		ListView rows = (ListView) list.findViewById(R.id.my_reminder_list);
		await(rows, View.VISIBLE);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("call back 13800138000", ((TextView) row.findViewById(R.id.tv_detail)).getText().toString());

		row.findViewById(R.id.switch_icon_iv).performClick();
		assertEquals(0, RemindDao.getSwitchById(r.getId()));
		row.findViewById(R.id.call_area_rlyt).performClick();
		assertEquals("tel:13800138000", shadowOf(list).getNextStartedActivity().getDataString());
		row.findViewById(R.id.message_area_rlyt).performClick();
		assertEquals("smsto:13800138000", shadowOf(list).getNextStartedActivity().getDataString());
	}
}
