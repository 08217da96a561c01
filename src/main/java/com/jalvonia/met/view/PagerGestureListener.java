/*
 * Gesture callback for SlidingMenuViewPager that reports a scroll as handled when it is mostly
 * horizontal and either moves leftward or, on any page but the first, exceeds the touch slop.
 */
package com.jalvonia.met.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 横向滑动手势监听
 */
public final class PagerGestureListener extends GestureDetector.SimpleOnGestureListener {
	private SlidingMenuViewPager pager;

	public PagerGestureListener(SlidingMenuViewPager pager) {
		this.pager = pager;
	}
	

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {

		// distanceX is the previous x minus the current x, so a positive value means the finger
		// moved left. With dx -20, dy 5 and slop 8, page 2 returns true, while page 0 falls
		// through to the default false.
		if ((Math.abs(distanceX) > Math.abs(distanceY) && distanceX > 0)
				|| (Math.abs(distanceX) > Math.abs(distanceY)
						&& Math.abs(distanceX) > ViewConfiguration
								.getTouchSlop() && pager.getCurrentItem() != 0)) {
			return true;
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

}
