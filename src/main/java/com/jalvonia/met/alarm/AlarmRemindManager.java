/*
 * Schedules reminders: save stores one through RemindDao and sets an RTC_WAKEUP alarm at its
 * remind time, whose broadcast reaches Receiver with the reminder's id and detail. Receiver reads
 * the switch back from RemindDao at that time and posts a notification only when it is 1, so
 * switching a reminder off after saving silences it without touching the alarm.
 */
package com.jalvonia.met.alarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalvonia.met.R;
import com.jalvonia.met.database.RemindDao;
import com.jalvonia.met.model.Reminder;

/**
 * Saves a reminder and sets an alarm at its time; when the alarm goes off and the reminder's
 * switch is still on, the reminder is shown as a notification.
 */
public class AlarmRemindManager {

	private static final String CHANNEL = "remind";

	public static void init(Context context) {
		RemindDao.getInstance(context);
	}

	public static void addRemind(Context context, Reminder reminder) {
		save(context, reminder);
	}

	public static void saveReminder(Context context, Reminder reminder) {
		save(context, reminder);
	}

	public static void save(Context context, Reminder reminder) {
		RemindDao.getInstance(context);
		RemindDao.saveRemind(reminder);
		Intent intent = new Intent(context, Receiver.class);
		intent.putExtra("id", reminder.getId());
		intent.putExtra("detail", reminder.getDetail());
		// The id must parse as an int because it is the request code, so saving the same reminder
		// again updates its pending intent and moves its alarm rather than adding a second one.
		PendingIntent pending = PendingIntent.getBroadcast(context, Integer.parseInt(reminder.getId()), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, reminder.getRemindTimestamp(), pending);
	}

	public static class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String id = intent.getStringExtra("id");
			RemindDao.getInstance(context);
			// Any switch value other than 1 means off, and nothing is shown.
			if (RemindDao.getSwitchById(id) != 1) {
				return;
			}
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder;
			if (Build.VERSION.SDK_INT >= 26) {
				manager.createNotificationChannel(new NotificationChannel(CHANNEL, "提醒", NotificationManager.IMPORTANCE_HIGH));
				builder = new Notification.Builder(context, CHANNEL);
			} else {
				builder = new Notification.Builder(context);
			}
			builder.setSmallIcon(R.drawable.ico_message2).setContentTitle("提醒")
					.setContentText(intent.getStringExtra("detail")).setAutoCancel(true);
			// The id is also the notification id, so a later alarm for the same reminder replaces
			// its notification.
			manager.notify(Integer.parseInt(id), builder.build());
		}
	}
}
