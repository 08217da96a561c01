/*
 * A ScrollView that only forwards its constructors and onMeasure to ScrollView, so it measures,
 * scrolls and lays out exactly as the base class does.
 */
package com.jalvonia.met.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CallingCardSrcollView extends ScrollView{
    
    public CallingCardSrcollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallingCardSrcollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  

}
