/*
 * Row adapter for the folder popup: each ImageFolder fills the title, loads the image view from
 * its first image path, and writes a count label.
 */
package com.jalvonia.met.chat.utils;

import android.content.Context;

import com.jalvonia.met.R;
import com.jalvonia.met.chat.adapter.CommonAdapter;
import com.jalvonia.met.chat.bean.ImageFolder;

import java.util.List;

final class ContactListAdapter extends CommonAdapter {

	ContactListAdapter(Context context, List list) {
		super(context, list, R.layout.popupwindow_contact_item);
	}

	@Override
	public final void bindItem(ViewHolder holder, Object object) {
		ImageFolder folder = (ImageFolder) object;
		holder.setText2(R.id.id_contact_title, folder.getName());
		holder.setImageUrl(R.id.id_contact_img, folder.getFirstImagePath());
		// The count gets the "张" suffix, so a folder of 12 images shows "12张".
		holder.setText2(R.id.id_contact_image_count, folder.getCount() + "张");
	}
	
}
