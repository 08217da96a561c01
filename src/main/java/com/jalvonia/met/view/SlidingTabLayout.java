/*
 * A horizontal scroll container whose single child is a tab strip added in the constructor. Scroll
 * bars are hidden and the strip is stretched to the viewport.
 */
package com.jalvonia.met.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class SlidingTabLayout extends HorizontalScrollView {
    private final DividerLayout tabStrip;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new SparseArray<>();
        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        float density = getResources().getDisplayMetrics().density;

        tabStrip = new DividerLayout(context);
        // The strip must be the only direct child, since HorizontalScrollView accepts just one.
        // fillViewport makes it at least as wide as the view.
        addView(tabStrip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
