/*
 * Translates touch gestures into WheelView scrolling. A down stops a running scroll, a drag moves
 * the wheel directly, and a fling starts the wheel's scroller from its current pixel position.
 */
package com.jalvonia.met.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

	private WheelView wheel;

	WheelGestureListener(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		if (wheel.isScrolling) {
			wheel.scroller.forceFinished(true);
			wheel.cancelScrollMessages();
			return true;
		}
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// Absolute pixel position: item 3 with 40 px items and offset -10 starts the fling at 110.
		// Non-cyclic wheels are bounded from 0 to size times item height, while cyclic ones use
		// the full int range in both directions.
		wheel.justifyPending = wheel.currentItem * wheel.getItemHeight()
				+ wheel.scrollOffset;
		int maxY = wheel.isCyclic ? Integer.MAX_VALUE : wheel.adapter.size()
				* wheel.getItemHeight();
		int minY = wheel.isCyclic ? -maxY : 0;
		// The y velocity is negated and halved, so 1000 becomes -500.
		wheel.scroller.fling(0, wheel.justifyPending, 0, (int) -velocityY / 2, 0,
				0, minY, maxY);
		wheel.scheduleScroll();
		return true;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		wheel.startScrolling();
		// distanceY is the previous y minus the current y, so negating it gives the finger's
		// movement.
		wheel.doScroll((int) -distanceY);
		return true;
	}

}
