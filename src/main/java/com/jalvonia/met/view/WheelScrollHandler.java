/*
 * Drives a WheelView's scroller one message at a time. Each message scrolls the view by the
 * distance moved since the last position and posts itself again until the scroller finishes. It
 * then snaps to an item if what is 0, or else reports that scrolling stopped.
 */
package com.jalvonia.met.view;

import android.os.Handler;
import android.os.Message;

final class WheelScrollHandler extends Handler
{
	private WheelView wheelView;
	
    WheelScrollHandler(WheelView view)
    {
    	super();
    	wheelView = view;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
    	// 获取Scroll计算的下一次位置，然后计算与之前差值
        wheelView.scroller.computeScrollOffset();
        int currY = wheelView.scroller.getCurrY();
        // justifyPending holds the previous y, e.g. 100 followed by 80 gives doScroll(20).
        int y = wheelView.justifyPending - currY;
        
        // 记录当前位置，开始滚动
        wheelView.justifyPending = currY;
        if (y != 0) 
        {
             wheelView.doScroll(y);
        }
        
        if(Math.abs(currY - wheelView.scroller.getFinalY()) <= 0)
        {
        	wheelView.scroller.getFinalY();
        	wheelView.scroller.forceFinished(true);
        }
        
        if (!wheelView.scroller.isFinished()) 
        {
            wheelView.scrollHandler.sendEmptyMessage(msg.what);
        } 
        else if(msg.what == 0)
        	wheelView.snapToItem();
        else
        	wheelView.onScrollStopped();
    }
}
