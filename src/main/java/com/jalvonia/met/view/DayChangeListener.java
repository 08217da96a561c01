/*
 * Recomputes the day count from a year wheel position and the current month, then replaces
 * dayWheel's adapter on the owning DateTimeWheel.
 */
package com.jalvonia.met.view;

import java.util.List;

import com.jalvonia.met.background.IntRange;
import com.jalvonia.met.background.ProgressListener;

/** 年份切换时更新天数的监听 */
final class DayChangeListener implements ProgressListener {
	
	private DateTimeWheel owner;
	private List longMonths;
	private List shortMonths;
	
	DayChangeListener(DateTimeWheel owner, List longMonths, List shortMonths){
		this.owner = owner;
		this.longMonths = longMonths;
		this.shortMonths = shortMonths;
	}
	
	@Override
	public final void onProgress(int newValue) {
		// The position is added to DateTimeWheel.baseYear (1990), so position 10 gives 2000; the
		// starting endDay of 31 below is overwritten on every branch.
		int newYear = DateTimeWheel.baseYear + newValue;
		
		int endDay = 31;
		//判断大小月以及是否闰年
		if (longMonths.contains(String.valueOf(owner.monthWheel.getCurrentItem() + 1))) {
			endDay = 31;
		} else if (shortMonths.contains(String.valueOf(owner.monthWheel.getCurrentItem() + 1))) {
			endDay = 30;
		} else {
			// 闰年
			if (((newYear % 4 == 0) && (newYear % 100 != 0)) || (newYear % 400 == 0))
				endDay = 29;
			else
				endDay = 28;
		}
		
		// Installs a new adapter on each call, running from 1 to the computed last day.
		owner.dayWheel.setAdapter(new IntRange(1, endDay));
	}
	
}
