/*
 * A ViewPager that, on its first page only, also intercepts touches its gesture detector reports
 * as handled, so those swipes are taken from the children. On other pages it uses only the base
 * interception.
 */
package com.jalvonia.met.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SlidingMenuViewPager extends ViewPager {
    private GestureDetector gestureDetector;

    public SlidingMenuViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        gestureDetector = new GestureDetector(context,
                new PagerGestureListener(this));

        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ScrollInterceptor deepestLeftChild = null;

        // Because && short-circuits, the detector sees events only while page 0 is current.
        boolean gestureIntercepted = this.getCurrentItem() == 0
                && gestureDetector.onTouchEvent(ev)
                && (deepestLeftChild == null || !deepestLeftChild.shouldIntercept());
        if (getCurrentItem() != 0) {
            return super.onInterceptTouchEvent(ev);
        }
        else {
            return super.onInterceptTouchEvent(ev) || gestureIntercepted;
        }
    }
}
