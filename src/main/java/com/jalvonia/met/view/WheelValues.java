/*
 * Serves two roles. showRemindDialog builds the reminder dialog around a DateTimeWheel and an
 * EditText. Instances hold an int array that is read back through getFirst, which is how
 * DividerLayout gets its accent color.
 */
package com.jalvonia.met.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.jalvonia.met.R;
import com.jalvonia.met.model.Reminder;
import com.jalvonia.met.model.ScreenInfo;

import java.util.Calendar;

public final class WheelValues {

	public static void showRemindDialog(final Reminder remind,
			final Activity activity) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View wheelLayout = inflater.inflate(R.layout.wheel_layout, null);

		ScreenInfo info = new ScreenInfo(activity);
		DateTimeWheel picker = new DateTimeWheel(wheelLayout);
		// Must be set before setDateTime, which converts it into the wheels' unitSize.
		picker.wheelSpacing = info.getScreenHeight();
		Calendar cal = Calendar.getInstance();
		// Starts the wheels at the current date and time; Calendar.MONTH is 0-based, which matches
		// the month wheel's index.
		picker.setDateTime(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY),
				cal.get(Calendar.MINUTE));

		EditText detail = (EditText) wheelLayout
				.findViewById(R.id.remind_detail);
		detail.setText(remind.getDetail());
		// Places the cursor after any existing detail text.
		detail.setSelection(detail.getText().length());

		new AlertDialog.Builder(activity).setView(wheelLayout)
				.setPositiveButton("确定", new ConfirmClickListener(picker, activity, remind,detail))
				.setNegativeButton("取消", new CancelClickListener()).show();
	}

	private int[] values;

	private WheelValues() {
	}

	/**
	 * The byte argument is ignored; this package-private constructor is the only way to create an
	 * instance from outside the class.
	 */
	WheelValues(byte b) {
		this();
	}

	/**
	 * Always reads index 0, since 0 % length is 0. It needs setValues with at least one value,
	 * because a null array or an empty one (0 % 0) throws.
	 */
	public final int getFirst() {
		return values[0 % values.length];
	}

	final void setValues(int... values) {
		this.values = values;
	}
}
