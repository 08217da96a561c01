/*
 * Passes touch events on list rows to the SlideView carried by each row's PhoneNumberModel. A down
 * over a row makes that row's slideView the current one; later events go to its handleTouch, or
 * close it when they land outside every row, and the list itself also gets every event.
 */
package com.jalvonia.met.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.jalvonia.met.model.PhoneNumberModel;

public class ListViewCompat extends ListView {
	private SlideView currentSlide;
	private int pressedPosition;

	public ListViewCompat(Context context) {
		super(context);
	}

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		pressedPosition = pointToPosition((int) event.getX(), (int) event.getY());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (pressedPosition != -1) {
				PhoneNumberModel m = (PhoneNumberModel) getItemAtPosition(pressedPosition);
				// Kept across gestures, so a down outside all rows still reaches the row that slid
				// last.
				currentSlide = m.slideView;
			}
			break;
		default:
			break;
		}
		// Forward the touch to the slide view of the last pressed item; close it when touching outside the items
		if (currentSlide != null) {
			if (pressedPosition == INVALID_POSITION) {
				currentSlide.close();
				return super.onTouchEvent(event);
			}
			currentSlide.handleTouch(event);
		}

		return super.onTouchEvent(event);
	}
}
