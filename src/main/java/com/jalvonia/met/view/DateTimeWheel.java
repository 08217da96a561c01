/*
 * Binds four WheelView columns (month, day, hour, minute) found in a given view and turns their
 * positions into a timestamp. setDateTime must run first: it looks up the wheels, fills them with
 * IntRange adapters and attaches MonthChangeListener to keep the day count matching the month.
 * getTimestamp then reads the current items. wheelSpacing has to be set before setDateTime, which
 * derives each wheel's unitSize from it.
 */
package com.jalvonia.met.view;

import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import com.jalvonia.met.R;
import com.jalvonia.met.background.IntRange;

public final class DateTimeWheel {

	/** 基准年份 */
	static int baseYear = 1990;

	/**
	 * Screen height in pixels, as set by WheelValues; setDateTime scales it into the wheels'
	 * unitSize.
	 */
	public int wheelSpacing;

	WheelView monthWheel;
	/** 小时滚轮 */
	private WheelView hourWheel;
	/** 天数滚轮 */
	WheelView dayWheel;
	/** 分钟滚轮 */
	private WheelView minuteWheel;

	/** 是否显示时间 */
	private boolean showTime;

	private View root;

	public DateTimeWheel(View view) {
		this.root = view;
		this.showTime = true;
		this.root = view;
	}
	
	public final long getTimestamp(){
		  int year = Calendar.getInstance().get(Calendar.YEAR);
		  StringBuffer sb = new StringBuffer(); 
		  // Always uses the current calendar year. Month and day wheel positions are 0-based, so 1
		  // is added to each, while hour and minute positions are used as the values themselves;
		  // positions 2, 14, 9, 5 give "<year>-3-15 9:5".
		  sb.append(year).append("-").append(monthWheel.getCurrentItem() + 1).append("-").
		  append(dayWheel.getCurrentItem() + 1).append(" ").
		  append(hourWheel.getCurrentItem()).append(":").
		  append(minuteWheel.getCurrentItem());
		  long millionSeconds = 0L;//毫秒
		  try {
		  // The default lenient parse accepts the unpadded fields and uses the default time zone;
		  // on a parse failure the method returns 0.
		  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		  millionSeconds = sdf.parse(sb.toString()).getTime();//毫秒
		  } catch (ParseException e) {
		  e.printStackTrace();
		  }
		  return millionSeconds;
		 }
	
	
	/**
	 * 设置时间
	 * 
	 * @param year
	 *            年份
	 * @param month
	 *            月份
	 * @param day
	 *            日
	 * @param hour
	 *            小时
	 * @param minute
	 *            分钟
	 */
	public final void setDateTime(int year, int month, int day, int hour,
			int minute) {
		// Months with 31 and 30 days, stored as strings; month + 1 is compared against them
		// through String.valueOf, and anything in neither list is treated as February.
		String[] big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] little = { "4", "6", "9", "11" };
		final List<String> listBig = Arrays.asList(big);
		final List<String> listLittle = Arrays.asList(little);

		// 设置月份
		monthWheel = (WheelView) root.findViewById(R.id.month);
		// month arrives 0-based, as Calendar.MONTH gives it, and is used directly as the month
		// wheel index.
		IntRange monthAdapter = new IntRange(1, 12);
		monthWheel.setAdapter(monthAdapter);
		monthWheel.setCyclic();
		monthWheel.setLabel("月");
		//设置当前月份
		monthWheel.setCurrentItem(month);
		
		dayWheel = (WheelView) root.findViewById(R.id.day);
		dayWheel.setCyclic();
		IntRange dayAdapter;
		// 判断大小月及是否闰年,用来确定加载的天数
		if (listBig.contains(String.valueOf(month + 1))) {
			dayAdapter = new IntRange(1, 31);
		} else if (listLittle.contains(String.valueOf(month + 1))) {
			dayAdapter = new IntRange(1, 30);
		} else {
			// 闰年
			if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0))
				dayAdapter = new IntRange(1, 29);
			else {
				// Reached for February in a non-leap year. A year divisible by 4 but not by 100,
				// or divisible by 400, counts as leap, so 2000 gets 29 days and 1900 gets 28.
				dayAdapter = new IntRange(1, 28);
			}
		}
		// 设置日期
		dayWheel.setAdapter(dayAdapter);
		dayWheel.setLabel("日");
		// day is 1-based, unlike month, so day - 1 is its index on the day wheel.
		dayWheel.setCurrentItem(day - 1);

		// 设置时间
		hourWheel = (WheelView) root.findViewById(R.id.hour);
		minuteWheel = (WheelView) root.findViewById(R.id.mins);

		// With showTime false, the hour and minute wheels are hidden and get no adapter or current
		// item.
		if (showTime) {
			hourWheel.setVisibility(View.VISIBLE);
			minuteWheel.setVisibility(View.VISIBLE);

			IntRange hourAdapter = new IntRange(0, 23);
			hourWheel.setAdapter(hourAdapter);
			hourWheel.setCyclic();
			hourWheel.setLabel("时");
			hourWheel.setCurrentItem(hour);

			IntRange minuteAdapter = new IntRange(0, 59);
			minuteWheel.setAdapter(minuteAdapter);
			minuteWheel.setCyclic();
			minuteWheel.setLabel("分");
			minuteWheel.setCurrentItem(minute);
		} else {
			hourWheel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
		}

		new DayChangeListener(this, listBig, listLittle);
		// 月份切换时更新天数
		MonthChangeListener monthListener = new MonthChangeListener(this, listBig, listLittle);
		// Switching months swaps dayWheel's adapter through MonthChangeListener.
		monthWheel.addChangedListener(monthListener);

		// Integer division runs first. wheelSpacing 1920 gives 19 * 3 = 57 with the time shown and
		// 19 << 2 = 76 without; any value below 100 gives 0.
		int space; // 间距
		if (showTime) {
			/** 按时间处理则间距小一些 */
			space = wheelSpacing / 100 * 3;
		} else {
			space = wheelSpacing / 100 << 2;
		}
		dayWheel.unitSize = space;
		monthWheel.unitSize = space;
		hourWheel.unitSize = space;
		minuteWheel.unitSize = space;
	}
}
