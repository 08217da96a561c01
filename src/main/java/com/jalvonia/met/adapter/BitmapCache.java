/*
 * LRU bitmap cache whose limit is counted in pixels, because each entry costs width times height.
 */
package com.jalvonia.met.adapter;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapCache extends LruCache<String, Bitmap> {
	BitmapCache(int maxMemory) {
		super(maxMemory);
	}
	@Override
	protected final int sizeOf(String key, Bitmap value) {
		return value.getWidth() * value.getHeight();
	}
}
