/*
 * Checks reminder rules below the full app flows: a time not later than now is refused and an
 * empty text saves nothing, and an alarm posts its notification only while the reminder's switch
 * is on. It also checks that `saveRemind` updates the row it made, and the text `ReminderCodec`
 * builds for a friend's card changes. Each test opens only the DAOs and screen it needs, on the
 * application context. `setUp` reuses `ReminderJobsTest`'s reset and `dropReminders`, so each test
 * starts from fresh singletons and no reminders.
 */
package com.jalvonia.met.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.EditText;

import com.jalvonia.met.R;
import com.jalvonia.met.activity.ReminderNewActivity;
import com.jalvonia.met.alarm.AlarmRemindManager;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.database.RemindDao;
import com.jalvonia.met.model.Reminder;
import com.jalvonia.met.model.ReminderCodec;
import com.jalvonia.met.model.UserInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReminderRulesTest {

	private Context context;

	@Before
	public void setUp() {
		ReminderJobsTest.reset();
		context = RuntimeEnvironment.getApplication();
		ReminderJobsTest.dropReminders(context);
	}

	/**
	 * Builds an own reminder (type 0) that is switched on, due one minute from now, with a
	 * one-minute delay.
	 */
	private Reminder reminder(String detail) {
		Reminder r = new Reminder();
		r.setType(0);
		r.setReminderSwitch(1);
		r.setCreateTimestamp(System.currentTimeMillis());
		r.setRemindTimestamp(System.currentTimeMillis() + 60000);
		r.setDelayMillsconds(60000L);
		r.setDetail(detail);
		return r;
	}

	@Test
	public void aTimeNotLaterThanNowIsRefusedAndAnEmptyTextSavesNothing() {
		// Built directly, the screen's wheels are left at their opening time, which is not later
		// than now, so saving shows a toast.
		ReminderNewActivity compose = Robolectric.buildActivity(ReminderNewActivity.class).setup().get();
		((EditText) compose.findViewById(R.id.wheel_text)).setText("meet");
		compose.findViewById(R.id.title_right_text).performClick();
		assertEquals("请选择提醒时间", ShadowToast.getTextOfLatestToast());
		// Null means no type-0 row was stored.
		assertNull(RemindDao.queryRemindsByType(0));

		ReminderJobsTest.setTimeAhead(compose);
		((EditText) compose.findViewById(R.id.wheel_text)).setText("");
		// With a time ahead but an empty text, nothing is saved and the screen stays open.
		compose.findViewById(R.id.title_right_text).performClick();
		assertNull(RemindDao.queryRemindsByType(0));
		assertFalse(compose.isFinishing());
	}

	@Test
	public void theAlarmShowsTheReminderOnlyWhileItsSwitchIsOn() throws Exception {
		Reminder r = reminder("call Ann");
		AlarmRemindManager.save(context, r);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		NotificationManager notes = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The alarm's intent is kept so that it can be fired again after the switch is turned off.
		PendingIntent alarm = shadowOf(alarms).getNextScheduledAlarm().operation;
		alarm.send();
		ReminderJobsTest.idle();
		// The notification's text is the reminder's detail.
		assertEquals("call Ann", shadowOf(notes.getActiveNotifications()[0].getNotification()).getContentText());

		notes.cancelAll();
		r.setReminderSwitch(0);
		RemindDao.updateRemind(r);
		// With the stored switch at 0, the same alarm posts nothing.
		alarm.send();
		ReminderJobsTest.idle();
		assertEquals(0, notes.getActiveNotifications().length);
	}

	@Test
	public void savingAgainUpdatesTheSameRowAndTypesAreKeptApart() {
		RemindDao.getInstance(context);
		// `saveRemind` returns the reminder with its id, so saving it again updates that row
		// instead of adding one.
		Reminder r = RemindDao.saveRemind(reminder("first"));
		r.setDetail("second");
		RemindDao.saveRemind(r);
		List<Reminder> mine = RemindDao.queryRemindsByType(0);
		assertEquals(1, mine.size());
		assertEquals("second", mine.get(0).getDetail());
		assertEquals(1, RemindDao.getSwitchById(r.getId()));
		assertNull(RemindDao.queryRemindsByType(1));
		// An unknown id gives -1.
		assertEquals(-1, RemindDao.getSwitchById("999"));
	}

	@Test
	public void aFriendsReminderTextNamesEachChangedField() {
		PersonCardDao.getInstance(context);
		UserInfo friend = new UserInfo();
		friend.setName("Bob");
		friend.setCateType(1);
		// The card's id is put into the pushed JSON, so the parsed reminder is tied to this card
		// and takes "Bob" as its author; the other id, "7", is stored as the nid for that friend.
		PersonCardDao.insertOrUpdate(friend);
		String json = "{\"errorCode\":\"000000\",\"data\":[{\"cid\":\"c9\",\"headspace1\":\"" + friend.getId()
				+ "\",\"headspace2\":\"7\",\"remindTime\":\"1000\",\"content\":{\"position\":\"CTO\",\"weChat\":\"bob1\","
				+ "\"workAddress\":\"Main St\",\"designation\":\"a$b\",\"sex\":1}}]}";
		RemindDao.getInstance(context);
		RemindDao.insertRemindList(ReminderCodec.parseReminders(json).getReminders());
		Reminder got = RemindDao.queryRemindsByType(1).get(0);
		assertEquals("Bob", got.getCreateAuthorName());
		assertEquals("7", RemindDao.getNidByFid("" + friend.getId()));
		String text = got.getContent();
		assertTrue(text, text.contains("职位修改为:CTO\n"));
		assertTrue(text, text.contains("微信修改为:bob1\n"));
		assertTrue(text, text.contains("办公地址修改为:Main St\n"));
		// The value "a$b" is split at "$" and each part is followed by a space, giving "a b ".
		assertTrue(text, text.contains("标签修改为:a b \n"));
		// The "sex" field is left out of the text.
		assertFalse(text, text.contains("性别"));
	}

	@Test
	public void aPushFromAFriendWithoutALocalCardIsKept() {
		PersonCardDao.getInstance(context);
		RemindDao.getInstance(context);
		// The friend id "404" has no local card, yet the reminder is still stored and its nid
		// kept.
		RemindDao.insertRemindList(ReminderCodec.parseReminders("{\"errorCode\":\"000000\",\"data\":[{\"headspace1\":"
				+ "\"404\",\"headspace2\":\"7\",\"content\":{\"qq\":\"1\"}}]}").getReminders());
		assertEquals(1, RemindDao.queryRemindsByType(1).size());
		assertEquals("7", RemindDao.getNidByFid("404"));
	}
}
