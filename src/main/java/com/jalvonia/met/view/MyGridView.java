/*
 * A GridView that sizes itself to fit all of its rows instead of scrolling them.
 */
package com.jalvonia.met.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}
	
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	// Measure with an unbounded height so all rows are shown inside a scrolling parent
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Shifted right by two because a measure spec keeps its mode in the top two bits; AT_MOST
        // with this size lets the grid take only the height its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
