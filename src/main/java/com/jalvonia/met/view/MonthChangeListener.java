/*
 * Keeps the day wheel's range in step with the selected month. Each month change installs a new
 * IntRange adapter of 31, 30, 29 or 28 days on the owner's dayWheel.
 */
package com.jalvonia.met.view;

import java.util.Calendar;
import java.util.List;

import com.jalvonia.met.background.IntRange;
import com.jalvonia.met.background.ProgressListener;

/** 月份切换监听 */
final class MonthChangeListener implements ProgressListener {
	
	private DateTimeWheel owner;
	private List longMonths;
	private List shortMonths;
	
	MonthChangeListener(DateTimeWheel owner, List longMonths,
			List shortMonths) {
		this.owner = owner;
		this.longMonths = longMonths;
		this.shortMonths = shortMonths;
	}
	
	@Override
	public final void onProgress(int newValue) {
		
		// newValue is the 0-based wheel position, so position 1 is month 2, which is in neither
		// list and takes the February branch.
		int newMonth = newValue + 1;
		
		//判断大小月
		if (longMonths.contains(String.valueOf(newMonth))) {
			owner.dayWheel.setAdapter(new IntRange(1, 31));
		} else if (shortMonths.contains(String.valueOf(newMonth))) {
			owner.dayWheel.setAdapter(new IntRange(1, 30));
		} else {
			// 二月按当前年份判断闰年
			int year = Calendar.getInstance().get(Calendar.YEAR);
			if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
				owner.dayWheel.setAdapter(new IntRange(1, 29));
			} else {
				owner.dayWheel.setAdapter(new IntRange(1, 28));
			}
		}
	}
	
}
