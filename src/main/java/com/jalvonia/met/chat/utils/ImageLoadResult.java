/*
 * Holder carried in a Message from ImageLoadRunnable to ImageLoadHandler.
 */
package com.jalvonia.met.chat.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageLoadResult {
	ImageView imageView;
	Bitmap bitmap;
	String key;

	ImageLoadResult() {
	}
}
