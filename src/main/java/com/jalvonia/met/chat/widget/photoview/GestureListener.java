/*
 * Receives drag deltas, scale steps with their focus point, and fling starts with velocities from
 * the detectors.
 */
package com.jalvonia.met.chat.widget.photoview;

public interface GestureListener {
    void onDrag(float dx, float dy);
    void onScale(float scaleFactor, float focusX, float focusY);
    void onFling(float startX, float startY, float velocityX, float velocityY);
}
