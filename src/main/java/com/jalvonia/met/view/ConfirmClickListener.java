/*
 * Positive-button handler for the reminder dialog. It reads the picked time from DateTimeWheel and
 * rejects times in the past; otherwise it fills in the Reminder, hands it to AlarmRemindManager,
 * posts a NewRemindEvent and closes the dialog.
 */
package com.jalvonia.met.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.alarm.AlarmRemindManager;
import com.jalvonia.met.event.NewRemindEvent;
import com.jalvonia.met.model.Reminder;

import java.lang.reflect.Field;

final class ConfirmClickListener implements
		android.content.DialogInterface.OnClickListener {

	private DateTimeWheel remindTime;
	private Activity activity;
	private Reminder remind;
	private EditText detailEdit;

	ConfirmClickListener(DateTimeWheel remindTime, Activity activity,
			Reminder remind,EditText detail) {
		this.remindTime = remindTime;
		this.activity = activity;
		this.remind = remind;
		this.detailEdit = detail;
	}

	@SuppressLint("ShowToast")
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		long current = System.currentTimeMillis();
		long remindTime = this.remindTime.getTimestamp();

		// A time earlier than now shows a short toast (duration 0 is Toast.LENGTH_SHORT) and
		// closes the dialog without saving. A time equal to now passes this check but fails the
		// next one, so nothing is saved.
		if(remindTime - current < 0){
			try {
				Toast.makeText(activity, "设置时间不能小于当前时间！", 0).show();
				dialog.dismiss();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		
		if (current > 0 && remindTime > 0 && (remindTime - current) > 0) {
			// The delay is measured from the same current value that is stored as the create
			// timestamp; for example, a pick 90,000 ms ahead gives a delay of 90000.
			remind.setDelayMillsconds(remindTime - current);
			//设置提醒内容
			remind.setDetail(detailEdit.getText().toString().trim());
			remind.setRemindTimestamp(remindTime);
			remind.setCreateTimestamp(current);
			//添加到闹铃列表并进行保存
			AlarmRemindManager.init(activity);
			AlarmRemindManager.addRemind(activity, remind);
			EventBus.getDefault().post(
					new NewRemindEvent(0));
			try {
				// 设置参数值
				Field field = dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, true);
				Toast.makeText(activity, "设置成功", 0).show();
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
