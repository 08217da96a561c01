/*
 * Decodes one url at the target view's size and stores the bitmap in the loader's memory cache. It
 * then sends an ImageLoadResult holding the cached bitmap, the view and the url to
 * loader.deliveryHandler.
 */
package com.jalvonia.met.chat.utils;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

final class ImageLoadRunnable implements Runnable {
	private ImageView imageView;
	private String url;
	private ImageLoader2 loader;

	ImageLoadRunnable(ImageLoader2 imageLoader, ImageView imageView, String url) {
		loader = imageLoader;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public void run() {
		ImageSize imageSize = ImageLoader2.getImageSize(imageView);
		int reqWidth = imageSize.width;
		int reqHeight = imageSize.height;
		Bitmap bitmap = loader.decodeSampledBitmap(url, reqWidth, reqHeight);
		loader.putBitmapToMemory(url, bitmap);
		ImageLoadResult result = new ImageLoadResult();
		result.bitmap = loader.getBitmapFromMemory(url);
		result.imageView = imageView;
		result.key = url;
		Message msg = Message.obtain();
		msg.obj = result;
		loader.deliveryHandler.sendMessage(msg);
		// One taskSemaphore permit is released only after the result message has been sent.
		loader.taskSemaphore.release();
	}
}
