/*
 * A horizontal scroller that holds a menu and a content panel side by side inside one
 * LinearLayout. Scroll position 0 shows the menu and menuScrollRange shows the content. The first
 * measure pass sizes both panels, and every changed layout snaps back to closed. On finger release
 * it snaps to the nearer end and posts a SlidingStateEvent, and shouldIntercept reports whether
 * the menu is open.
 */
package com.jalvonia.met.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.event.SlidingStateEvent;

public class SlidingMenu extends HorizontalScrollView implements ScrollInterceptor {
    private boolean isOpen = false;
    private int menuScrollRange;
    private int screenWidth;
    /**
     * The constructor overwrites this with half the screen width.
     */
    private int halfScreenWidth = 50;
    private boolean isLaidOut;
    private ViewGroup menuView;
    private ViewGroup contentView;
    private LinearLayout contentWrapper;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        halfScreenWidth = screenWidth / 2;
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public final boolean shouldIntercept() {
        return isOpen;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Any layout change resets the view to the closed position, even if the menu was open.
        if(changed) {
            scrollTo(menuScrollRange, 0);
            isOpen = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs only once, and needs child 0 to be a LinearLayout whose first two children are
        // ViewGroups; otherwise the casts throw.
        if(!isLaidOut) {
            contentWrapper = (LinearLayout) getChildAt(0);
            menuView = (ViewGroup) contentWrapper.getChildAt(0);
            contentView = (ViewGroup) contentWrapper.getChildAt(1);
            // The menu width is the screen width minus its half, so it also stays whole for odd
            // widths: a 1081 px screen gives 1081 - 540 = 541. The scroll range equals the menu
            // width, so scrolling by it hides the menu exactly.
            int halfWidth = screenWidth - halfScreenWidth;
            menuScrollRange = halfWidth;
            menuView.getLayoutParams().width = halfWidth;
            contentView.getLayoutParams().width = screenWidth;
            isLaidOut = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // A release past half the range closes the menu. With a range of 540, a release at
                // scrollX 300 closes and one at 200 opens.
                if(getScrollX() >= (menuScrollRange / 2)) {
                    smoothScrollTo(menuScrollRange, 0);
                    isOpen = false;
                    EventBus.getDefault().post(new SlidingStateEvent(SlidingStateEvent.SLINDING_STATE.STATE_CLOSE));
                }
                else {
                    smoothScrollTo(0, 0);
                    isOpen = true;
                    EventBus.getDefault().post(new SlidingStateEvent(SlidingStateEvent.SLINDING_STATE.STATE_OPEN));
                }
                // Consuming the release keeps the base class from starting its own fling after the
                // snap. Down and move fall through to the base class, which performs the drag.
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
