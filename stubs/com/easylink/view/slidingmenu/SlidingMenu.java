/* Stand-in for the in-house kit's sliding menu (obfuscated members): a(Activity, int) moves the
 * activity's content into this view and puts the menu, inflated by a(int), behind it on the left;
 * f() slides the content right to show the menu, or back to hide it. d(int) shadow drawable, e(int)
 * shadow width, b(int) how much of the content stays in view when open, a(float) fade of the menu
 * while it opens, c(int) touch mode (0 swipe from the left edge, 1 swipe anywhere, 2 no swipe). */
package com.easylink.view.slidingmenu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends ViewGroup {

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout behind;
	private final FrameLayout above;
	private final int touchSlop;
	private final int edgeWidth;
	private Drawable shadow;
	private int shadowWidth;
	private int behindOffset;
	private float fadeDegree;
	private int touchMode = TOUCHMODE_MARGIN;
	/** 0 closed, 1 open. */
	private float openFraction;
	private ValueAnimator animator;
	private float downX;
	private float downY;
	private float dragStartFraction;
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		behind.setVisibility(View.INVISIBLE);
		addView(behind);
		addView(above);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		edgeWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	/** Shadow drawn along the left edge of the content. */
	public void d(int drawableRes) {
		shadow = ContextCompat.getDrawable(getContext(), drawableRes);
		invalidate();
	}

	/** Width of the shadow in px. */
	public void e(int px) {
		shadowWidth = px;
		invalidate();
	}

	/** Width in px of the content left in view when the menu is open. */
	public void b(int px) {
		behindOffset = px;
		requestLayout();
	}

	/** How dark the menu starts while it opens, 0 (no fade) to 1. */
	public void a(float degree) {
		fadeDegree = Math.max(0f, Math.min(1f, degree));
		invalidate();
	}

	public void c(int mode) {
		touchMode = mode;
	}

	/** The menu's content. */
	public void a(int layoutRes) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
	}

	/** Puts the activity's content above the menu. slideStyle is accepted for both 0 and 1. */
	public void a(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			content.removeViewAt(0);
			if (params == null) {
				above.addView(child);
			} else {
				above.addView(child, params);
			}
		}
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
		content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Opens the menu when it is closed, else closes it. */
	public void f() {
		slideTo(openFraction < 0.5f ? 1f : 0f);
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private void slideTo(float target) {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(openFraction, target);
		animator.setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOpenFraction((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	private void setOpenFraction(float fraction) {
		openFraction = Math.max(0f, Math.min(1f, fraction));
		int width = menuWidth();
		above.setTranslationX(openFraction * width);
		behind.setTranslationX(-(1f - openFraction) * width / 3f);
		behind.setVisibility(openFraction > 0f ? View.VISIBLE : View.INVISIBLE);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int menu = Math.max(0, width - behindOffset);
		behind.measure(MeasureSpec.makeMeasureSpec(menu, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		above.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		behind.layout(0, 0, behind.getMeasuredWidth(), behind.getMeasuredHeight());
		above.layout(0, 0, above.getMeasuredWidth(), above.getMeasuredHeight());
		setOpenFraction(openFraction);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (openFraction <= 0f) {
			return;
		}
		int edge = (int) (above.getLeft() + above.getTranslationX());
		if (fadeDegree > 0f) {
			int alpha = (int) (255 * fadeDegree * (1f - openFraction));
			canvas.save();
			canvas.clipRect(0, 0, edge, getHeight());
			canvas.drawColor(Color.argb(alpha, 0, 0, 0));
			canvas.restore();
		}
		if (shadow != null && shadowWidth > 0) {
			shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
			shadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			// A touch on the content while the menu is open belongs to the menu: it closes it.
			return openFraction >= 1f && downX >= menuWidth();
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 2 && canDrag(dx)) {
				dragging = true;
				dragStartFraction = openFraction;
				downX = ev.getX();
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	private boolean canDrag(float dx) {
		if (openFraction > 0f) {
			return dx < 0;
		}
		if (dx <= 0 || touchMode == TOUCHMODE_NONE) {
			return false;
		}
		return touchMode == TOUCHMODE_FULLSCREEN || downX <= edgeWidth;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return openFraction >= 1f;
		case MotionEvent.ACTION_MOVE:
			if (dragging && menuWidth() > 0) {
				if (animator != null) {
					animator.cancel();
				}
				setOpenFraction(dragStartFraction + (ev.getX() - downX) / menuWidth());
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				slideTo(openFraction > 0.5f ? 1f : 0f);
			} else if (openFraction >= 1f) {
				slideTo(0f);
			}
			return true;
		default:
			return true;
		}
	}
}
