/*
 * A View that draws the text "1" in the asset font keyboard_bold.ttf at 18 sp. The text is centred
 * on the size taken from the last measure specs.
 */
package com.jalvonia.met.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class KeyboardTabView extends View
{
	private int height;
	
	private int width;

	public KeyboardTabView(Context context,AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public KeyboardTabView(Context context,AttributeSet attrs,int defStyleAttr)
	{
		// The byte argument only selects the private constructor, which calls View's four-argument
		// form.
		this(context, attrs, defStyleAttr, (byte) 0);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		
		// 设置字体
		Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "keyboard_bold.ttf");
		paint.setTypeface(typeface);
		String message = "1";
		
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, 
				getContext().getResources().getDisplayMetrics());
		paint.setTextSize(textSize);
		
		Rect bounds = new Rect();
		paint.getTextBounds(message, 0, message.length(), bounds);
		// The text is centred by its bounds: a width of 100 and a glyph 20 px wide give x 40. The
		// baseline sits half the glyph height below the middle.
		int pixelX = width / 2 - bounds.width()/2;
		int pixelY = height / 2 + bounds.height() / 2;
		canvas.drawText(message,pixelX,pixelY,paint);
		
	}
	
	@SuppressLint("NewApi")
	private KeyboardTabView(Context context,AttributeSet attrs,int defStyleAttr, byte second)
	{
		super(context, attrs, defStyleAttr, 0);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		MeasureSpec.getMode(widthMeasureSpec);
		MeasureSpec.getMode(heightMeasureSpec);
		
		// These are the spec sizes, not the measured dimensions, and onDraw centres on them.
		height 	= MeasureSpec.getSize(heightMeasureSpec);
		width 	= MeasureSpec.getSize(widthMeasureSpec);
	}
}
