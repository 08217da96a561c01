/*
 * Adapts ScaleGestureDetector callbacks to the owning detector's listener, passing each scale
 * factor with its focus point.
 */
package com.jalvonia.met.chat.widget.photoview;

import android.view.ScaleGestureDetector;

final class ScaleGestureForwarder implements ScaleGestureDetector.OnScaleGestureListener {
    private ScaleGestureTouchDetector owner;
    ScaleGestureForwarder(ScaleGestureTouchDetector owner) {
        this.owner = owner;
    }
    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        owner.listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        // Returning true marks the step handled, so the detector measures the next factor from
        // this event instead of accumulating.
        return true;
    }
    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }
    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {}
}
