/*
 * Shows one grid row of image_grid_item per file name in a folder. bindItem builds the full path,
 * loads it into the image view and draws the selected look. It also sets a click listener that
 * moves the path into or out of the static selection list and redraws the row.
 */
package com.jalvonia.met.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.jalvonia.met.R;
import com.jalvonia.met.chat.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one folder in a grid; a tap selects a picture or drops it again. The selected
 * paths are kept across folders in selectedImages.
 */
public class ImageGridAdapter extends CommonAdapter {
	/**
	 * Static, so the selection outlives each adapter and folder. This class adds a path only when
	 * it is absent, so it adds no duplicates.
	 */
	public static List<String> selectedImages = new ArrayList<String>();

	private final String dir;

	public ImageGridAdapter(Context context, List<String> fileNames, String dir) {
		super(context, fileNames, R.layout.image_grid_item);
		this.dir = dir;
	}

	@Override
	public void bindItem(ViewHolder holder, Object item) {
		// The folder and file name are joined: dir /sdcard/DCIM and a.jpg give /sdcard/DCIM/a.jpg.
		// The same string is the key in selectedImages.
		final String path = dir + "/" + item;
		final ImageView image = (ImageView) holder.getView(R.id.item_image);
		final View mark = holder.getView(R.id.select_checkbox);
		holder.setImageUrl(R.id.item_image, path);
		showSelected(image, mark, selectedImages.contains(path));
		// A new listener is set on every bind because recycled rows show other pictures; the old
		// listener would toggle the previous path.
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean selected = !selectedImages.contains(path);
				if (selected) {
					selectedImages.add(path);
				} else {
					selectedImages.remove(path);
				}
				showSelected(image, mark, selected);
			}
		});
	}

	private static void showSelected(ImageView image, View mark, boolean selected) {
		if (selected) {
			// Black at alpha 0x77, about 47% opaque, darkens the selected picture.
			image.setColorFilter(Color.parseColor("#77000000"));
			mark.setVisibility(View.VISIBLE);
		} else {
			image.setColorFilter(null);
			mark.setVisibility(View.GONE);
		}
	}
}
