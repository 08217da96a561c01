/*
 * Extends the drag detector to multi-touch by following one active pointer id through the gesture.
 * Each event first updates that id and hands off to a remaining pointer when the active one lifts.
 * It then resolves the id to an index that the overridden coordinate readers use inside the base
 * class handling.
 */
package com.jalvonia.met.chat.widget.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

@TargetApi(5)
class MultiPointerDragDetector extends DragTouchDetector{
	    private static final int INVALID_POINTER_ID = -1;
	    private int activePointerId = INVALID_POINTER_ID;
	    private int activePointerIndex = 0;
	    public MultiPointerDragDetector(Context context) {
	        super(context);
	    }
	    @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        final int action = event.getAction();
	        switch (action & MotionEvent.ACTION_MASK) {
	            case MotionEvent.ACTION_DOWN:
	                activePointerId = event.getPointerId(0);
	                break;
	            case MotionEvent.ACTION_CANCEL:
	            case MotionEvent.ACTION_UP:
	                activePointerId = INVALID_POINTER_ID;
	                break;
	            case MotionEvent.ACTION_POINTER_UP:
	                final int pointerIndex = (action &
	                                MotionEvent.ACTION_POINTER_INDEX_MASK) >>
	                                MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	                final int pointerId = event.getPointerId(pointerIndex);

	                if (pointerId == activePointerId) {
	                    // Hands off to the other of the first two pointers: if index 0 lifts,
	                    // index 1 takes over, and any other lifted index hands off to index 0.
	                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
	                    activePointerId = event.getPointerId(newPointerIndex);
	                    // Resetting the last point to the new pointer keeps the next move delta
	                    // from jumping by the distance between the two fingers.
	                    lastX = event.getX(newPointerIndex);
	                    lastY = event.getY(newPointerIndex);
	                }
	                break;
	        }
	        // Must run before the base class call, which reads coordinates through
	        // activePointerIndex; with no active id, pointer id 0 is looked up.
	        activePointerIndex = event.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
	        return super.onTouchEvent(event);
	    }
	    @Override
		final float getEventX(MotionEvent event) {
	    	float x=0;
	    	try {
	    		// When the indexed read throws, for instance for the -1 that findPointerIndex
	    		// returns for an absent id, the primary pointer's coordinate is used instead.
	    		x = event.getX(activePointerIndex);
			} catch (Exception e) {
				x = event.getX();
			}
	        return x;
	    }
	    @Override
		final float getEventY(MotionEvent event) {
	    	float y=0;
	    	try {
	    		y = event.getY(activePointerIndex);
			} catch (Exception e) {
				y = event.getY();
			}
	        return y;
	    }
}
