/*
 * Sets a loaded bitmap on its ImageView, but only while the view's tag still equals the result's
 * key, so a reused view skips stale images.
 */
package com.jalvonia.met.chat.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageLoadHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		ImageLoadResult result = (ImageLoadResult) msg.obj;
		ImageView imageView = result.imageView;
		Bitmap bitmap = result.bitmap;
		String url = result.key;
		if (imageView.getTag().toString().equals(url)) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
