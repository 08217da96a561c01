/*
 * A ScrollView that reports its scroll position to a ReboundListener: handleReset while the scroll
 * is under 50dp, handleEvent once half the scroll reaches 50dp, and nothing when the view is at
 * the bottom of its content. Its content is the first child found after inflation, and touches
 * pass straight through to the ScrollView.
 */
package com.jalvonia.met.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.jalvonia.met.chat.utils.ChatUtils;

public class ReboundScrollView extends ScrollView
{
	private Rect originalRect = new Rect();
	private View contentView;

	public ReboundScrollView(Context context)
	{
		super(context);
		ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public ReboundScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	/**
	 * True when the visible bottom edge, height plus scrollY, reaches the content's height.
	 */
	private boolean isAtBottom()
	{
		if(contentView.getHeight() <= getHeight() + getScrollY())
			return true;
		else
			return false;
	}

	/**
	 * May stay null; each call on it is guarded.
	 */
	private ReboundListener listener;
	
	public final void setListener(ReboundListener listener)
	{
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (contentView == null)
			return super.dispatchTouchEvent(ev);
		
		switch(ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			isAtBottom();
			ev.getY();
			break;
			}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onFinishInflate()
	{
		if(getChildCount() > 0)
			contentView = getChildAt(0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		if(contentView != null)
		{
			originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
		}
	}

	// Notifies the listener to reset near the top and to react once scrolled far enough
	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) 
	{
		super.onScrollChanged(x, y, oldX, oldY);
		if(isAtBottom())
		{
			return;
		}
		
		ChatUtils.init(getContext());
		if(y < ChatUtils.dpToPx(50.0F))
		{
			if(listener != null)
				listener.handleReset();
		}
		else
		{
			// Half the scroll is used, so handleEvent needs y of at least 100dp; from 50dp up to
			// just under 100dp neither callback runs.
			int d = Math.abs((int) (y * 0.5f));
			ChatUtils.init(getContext());
			if(d >= ChatUtils.dpToPx(50.0F))
			{
				if(listener != null)
				listener.handleEvent();
			}
		}
	}
}
