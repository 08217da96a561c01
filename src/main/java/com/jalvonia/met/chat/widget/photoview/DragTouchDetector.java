/*
 * Turns the touch stream of one pointer into drag and fling callbacks on the listener inherited
 * from TouchHandler. A down event starts a VelocityTracker and records the start point. Moves
 * report deltas once the finger has travelled at least the touch slop. An up event may report a
 * fling before the tracker is recycled, and cancel only recycles it. Subclasses choose which
 * pointer is read by overriding getEventX and getEventY.
 */
package com.jalvonia.met.chat.widget.photoview;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class DragTouchDetector extends TouchHandler {

	/**
	 * Latches true once a gesture passes the touch slop and stays true until the next down event
	 * resets it.
	 */
	private boolean isDragging;
	/**
	 * Last reported drag position; before the slop is passed it stays at the down point, so the
	 * slop is measured from there.
	 */
	float lastX, lastY;
	private float minimumFlingVelocity;
	private float touchSlop;
	private VelocityTracker velocityTracker;

	public DragTouchDetector(Context context) {
		ViewConfiguration configuration = ViewConfiguration.get(context);
		this.minimumFlingVelocity = configuration
				.getScaledMinimumFlingVelocity();
		this.touchSlop = configuration.getScaledTouchSlop();
	}

	float getEventX(MotionEvent event) {
		return event.getX();
	}

	float getEventY(MotionEvent event) {
		return event.getY();
	}

	@Override
	public boolean isInProgress() {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(event);
			lastX = getEventX(event);
			lastY = getEventY(event);
			this.isDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float x = getEventX(event), y = getEventY(event);
			float dx = x - lastX, dy = y - lastY;
			if (!isDragging) {
				// Straight-line distance from the last point: with a slop of 8, a move of (3, 4)
				// gives 5 and is ignored, while a later move of (6, 8) gives 10, starts the drag
				// and reports (6, 8) at once.
				isDragging = FloatMath.sqrt(dx * dx + dy * dy) >= touchSlop;
			}
			if (isDragging) {
				listener.onDrag(dx, dy);
				lastX = x;
				lastY = y;
				if (velocityTracker != null) {
					velocityTracker.addMovement(event);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isDragging && (velocityTracker != null)) {
				lastX = getEventX(event);
				lastY = getEventY(event);

				// Compute velocity in pixels per second
				velocityTracker.addMovement(event);
				velocityTracker.computeCurrentVelocity(1000);

				float vX = velocityTracker.getXVelocity(), vY = velocityTracker
						.getYVelocity();

				// If the velocity reaches the minimum fling velocity, perform a fling
				if ((Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity)) {
					listener.onFling(lastX, lastY, -vX, -vY);
				}
			}

			// Recycle Velocity Tracker
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		default:
			break;
		}
		// Always true, so this detector asks for every event of the gesture.
		return true;
	}
}
