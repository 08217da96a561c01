/*
 * Popup list of image folders that hands the tapped folder to a ContactSelectListener. initViews
 * attaches the adapter over items, and initData then wires the click handler.
 */
package com.jalvonia.met.chat.utils;

import android.view.View;
import android.widget.ListView;

import com.jalvonia.met.chat.bean.ImageFolder;

import java.util.List;

/**
 * 图片文件夹列表的PopupWindow
 */
public final class ContactListView extends BasePopupWindow<ImageFolder> {
	private ListView listView;
	/**
	 * Package-private so ContactItemClickListener can read it; it stays null until setListener is
	 * called.
	 */
	ContactSelectListener listener;

	public ContactListView(int wh, List<ImageFolder> list, View parent) {
		super(parent, wh, list);
	}

	@Override
	public final void initViews() {
		listView = (ListView) findContentView();
		listView.setAdapter(new ContactListAdapter(context, items));
	}

	public final void setListener(ContactSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public final void initData() {
		// listView is assigned in initViews, so initViews must have run first.
		listView.setOnItemClickListener(new ContactItemClickListener(this));
	}
}
