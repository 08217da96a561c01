/*
 * A LinearLayout that passes itself to ExpandRunnable or CollapseThread on new threads to animate
 * its height. Each animation step is derived from a target height.
 */
package com.jalvonia.met.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandableLayout extends LinearLayout 
{
	OnCollapseListener listener;
	
	private int targetHeight = -1;
	
	int stepDivisor = 12;
	
	int animationSteps = 10;
	
	float stepSize = 8;
	
	public ExpandableLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ExpandableLayout(Context context)
	{
		super(context);
	}
	
	public final void startAnimation()
	{
		new CollapseThread(this).start();
	}
	
	public final void setTargetHeight(int height)
	{
		targetHeight = height;
		// The step size is the target split into stepDivisor parts, e.g. 240 / 12 = 20.0.
		stepSize = 1.0F * targetHeight / stepDivisor;
	}
	
	public final void setListener(OnCollapseListener l) 
	{
		this.listener = l;
	}
	
	public final void expand()
	{
		// If no positive target height is set, expand does nothing; otherwise the view starts
		// visible at height 0.
		if (targetHeight > 0) 
		{
			setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0));
			setVisibility(View.VISIBLE);
			new Thread(new ExpandRunnable(this)).start();
		}
	}
}
