package com.jalvonia.met.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {

	public NoScrollListView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	// Measure with an unbounded height so all items are shown inside a scrolling parent
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // MAX_VALUE >> 2 fits the 30-bit MeasureSpec size field. AT_MOST makes the list measure
        // the height of every item.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
