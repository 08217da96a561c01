package com.jalvonia.met.chat.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that fits its picture in the view and lets the user pinch it larger (up to three
 * times) and drag it about; a double tap fits it again, a single tap is a click.
 */
public class PhotoView extends ImageView implements GestureListener {
	private static final float MAX_SCALE = 3f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix userMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];
	private TouchHandler touchHandler;
	private GestureDetector tapDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		touchHandler = new ScaleGestureTouchDetector(context);
		touchHandler.listener = this;
		tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				userMatrix.reset();
				applyMatrix();
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		tapDetector.onTouchEvent(event);
		touchHandler.onTouchEvent(event);
		return true;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitPicture();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fitPicture();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitPicture();
	}

	@Override
	public void onDrag(float dx, float dy) {
		if (touchHandler.isInProgress()) {
			return;
		}
		userMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		userMatrix.getValues(values);
		float scale = values[Matrix.MSCALE_X];
		if (scale * scaleFactor > MAX_SCALE) {
			scaleFactor = MAX_SCALE / scale;
		} else if (scale * scaleFactor < 1f) {
			scaleFactor = 1f / scale;
		}
		userMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
		applyMatrix();
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		// the picture follows the finger only; it does not glide on
	}

	/**
	 * Centres the whole picture in the view and drops the user's zoom and drag.
	 */
	private void fitPicture() {
		Drawable drawable = getDrawable();
		if (drawable == null || baseMatrix == null) {
			return;
		}
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		if (viewWidth <= 0 || viewHeight <= 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
		userMatrix.reset();
		applyMatrix();
	}

	/**
	 * Keeps the picture on screen: centred along a side where it is smaller than the view, else with
	 * no gap at its edges.
	 */
	private void applyMatrix() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(userMatrix);
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		float dx = 0;
		float dy = 0;
		if (rect.width() <= viewWidth) {
			dx = (viewWidth - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < viewWidth) {
			dx = viewWidth - rect.right;
		}
		if (rect.height() <= viewHeight) {
			dy = (viewHeight - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < viewHeight) {
			dy = viewHeight - rect.bottom;
		}
		userMatrix.postTranslate(dx, dy);
		drawMatrix.postTranslate(dx, dy);
		setImageMatrix(drawMatrix);
	}
}
