/*
 * Adds pinch scaling on top of multi-pointer dragging; isInProgress reports whether a scale
 * gesture is underway.
 */
package com.jalvonia.met.chat.widget.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
final class ScaleGestureTouchDetector extends MultiPointerDragDetector{
	private final ScaleGestureDetector scaleDetector;
	/**
	 * Field initializers run after super(context), so this listener already exists when the
	 * constructor body passes it to the detector.
	 */
	private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureForwarder(this);
    public ScaleGestureTouchDetector(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }
    @Override
    public final boolean isInProgress() {
        return scaleDetector.isInProgress();
    }
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
    	// Every event reaches the scale detector before drag handling, so a single move can yield
    	// both a scale and a drag callback.
    	scaleDetector.onTouchEvent(event);
    	return super.onTouchEvent(event);
    }
}
