/*
 * A ListView with rubber-band overscroll: a drag past the first or last item moves the content by
 * half the drag, and on release run() is posted to ease it back. startY and offsetY are shared by
 * onTouchEvent and run(); a startY of zero means no drag is being tracked.
 */
package com.jalvonia.met.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

@SuppressLint("ClickableViewAccessibility")
public class MyListLabView extends ListView implements Runnable {
	private float startY = 0;
	private int offsetY = 0;
	private int scrollSpeed = 10;
	private boolean bouncingUp = false;

	public MyListLabView(Context context) {
		super(context);
	}

	public MyListLabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListLabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// A new drag starts only when none is tracked or returning, and that down is consumed
			// here without reaching the list.
			if(startY == 0 && offsetY == 0)
			{
				startY = ev.getY();
				return true;
			}
			break;

		case MotionEvent.ACTION_UP:
			if(offsetY != 0)
			{
				scrollSpeed = 1;
				bouncingUp = (offsetY >= 0);
				post(this);
				return true;
			}
			else
			{
				startY = 0;
				offsetY = 0;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if(startY != 0)
			{
				// Positive when the finger moved up: at the bottom, a drag from y 300 to 200 gives
				// 100, halved to a scroll of 50.
				offsetY = (int)(startY - ev.getY());
				// Overscroll by half the drag distance when pulled past the top or the bottom
				if(offsetY < 0 && this.getFirstVisiblePosition() == 0 && (this.getChildCount() == 0 || this.getChildAt(0).getTop() == 0)
						|| offsetY > 0 && this.getLastVisiblePosition() == this.getCount() - 1)
				{
					offsetY /= 2;
					this.scrollTo(0, offsetY);
					return true;
				}
			}
			offsetY = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	// Moves the list back to its resting position with increasing speed
	@Override
	public void run()
	{
		// Speed grows by one each 10 ms step, so from 50 the offset goes 49, 47, 44, and once it
		// crosses zero it is pinned to 0.
		offsetY += (offsetY > 0 ? -scrollSpeed : scrollSpeed);
		scrollTo(0, offsetY);
		if(bouncingUp && offsetY <= 0 || !bouncingUp && offsetY >= 0)
		{
			scrollTo(0, 0);
			offsetY = 0;
			startY = 0;
		}
		else
		{
			scrollSpeed++;
			postDelayed(this, 10);
		}
	}
}
