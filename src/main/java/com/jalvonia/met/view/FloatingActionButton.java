/*
 * A circular ripple button built on BaseActionbutton. It reads an icon and a colour from
 * FloatStyle, sizes itself from buttonSize and centres the icon in a child ImageView. In onDraw it
 * clips the base ripple bitmap to a circle. onDraw invalidates on every pass, so drawRipple keeps
 * advancing the ripple until it finishes.
 */
package com.jalvonia.met.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvonia.met.R;

/**
 * 自定义悬浮按钮
 */
public class FloatingActionButton extends BaseActionbutton
{
	private Drawable 	icon;
	private int 		iconSize = 24;
	private int 		buttonSize = 28;
	private ImageView 	iconView;

	public FloatingActionButton(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		// 设置样式
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.FloatStyle);
		try 
		{
			// The FloatStyle attributes are read by position: 0 is the icon and 1 is the colour,
			// which defaults to colorPrimary.
			icon 	= styledAttributes.getDrawable(0);
			color 	= styledAttributes.getColor(1, getResources().getColor(R.color.colorPrimary));
			setBackgroundColor(color);
		} 
		finally 
		{
			styledAttributes.recycle();
		}
		
		setBackgroundResource(R.drawable.shape_float_bg);
		// The base constructor already ran initSize before this field had its value, so the field
		// is set and initSize is run again.
		buttonSize = 28;
		initSize();
		
		iconView = new ImageView(context);
		
		// 设置Icon图片
		if (icon != null)
		{
			try 
			{
				iconView.setImageDrawable(icon);
			} 
			catch (java.lang.NoSuchMethodError ex) 
			{
				iconView.setBackgroundDrawable(icon);
			}
		}
		
		// 设置Icon大小,居中
		LayoutParams layoutParams = new LayoutParams(dpToPx(iconSize, getResources()), 
				dpToPx(iconSize,getResources()));
		// Rule 13 is RelativeLayout.CENTER_IN_PARENT, which centres the icon.
		layoutParams.addRule(13, RelativeLayout.TRUE);
		iconView.setLayoutParams(layoutParams);
		
		addView(iconView);
	}

	@Override
	public final int dpToPx(float dp,Resources resources)
	{
		return (int) TypedValue.applyDimension(1, dp, resources.getDisplayMetrics());
	}
	
	@Override
	protected final void initSize() 
	{
		// startDivisor is 5 dp in pixels, so at density 2 the ripple starts at height / 10. The
		// minimum size is twice buttonSize, which is 56 dp.
		animStep = dpToPx(2,getResources());
		// 根据像素密度设置开始波纹位置
		startDivisor = dpToPx(5,getResources());
		minWidth = buttonSize <<1;
		minHeight = buttonSize << 1;
		backgroundRes = R.drawable.shape_float_bg;
		super.initSize();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (touchX != -1)
		{
			Rect src = new Rect(0, 0, getWidth(), getHeight());
			Rect target = new Rect(dpToPx(1, getResources()), 
					dpToPx(2, getResources()), 
					getWidth() - dpToPx(1, getResources()),
					getHeight() - dpToPx(2, getResources()));
			Bitmap ripple = drawRipple();
			Bitmap inner = Bitmap.createBitmap(ripple.getWidth(),ripple.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas drawable = new Canvas(inner);
			Paint paint 	= new Paint();
			Rect targetA 	= new Rect(0, 0, ripple.getWidth(), ripple.getHeight());
			
			paint.setAntiAlias(true);
			drawable.drawARGB(0, 0, 0, 0);
			paint.setColor(0xff424242);
			drawable.drawCircle(ripple.getWidth() / 2,ripple.getHeight() / 2,ripple.getWidth() / 2, paint);
			
			// SRC_IN keeps ripple pixels only where the circle was drawn, so the ripple is clipped
			// to a round shape.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			drawable.drawBitmap(ripple, targetA, targetA, paint);
			canvas.drawBitmap(inner, src, target, null);
		}
		invalidate();
	}
}
