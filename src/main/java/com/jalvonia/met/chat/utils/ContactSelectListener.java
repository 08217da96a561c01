/*
 * Receives the ImageFolder picked in ContactListView's popup list.
 */
package com.jalvonia.met.chat.utils;

import com.jalvonia.met.chat.bean.ImageFolder;

public interface ContactSelectListener {
	public void onSelect(ImageFolder folder);
}
