package com.jalvonia.met.chat.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one list row, found once and kept in the row's tag.
 */
public final class ViewHolder {
	private final View convertView;
	private final android.util.SparseArray<View> views = new android.util.SparseArray<View>();

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	/**
	 * The holder of a recycled row, or a new row of the layout.
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return convertView;
	}

	public View getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}

	public ViewHolder setText2(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	/**
	 * Shows the picture file in the ImageView, loaded in the background at the view's size.
	 */
	public ViewHolder setImageUrl(int viewId, String path) {
		ImageLoader2.getInstance().loadImage(path, (ImageView) getView(viewId));
		return this;
	}
}
