package com.jalvonia.met.chat.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A focusable popup of the screen's width over a list of items; a touch outside closes it.
 * Subclasses find their views in initViews and wire them in initData, both run by the constructor.
 */
public abstract class BasePopupWindow<T> extends PopupWindow {
	protected Context context;
	protected List<T> items;
	private View contentView;

	public BasePopupWindow(View contentView, int height, List<T> items) {
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
		this.contentView = contentView;
		this.context = contentView.getContext();
		this.items = items;
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setTouchable(true);
		setOutsideTouchable(true);
		initViews();
		initData();
	}

	public abstract void initViews();

	public abstract void initData();

	/**
	 * The popup's content view, as given to the constructor.
	 */
	public View findContentView() {
		return contentView;
	}
}
