/*
 * A horizontal row that inflates item_chat into itself and scrolls sideways up to menuWidth either
 * way to show a menu. It gets its events through handleTouch rather than onTouchEvent; drags move
 * the scroll directly, and release animates it open or shut through the Scroller stepped in
 * computeScroll. lastX and lastY hold the previous event's point.
 */
package com.jalvonia.met.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.jalvonia.met.R;

public class SlideView extends LinearLayout {

	/** 菜单栏是否打开 */
	private boolean opened = false;
	/** 菜单栏宽度 */
	private int menuWidth = 100;

	/** 触点坐标 */
	private int lastX = 0;
	private int lastY = 0;

	/** 上下文 */
	private Context hostContext;
	/** 滚动工具类 */
	private Scroller scroller;
	/** 菜单栏 */
	private LinearLayout contentLayout;

	/** 初始化 */
	private void init() {
		hostContext = getContext();
		// 初始化滚动工具类
		scroller = new Scroller(hostContext);
		// 初始为水平排列
		setOrientation(LinearLayout.HORIZONTAL);
		// 添加列表项布局
		View.inflate(hostContext, R.layout.item_chat, this);
		// addMenuView adds into this inner layout; after this, menuWidth goes from dp to pixels
		// once.
		contentLayout = (LinearLayout) findViewById(R.id.item_content);
		// 初始化菜单宽度，按dp换算成像素
		menuWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menuWidth, getResources().getDisplayMetrics()));
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// 动画未结束时继续滚动
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SlideView(Context context) {
		super(context);
		init();
	}

  /**
   * 滚动到某个位置
   * 
   * @param destX	横坐标
   */
	private void smoothScrollTo(int destX) {
		int scrollX = getScrollX();
		// From 150 to 200 the delta is 50, so the scroll takes 150 ms.
		int delta = destX - scrollX;
		// 滚动时长为距离的3倍毫秒
		scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
		invalidate();
	}

	/** 关闭菜单动画 */
	public final void close() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
		}
		// 记录菜单栏为关闭状态
		opened = false;
	}

	/** 让菜单回弹(弹回去) */
	public final void snapBack() {
		// A zero-length animation: the jump happens on the next computeScroll, and opened is left
		// as it is.
		scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 0); // 立即返回
		invalidate();
	}

	/**
	 * 触摸事件处理
	 *
	 * @param event 触摸事件
	 */
	public final void handleTouch(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int scrollX = getScrollX();

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// 前一个动画没有结束
			if (!scroller.isFinished()) {
				// Stops a running animation so a new drag does not have to fight it.
				scroller.abortAnimation();
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// The check below lets dx 30 with dy 10 slide, but not dx 15 with dy 10.
			int dx = x - lastX; // 滑动距离
			int dy = y - lastY;
			// 水平距离至少是垂直距离的两倍时才滑动
			if (Math.abs(dx) >= Math.abs(dy) << 1) {
				// A finger moving right gives a negative scroll, which opens the space on the
				// left.
				int newScrollX = scrollX - dx;
				if (dx != 0) {
					// 不能超出菜单宽度
					if (newScrollX < 0 && newScrollX < -menuWidth) {
						newScrollX = -menuWidth;
					} else if (newScrollX > menuWidth) {
						newScrollX = menuWidth;

					}
					scrollTo(newScrollX, 0); // 移动（x,y） x距离 y为0
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			int newScrollX = 0;
			// 滑动超过菜单宽度的75%时停在菜单宽度处，否则回到原位
			int menuDisplayWidth = menuWidth;
			// With menuWidth 200px, more than 150px of scroll in either direction snaps open.
			// opened is set to true in that case.
			if ((scrollX - menuDisplayWidth * 0.75) > 0) {
				newScrollX = menuDisplayWidth;
				opened = true;
			} else if ((-scrollX - menuDisplayWidth * 0.75) > 0) {
				newScrollX = -menuDisplayWidth;
				opened = true;
			} else {
				opened = false;
			}
			smoothScrollTo(newScrollX);
			break;

		}
		// Updated on every event, down included, so the first move is measured from the down
		// point.
		lastX = x;
		lastY = y;
	}

	/**
	 * Added into the item_content layout, not into the row itself.
	 */
	public final void addMenuView(View item) {
		contentLayout.addView(item);
	}

}
