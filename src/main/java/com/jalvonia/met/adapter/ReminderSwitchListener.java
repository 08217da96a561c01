package com.jalvonia.met.adapter;

import android.view.View;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.database.RemindDao;
import com.jalvonia.met.event.NewRemindEvent;
import com.jalvonia.met.model.Reminder;

/**
 * 
 * 点击事件开关 
 * 
 */
final class ReminderSwitchListener implements View.OnClickListener {
	
	private ReminderAdapter2 adapter;

	/**
	 * Switch value seen when the row was bound. onClick flips from the reminder's current value.
	 */
	private int reminderSwitch;
	private Reminder reminder;

	ReminderSwitchListener(ReminderAdapter2 adapter, int reminderSwitch, Reminder reminder) {
		super();
		this.adapter = adapter;
		this.reminderSwitch = reminderSwitch;
		this.reminder = reminder;
	}

	@Override
	public void onClick(View v) {
		if(reminder.getReminderSwitch() == 1){
			reminder.setReminderSwitch(0);
		}else{
			reminder.setReminderSwitch(1);
		}

		// Its return value is unused; it is called with the context before the static
		// updateRemind.
		RemindDao.getInstance(adapter.context);
		RemindDao.updateRemind(reminder);

		adapter.notifyDataSetChanged();
		EventBus.getDefault().post(new NewRemindEvent(2));
	}

}
