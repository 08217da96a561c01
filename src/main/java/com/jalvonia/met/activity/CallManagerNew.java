/*
 * Shows a card after a call for the PhoneNumberModel passed in the "model" extra: the name or
 * number, the dial type, the area, today's date and time, and the call length. It also offers
 * callback reminders. The 15 and 30 minute buttons build a Reminder for that many minutes from
 * now, save it through AlarmRemindManager, post NewRemindEvent and close the screen; the custom
 * button opens ReminderNewActivity instead. A five-second CountDownTimer starts on each onResume
 * and closes the screen unless onStop or the custom button cancels it. The "TAG" extra and the
 * model's fromTag decide whether the add-contact row is shown.
 */
package com.jalvonia.met.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.R;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.event.NewRemindEvent;
import com.jalvonia.met.model.CityModel;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.model.Reminder;
import com.jalvonia.met.alarm.AlarmRemindManager;
import com.jalvonia.met.view.DateTimeWheel;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CallManagerNew extends BaseActivity {
	/**
	 * Static, so it is shared by every instance; onCreate sets it from the "model" extra, and
	 * warnCallBack and addContacts read it later.
	 */
	static PhoneNumberModel model;
	TextView contact_name;
	private LinearLayout fifteen_callback;
	private LinearLayout thirty_callback;
	private LinearLayout custom_warn;
	private TextView continue_type;
	private TextView text_date;
	private TextView continue_time;
	private TextView call_text_time;
	private TextView contact_city;
	private LinearLayout call_operation;
	private RelativeLayout dialog_del;
	private String tag;
	private String call_name;
	DateTimeWheel wheelMain;
	Reminder remindModel;
	private static final String FLAG_CONTACTS = "CONTACTS";
	private static final String FLAG_STRANGER = "STRANGER";
	/**
	 * Auto-close timer: created in onCreate, started in onResume, cancelled in onStop and by the
	 * custom-reminder button.
	 */
	public CountDownTimer countDownTimer;
	private String number;
	private boolean hasTime = true;

	private OnClickListener thirtyListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			warnCallBack(30);
			finish();
		}
	};
	private OnClickListener fifteenListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			warnCallBack(15);
			finish();
		}
	};
	private OnClickListener customWarn = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Stops the auto-close while the reminder editor is open; onResume starts it again on
			// return.
			countDownTimer.cancel();
			Intent intent = new Intent(CallManagerNew.this, ReminderNewActivity.class);
			intent.putExtra("contactName", contact_name.getText().toString());
			startActivity(intent);
		}
	};
	private OnClickListener addContacts = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(mContext, CallingCardEditActivity.class);
			// Hands the model, the shown name and position 1 to the card editor, then closes this
			// screen.
			intent.putExtra("model", model);
			intent.putExtra("call_name", contact_name.getText().toString());
			intent.putExtra("Myposition", 1);
			startActivity(intent);
			finish();
		}
	};

	/**
	 * Builds a one-shot type-0 reminder, switched on, due i minutes after now. For example, i = 15
	 * gives a delay of 1000*60*15 = 900000 ms, so remindTimestamp = now + 900000.
	 */
	final void warnCallBack(int i) {
		long old_time = System.currentTimeMillis();
		long early_time = old_time + 1000 * 60 * i; // 阈值设置，毫秒
		remindModel = new Reminder();
		remindModel.setCreateTimestamp(old_time);
		remindModel.setType(0);
		remindModel.setDelayMillsconds(early_time - old_time);
		remindModel.setRemindTimestamp(early_time);
		remindModel.setReminderSwitch(1);

		if (model != null) {
			// fromTag 1 credits the contact's name; any other value credits the raw number.
			if (model.getFromTag() == 1) {
				remindModel.setCreateAuthorName(model.getName());
			} else {
				remindModel.setCreateAuthorName(model.getNumber());
			}
		}

		SimpleDateFormat inputFormat = new SimpleDateFormat("MM月dd日 HH时mm分");
		// createTimestamp + delay equals early_time, so the detail text shows the same moment as
		// remindTimestamp.
		Date remindDate = new Date(remindModel.getCreateTimestamp() + remindModel.getDelayMillsconds());
		String remindDateText = inputFormat.format(remindDate);
		remindModel.setDetail("请于" + remindDateText + "回拨下面的号码 " + model.getNumber());

		alarmRemindManager = new AlarmRemindManager();
		// The reminder is stored first; the toast and NewRemindEvent follow, so listeners reload a
		// list that already holds it.
		AlarmRemindManager.saveReminder(this, remindModel);
		Toast.makeText(this, "提醒已保存", Toast.LENGTH_SHORT).show();
		EventBus.getDefault().post(new NewRemindEvent());
	}

	AlarmRemindManager alarmRemindManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_new);
		// Must run before initView, which reads the number, name, dial type and duration from this
		// model.
		model = (PhoneNumberModel) getIntent().getSerializableExtra("model");
		number = model.getNumber();
		tag = getIntent().getStringExtra("TAG");
		// The interval equals the total, so onTick does no work and onFinish closes the screen
		// five seconds after start().
		countDownTimer = new CountDownTimer(5000, 5000) {
			@Override
			public void onFinish() {
				finish();
			}

			@Override
			public void onTick(long millisUntilFinished) {
			}

		};

		initView();
	}

	@SuppressLint("SimpleDateFormat")
	private void initView() {
		contact_name = (TextView) findViewById(R.id.contact_name);
		call_name = model.getName();
		// When there is no name, the number is shown in its place and is also kept in call_name.
		if (call_name != null) {
			contact_name.setText(call_name);
		} else {
			call_name = model.getNumber();
			contact_name.setText(call_name);
		}
		continue_type = (TextView) findViewById(R.id.continue_type);
		continue_type.setText(model.getDialType());

		text_date = (TextView) findViewById(R.id.text_date);
		contact_city = (TextView) findViewById(R.id.contact_city);
		setMobileArea(number);

		call_text_time = (TextView) findViewById(R.id.call_text_time);
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
		long systemtime = System.currentTimeMillis();
		String date1 = dateFormat.format(new Date(systemtime));
		// The pattern holds exactly one space, so the split gives two parts; for example, "03月07日
		// 14:05" becomes "03月07日" for the date view and "14:05" for the time view.
		String[] arr = new String(date1).split(" ");
		String a = arr[0];
		String b = arr[1];
		text_date.setText(a);
		call_text_time.setText(b);

		call_operation = (LinearLayout) findViewById(R.id.call_operation);

		continue_time = (TextView) findViewById(R.id.continue_time);

		String strTime = model.getDuration();
		// throws if the duration is not a number
		Long.parseLong(strTime);
		// For example, "125" shows as "02分05秒", and 3725 shows as "62分05秒".
		int seconds = Integer.parseInt(model.getDuration());
		String time = String.format(Locale.getDefault(), "%02d分%02d秒", seconds / 60, seconds % 60);
		continue_time.setText(time);

		// CONTACTS hides the add-contact row, STRANGER shows it and wires it, and any other tag
		// leaves the layout's default visibility.
		if (FLAG_CONTACTS.equals(tag)) {
			call_operation.setVisibility(View.GONE);
		} else if (FLAG_STRANGER.equals(tag)) {
			call_operation.setVisibility(View.VISIBLE);
			call_operation.setOnClickListener(addContacts);
		}
		
		// fromTag 2 hides the row whatever the TAG extra said, because this check runs last.
		if (model.getFromTag() == 2) {
			call_operation.setVisibility(View.GONE);
		}

		custom_warn = (LinearLayout) findViewById(R.id.custom_warn);
		custom_warn.setOnClickListener(customWarn);
		fifteen_callback = (LinearLayout) findViewById(R.id.fifteen_callback);
		fifteen_callback.setOnClickListener(fifteenListener);
		thirty_callback = (LinearLayout) findViewById(R.id.thirty_callback);
		thirty_callback.setOnClickListener(thirtyListener);

		dialog_del = (RelativeLayout) findViewById(R.id.dialog_del);
		dialog_del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The area is the city name from ChatUtils.findCityByNumber, or empty when the number is empty
	 * or no city is found. The label shows area + " " + ChatUtils.getPhoneArea; a null number
	 * leaves the label untouched.
	 */
	private void setMobileArea(String num) {
		String area;
		if (num != null && !"".equals(num)) {
			area = "";
			CityModel cityModel = ChatUtils.findCityByNumber(num);
			if (cityModel != null && !"".equals(cityModel)) {
				area = cityModel.getName();
			}

		} else {
			area = "";
		}

		if (num != null) {
			String number = ChatUtils.getPhoneArea(getApplicationContext(), num);
			contact_city.setText(area + " " + number);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// onStop cancels the timer, so each return to the foreground gives a fresh five seconds.
		countDownTimer.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		countDownTimer.cancel();
	}
}
