package com.jalvonia.met.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * Circular progress indicator. A translucent disc grows, its centre is cleared down to a 4dp ring,
 * and then a rotating arc is drawn. Each onDraw advances the animation one step, so its speed
 * follows the frame rate.
 */
public class ProgressBarCircular extends RelativeLayout
{
	// 호의 색 (배경 색 속성에서 가져옴)
	private int arcColor = Color.parseColor("#1E88E5");
	// 처음에 차오르는 반투명 원의 반지름
	private float fillRadius = 0;
	// 반투명 원의 안쪽을 지우는 원의 반지름
	private float holeRadius = 0;
	// 안쪽 원이 링 두께만 남긴 뒤 그려진 횟수
	private int cycleCount = 0;
	// 채우기 애니메이션이 끝났는지 여부
	private boolean fillDone = false;
	// 호의 각도 크기
	private int sweepAngle = 1;
	// 호의 시작 각도
	private int startAngle = 0;
	// 캔버스 회전 각도
	private float rotation = 0;
	// 호가 한 번 줄어든 뒤의 기준 각도
	private int baseAngle = 0;
	public ProgressBarCircular(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		setMinimumHeight(dpToPx(32, getResources())); //최소 높이 설정 32 dp
		setMinimumWidth(dpToPx(32, getResources())); //32 dp 지정

		final String namespace = "http://schemas.android.com/apk/res/android";

		//백그라운드 설정
		int bgResource = attrs.getAttributeResourceValue(namespace, "background", -1);
		// -1 means the background attribute is not a resource reference, so it is read as a
		// literal colour string instead.
		if (bgResource != -1)
		{
			//resource id.
			setBackgroundColor(getResources().getColor(bgResource));
		}
		else
		{
			//hex value
			String hex = attrs.getAttributeValue(namespace, "background");
			if (hex != null)
			{
				setBackgroundColor(Color.parseColor(hex));
			}
			else 
			{
				// 기본 색
				setBackgroundColor(Color.parseColor("#1E88E5"));
			}
		}

		// This overrides the 32dp minimum height set above. The minimum width stays 32dp.
		setMinimumHeight(dpToPx(3, getResources()));
	}
	
	// 알파 128의 반투명한 arcColor
	private int getTranslucentColor()
	{
		// This unpacks an ARGB int. The original alpha byte is dropped and replaced by 128.
		int red = (arcColor >> 16) & 0xFF;
		int green = (arcColor >> 8) & 0xFF;
		int blue = arcColor & 0xFF;
		int alpha = 128;
		return Color.argb(alpha, red, green, blue);
	}

	private static int dpToPx(float dps, Resources r){
		DisplayMetrics metrics = r.getDisplayMetrics();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, metrics);
		return px;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (!fillDone) 
		{
			if (fillRadius < (getWidth() / 2))
			{
				// draw outer transparent, growing by one pixel per frame
				Paint circle = new Paint();
				circle.setAntiAlias(true);
				circle.setColor(getTranslucentColor());
				fillRadius = fillRadius >= (getWidth() / 2) ? getWidth() / 2.0F : fillRadius+1; 
				canvas.drawCircle(getWidth() / 2, getHeight() / 2, fillRadius, circle);
			}
			else
			{
				// The circles go on an offscreen bitmap so that CLEAR erases only this disc, not
				// what lies under the view.
				Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888); 
				Canvas bufferCanvas = new Canvas(bitmap);

				// draw outer transparent
				Paint circle = new Paint();
				circle.setAntiAlias(true);
				circle.setColor(getTranslucentColor());
				bufferCanvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2, circle);

				// draw inner transparent, clearing the pixels it covers
				Paint innerCircle = new Paint();
				innerCircle.setAntiAlias(true);
				innerCircle.setColor(getResources().getColor(android.R.color.transparent));
				innerCircle.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				// after 50 cycles the hole grows to the full size; before that it leaves a 4dp ring
				if (cycleCount >= 50)
				{
					holeRadius = holeRadius >= (getWidth() / 2) ? getWidth() / 2.0F : holeRadius+1;
				}
				else
				{
					// The hole stops at half the width minus 4dp. For example, width 96px at
					// density 2 gives 48 - 8 = 40px, which leaves an 8px ring.
					holeRadius = holeRadius >= (getWidth() / 2) - dpToPx(4, getResources()) ? getWidth() / 2.0F - dpToPx(4, getResources()) : holeRadius+1;
				}
				bufferCanvas.drawCircle(getWidth() / 2, getHeight() / 2, holeRadius, innerCircle);

				// draw bitmap to actual canvas
				canvas.drawBitmap(bitmap, 0, 0, new Paint());

				// This counts frames drawn at ring size. The arc below starts after the first one.
				if (holeRadius >= (getWidth() / 2) - dpToPx(4, getResources())) cycleCount++;

				if (holeRadius >= (getWidth() / 2)) fillDone = true;
			}
		}

		if (cycleCount > 0)
		{ //회전하는 로딩 호
			// The arc grows 6° per frame until its sweep reaches 290°. Then start and sweep both
			// move by 6° so the tail catches up. Past baseAngle + 290 it restarts at 1° from the
			// new start.
			if (startAngle == baseAngle)
			{
				sweepAngle += 6;
			}
			if (sweepAngle >= 290 || startAngle > baseAngle)
			{
				startAngle += 6;
				sweepAngle -= 6;
			}
			if (startAngle > baseAngle + 290)
			{
				baseAngle = startAngle;
				startAngle = baseAngle;
				sweepAngle = 1;
			}

			// This adds 4° per frame on top of the arc's own motion. The value grows without
			// bound.
			rotation += 4;
			canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);

			Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas bufferCanvas = new Canvas(bitmap);

			// draw the arc
			Paint arcFill = new Paint();
			arcFill.setAntiAlias(true);
			arcFill.setColor(arcColor);
			RectF oval = new RectF(0, 0, getWidth(), getHeight());
			bufferCanvas.drawArc(oval, startAngle, sweepAngle, true, arcFill);

			// draw inner transparent
			Paint innerCircle = new Paint();
			innerCircle.setAntiAlias(true);
			innerCircle.setColor(getResources().getColor(android.R.color.transparent));
			innerCircle.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			bufferCanvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() / 2)-dpToPx(4, getResources()), innerCircle);

			// draw bitmap to actual canvas
			canvas.drawBitmap(bitmap, 0, 0, new Paint());
		}

		invalidate();//화면 새로 그리는 것

	}

	// 배경은 투명하게 두고 지정한 색은 호의 색으로 사용
	@Override
	public void setBackgroundColor(int color)
	{
		super.setBackgroundColor(getResources().getColor(android.R.color.transparent));

		arcColor = color;
	}
}
