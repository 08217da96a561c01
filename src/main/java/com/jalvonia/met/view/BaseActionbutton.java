/*
 * Base class for a ripple button. A touch records a centre and a starting radius, and a subclass
 * calls drawRipple on each draw. After release, drawRipple grows the ripple and fires the click
 * listener once the ripple spans the width. touchX and touchY are -1 while no ripple is active.
 */
package com.jalvonia.met.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvonia.met.R;

public abstract class BaseActionbutton extends RelativeLayout
{
	int color = Color.parseColor("#1E88E5");
	
	float animStep = 10;

	// 点击波纹显示的位置
	private float touchY = -1;
	
	float touchX = -1;
	
	private float rippleY = -1;

	int startDivisor = 3;

	int minHeight;
	
	int minWidth;
	
	int backgroundRes;

	private View.OnClickListener clickListener;

	public BaseActionbutton(Context context,AttributeSet attrs)
	{
		super(context, attrs);
		// initSize can be overridden and runs here, before any subclass field initializers, so an
		// override can't rely on them.
		initSize();
	}
	
	// 密度换算
	public int dpToPx(float dp,Resources resources)
	{
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so dp is scaled by density and truncated, e.g. 24
		// dp at density 3 gives 72.
		return (int)TypedValue.applyDimension(1, dp, resources.getDisplayMetrics());
	}
	
	protected void initSize() 
	{
		setMinimumHeight(dpToPx(minHeight,getResources()));
		setMinimumWidth(dpToPx(minWidth,getResources()));
		// backgroundRes must be a layer-list with a layer of id shape_background, because
		// setBackgroundColor casts the background to LayerDrawable.
		setBackgroundResource(backgroundRes);
		setBackgroundColor(color);
	}

	// 向画布添加Ripple效果
	public final Bitmap drawRipple() 
	{
		Bitmap bitmap = Bitmap.createBitmap(getWidth() - dpToPx(6,getResources()) , getHeight() - dpToPx(7,getResources()),Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawARGB(0, 0, 0, 0);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		
		// 类似getRed();
		int blue = (color >> 16) & 0xFF;
		int green = (color >> 8) & 0xFF;
		int red = color & 0xFF;
		
		// Each channel is darkened by 0x1E and clamped at 0, e.g. 0xE5 becomes 0xC7 and 0x10
		// becomes 0.
		if(blue - 0x1E < 0)
			blue = 0;
		else
			blue = blue - 0x1E;
		
		if(green - 0x1E < 0)
			green = 0;
		else
			green = green - 0x1E;
		
		if(red - 0x1E < 0)
			red = 0;
		else
			red = red - 0x1E;
		
		paint.setColor(Color.rgb(blue, green, red));
		// ACTION_UP puts rippleY 1 above the start radius, so from then on each call adds
		// animStep; before release the size stays fixed.
		canvas.drawCircle(touchX, touchY, rippleY, paint);
		
		// 波纹扩大范围
		if(rippleY > getHeight()/startDivisor)
			// 随状态改变波纹大小
			rippleY += animStep;
		
		// At full width the ripple resets and the listener fires, so clicks are delivered from
		// drawing.
		if (rippleY >= getWidth())
		{
			touchX = -1;
			touchY = -1;
			rippleY = getHeight() / startDivisor;
			if (clickListener != null) 
			{
				clickListener.onClick(this);
			}
		}
		return bitmap;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus,int direction,Rect previouslyFocusedRect)
	{
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (!gainFocus) {
			touchX = -1;
			touchY = -1;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Every event is consumed. DOWN and MOVE restart the radius at height / startDivisor, e.g.
		// 112 / 10 = 11; leaving the bounds clears the centre.
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			rippleY = getHeight() / startDivisor;
			touchX = event.getX();
			touchY = event.getY();
		} 
		else if (event.getAction() == MotionEvent.ACTION_MOVE) 
		{
			rippleY = getHeight() / startDivisor;
			touchX = event.getX();
			touchY = event.getY();
			if (!(event.getX() <= getWidth() && event.getX() >= 0 && event.getY() <= getHeight() && event.getY() >= 0)) 
			{
				touchX = -1;
				touchY = -1;
			}
		} 
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (event.getX() <= getWidth() && event.getX() >= 0 && event.getY() <= getHeight() && event.getY() >= 0)
				rippleY += 1;
			else 
			{
				touchX = -1;
				touchY = -1;
			}
		}
		return true;
	}

	@Override
	public void setBackgroundColor(int color)
	{
		this.color = color;
		GradientDrawable gradientDrawable = (GradientDrawable) ((LayerDrawable) getBackground()).findDrawableByLayerId(R.id.shape_background);
		gradientDrawable.setColor(this.color);
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener l) 
	{
		// The listener is kept here rather than given to View, so it runs only from drawRipple.
		this.clickListener = l;
	}
}
