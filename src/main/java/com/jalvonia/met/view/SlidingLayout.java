package com.jalvonia.met.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.chat.utils.ChatUtils;

/**
 * Lays its children out in one row with the first child placed off-screen to the left, and keeps
 * scrollLimit as the distance needed to bring that child into view.
 */
public class SlidingLayout extends LinearLayout {
    private int maxChildWidth;
    private int maxChildHeight;
    private Scroller scroller;
    private int scrollLimit;

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = MyApplication.getInstance().getResources().getDisplayMetrics().density;

        maxChildHeight = 0;
        maxChildWidth = 0;
        scroller = new Scroller(getContext());
    }

    /**
     * Animates the scroll over 1000 ms by scrollLimit horizontally. Before the first onLayout,
     * scrollLimit is 0, so there is no horizontal movement.
     */
    public final void scrollToOpen() {
        int xCurrent = getScrollX();
        int yCurrent = getScrollY();
        int dx = scrollLimit;
        int dy = 0;
        scroller.startScroll(xCurrent, yCurrent, dx, dy, 1000);
        invalidate();
    }

    /**
     * Runs on every frame while the scroller is animating. It keeps calling invalidate until
     * computeScrollOffset reports that the animation is finished.
     */
    @Override
    public void computeScroll() {
        if (!scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();

                // Skips scrollTo when the position has not changed, which avoids an extra
                // postInvalidate.
                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                }
                invalidate();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();

        // The first child is laid out to the left of the visible area
        int left = -getChildAt(0).getMeasuredWidth();
        // Children are placed left to right, all aligned to the top padding, with a 10 dp gap
        // after each one.
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            t = getPaddingTop();

            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();

            child.layout(left, t, left
                    + childWidth, t
                    + childHeight);
            left += childWidth + ChatUtils.dpToPx(getContext(), 10.0F);
        } // End of for (int i = 0; i < childCount; i++)
        // Requires at least one child. Example: a first child 100 px wide and a 10 dp gap of 20 px
        // give -120, so scrollToOpen scrolls by -120 and brings the first child into view.
        scrollLimit = -getChildAt(0).getMeasuredWidth() - ChatUtils.dpToPx(getContext(), 10.0F);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets a provisional size (half the screen wide, 60 dp tall) so that
        // getMeasuredWidth/Height below give each child its limit.
        setMeasuredDimension(getDefaultSize(ChatUtils.getScreenWidth(getContext()) / 2, widthMeasureSpec),
                getDefaultSize(ChatUtils.dpToPx(getContext(), 60.0F), heightMeasureSpec));

        maxChildHeight = 0;
        maxChildWidth = 0;

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            ViewGroup.LayoutParams lp = v.getLayoutParams();

            // Children without layout params are not measured and do not count toward the size.
            if (lp == null) {
                continue;
            }

            int childMeasureWidth = getMeasuredWidth();
            int childMeasureHeight = getMeasuredHeight();

            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    childMeasureWidth, lp.width == LayoutParams.MATCH_PARENT ?
                            MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    childMeasureHeight, lp.height == LayoutParams.MATCH_PARENT ?
                            MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);

            v.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            // These maxima are fields and are reset at the start of each measure pass, so the
            // measured size follows the current children.
            maxChildHeight = Math.max(maxChildHeight, v.getMeasuredHeight());
            maxChildWidth = Math.max(maxChildWidth, v.getMeasuredWidth());
        } // End of for (int i = 0; i < childCount; i++)

        // The final size is that of the largest child, not the sum of the children's widths.
        setMeasuredDimension(getDefaultSize(maxChildWidth,
                widthMeasureSpec), getDefaultSize(maxChildHeight,
                heightMeasureSpec));
    }

    @Override
    public void scrollTo(int x, int y) {
        // postInvalidate schedules the redraw even when scrollTo is called from outside the UI
        // thread.
        super.scrollTo(x, y);
        postInvalidate();
    }
}
