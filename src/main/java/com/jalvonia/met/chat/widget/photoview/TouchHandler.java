package com.jalvonia.met.chat.widget.photoview;

/**
 * Turns touch events into gestures told to the listener.
 */
abstract class TouchHandler {
	GestureListener listener;

	/**
	 * True while a gesture that is not a drag (a pinch) is going on.
	 */
	public abstract boolean isInProgress();

	public abstract boolean onTouchEvent(android.view.MotionEvent event);
}
