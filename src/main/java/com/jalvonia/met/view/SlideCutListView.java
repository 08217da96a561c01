/*
 * A ListView whose rows can be swiped sideways off screen. dispatchTouchEvent records the down
 * point, the row under it and that row's child view, and marks a swipe on a fast or clearly
 * sideways move. onTouchEvent then scrolls that child with the finger and, on release, either
 * starts a Scroller slide-out or snaps it back. computeScroll drives the slide-out and, when it
 * finishes, puts the child back at scroll 0 and hands the side and position to the RemoveListener,
 * which must be set by then.
 */
package com.jalvonia.met.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Scroller;

public class SlideCutListView extends ListView {
    private int touchSlop;   
    //判断是否滑动事件，保证滑动时不会触发item点击事件  
    private boolean sliding = false;
    /**
     * Read once at construction; it is both the slide-out distance and, divided by three, the
     * release threshold.
     */
    private int screenWidth = getResources().getDisplayMetrics().widthPixels;
    private Scroller scroller;
    private int downX;
    private int downY;
    /**
     * Adapter position from the last down, passed to removeItem; INVALID_POSITION when the down
     * hit no row.
     */
    private int touchPosition;  
    private View slidingView; 
    private VelocityTracker velocityTracker;
    // the side the row slides out to, handed to removeListener when the slide ends
    private SlideSide removeSide;
    private RemoveListener removeListener;

    /** Told which row slid out, and to which side, once its slide has ended. */
    public interface RemoveListener {
        void removeItem(SlideSide side, int position);
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public SlideCutListView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SlideCutListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        //获取触发滑动事件的最小距离  
    }
    
    //滑出屏幕
    private void slideOutRight() {
    	removeSide = SlideSide.RIGHT;
    	// A row moved right has a negative scrollX: at width 1080 and scrollX -200, dx is 880, so
    	// the row scrolls to -1080 over 880 ms.
    	int dx = screenWidth + slidingView.getScrollX();
    	scroller.startScroll(slidingView.getScrollX(), 0, -dx, 0, Math.abs(dx));
        postInvalidate();
    }
    
    private void slideOutLeft() {  
    	removeSide = SlideSide.LEFT;
    	// With scrollX 300, dx is 780 and the row ends at 1080, one millisecond per pixel.
    	int dx = screenWidth - slidingView.getScrollX();
    	scroller.startScroll(slidingView.getScrollX(), 0, dx, 0, Math.abs(dx));
        postInvalidate();
    }
    
    //追踪速度
    private void trackVelocity(MotionEvent event){
    	if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }
    
    //回收velocityTracker
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            // 回收载体  
        	velocityTracker.recycle();
        	velocityTracker = null;
        }

    }
    private int getHorizontalVelocity(){
    	// 1000 gives pixels per second; a positive result means moving right.
    	velocityTracker.computeCurrentVelocity(1000);  
        // 需要先给载体计算一个速度的矢量  
    	int velocity = (int) velocityTracker.getXVelocity();
        return velocity;
    }
    
    //滚动item，滚动结束后通知移除监听（没有设置移除监听时抛出异常）
    @Override  
    public void computeScroll() {  
        // Only a slide-out starts the scroller, so this steps that animation frame by frame and
        // otherwise does nothing.
        if (scroller.computeScrollOffset()) {  
            slidingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            if (scroller.isFinished()) {  
                if (removeListener == null) {
                    throw new NullPointerException("RemoveListener is null, we should called setRemoveListener()");  
                }
                // The child goes back to scroll 0 before the listener runs, so the view is not
                // left off screen when the list reuses it.
                slidingView.scrollTo(0, 0);
                removeListener.removeItem(removeSide, touchPosition);
            }  
        }  
        
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {  
    	switch (ev.getAction()) {  
        case MotionEvent.ACTION_DOWN:
        	//开启手势追踪
        	trackVelocity(ev);
            // 如果scroller还没结束滑动，禁止点击事件  
            if (!scroller.isFinished()) { 
                return super.dispatchTouchEvent(ev);  
            }  
            downX = (int) ev.getX();  
            downY = (int) ev.getY();  

            touchPosition = pointToPosition(downX, downY); 
            
            // 空白区域点击判断  
            if (touchPosition == AdapterView.INVALID_POSITION) {  
                return super.dispatchTouchEvent(ev);  
            }
            // Children exist only for visible rows, so the child index is the position minus the
            // first visible one.
            slidingView = getChildAt(touchPosition - getFirstVisiblePosition()); 
            break;

        case MotionEvent.ACTION_MOVE:
        	// A swipe starts on velocity over 600 px/s, or on moving past the slop sideways while
        	// staying within it vertically; setLongClickable(false) keeps it from also firing a
        	// long press.
        	if (Math.abs(getHorizontalVelocity()) > 600) {
        		sliding = true;
        		setLongClickable(false);
        	}
            if (Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {  
                sliding = true;  
                setLongClickable(false);
            }  
            
            break;
        case MotionEvent.ACTION_UP: 
        	// The up goes through super first so onTouchEvent can finish a swipe with the tracker
        	// still alive; recycling afterwards covers gestures that never became a swipe.
        	boolean handled = super.dispatchTouchEvent(ev);
        	//回收手势追踪
        	recycleVelocityTracker();
        	return handled;
        default:   
            break;
        }  

        return super.dispatchTouchEvent(ev);  
    }

    @Override  
    public boolean onTouchEvent(MotionEvent ev) {  
        if (sliding && touchPosition != AdapterView.INVALID_POSITION) {  
            int action = ev.getAction();  
            int x = (int) ev.getX();
            
            //开启手势追踪
        	trackVelocity(ev);
            switch (action) {  
            case MotionEvent.ACTION_MOVE:
                // Down minus current x: moving right gives a negative step and a negative scrollX,
                // and downX is updated so each move adds only its own step.
                int deltaX = downX - x;  
                downX = x;  
                slidingView.scrollBy(deltaX, 0);
                break;
                
            case MotionEvent.ACTION_UP:
            	
            	// Velocity is checked first, so a fast flick wins over position. At width 1080 the
            	// threshold is 360: a slow release with the row scrolled 400 left slides it out
            	// left.
            	int velocityX = getHorizontalVelocity();
            	
            	//快速滑动或滑动超过屏幕的1/3时滑出
            	if(velocityX > SPEED){
            		slideOutRight();
            	}else if(velocityX < -SPEED){
            		slideOutLeft();
            	}else if (slidingView.getScrollX() >= screenWidth / 3) {  
                    slideOutLeft();
                } else if (slidingView.getScrollX() <= -screenWidth / 3) {  
                    slideOutRight();

                //回弹  
                } else {
                	slidingView.scrollTo(0,0);
                }  
                //回收手势追踪
                recycleVelocityTracker();  
                sliding = false;
                setLongClickable(true);

                break;
            }  
            // While swiping every event is consumed, so the list neither scrolls nor clicks.
            return true;
        }  
        return super.onTouchEvent(ev);
    }
    //速度
    private final static int SPEED = 600;  
}
