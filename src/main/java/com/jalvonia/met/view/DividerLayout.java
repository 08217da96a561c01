/*
 * LinearLayout that draws its own bottom decoration. It draws a 3 dp accent bar under the first
 * child, colored from a one-element WheelValues, then a full-width line in a faint version of the
 * theme's foreground color.
 */
package com.jalvonia.met.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

final class DividerLayout extends LinearLayout {

	private final Paint linePaint;
	private final int dividerColor;
	private final int dividerHeight;
	private final WheelValues accentColors;
	private final Paint accentPaint;
	private final int accentHeight;

	DividerLayout(Context context) {
		super(context, null);
		// LinearLayout skips onDraw by default; clearing this flag is what makes the bars appear.
		setWillNotDraw(false);

		float density = getResources().getDisplayMetrics().density;
		TypedValue typedValue = new TypedValue();
		context.getTheme().resolveAttribute(android.R.attr.colorForeground,
				typedValue, true);
		int baseColor = typedValue.data;
		// Alpha 38 of 255 is about 15 percent opacity, applied over the RGB of the theme's
		// colorForeground.
		dividerColor = Color.argb(38, Color.red(baseColor),
				Color.green(baseColor), Color.blue(baseColor));

		accentColors = new WheelValues((byte) 0);
		accentColors.setValues(0xFF33B5E5);

		dividerHeight = (int) (0.0f * density);

		linePaint = new Paint();
		linePaint.setColor(dividerColor);

		// Converted with the display density, so density 2.0 gives 6 px; the int cast truncates
		// any fraction.
		accentHeight = (int) (3 * density);

		accentPaint = new Paint();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int count = getChildCount();
		WheelValues accentColors = this.accentColors;
		if (count > 0) {
			View firstChild = getChildAt(0);
			int left = firstChild.getLeft();
			int right = firstChild.getRight();
			// The accent spans only the first child's left and right edges and the bottom
			// accentHeight pixels; nothing is drawn for it when there are no children.
			int color = accentColors.getFirst();
			accentPaint.setColor(color);
			canvas.drawRect(left, height - accentHeight, right, height,
					accentPaint);
		}
		canvas.drawRect(0, height - dividerHeight, width, height, linePaint);
	}
	
}
