/*
 * LruCache sized in kilobytes that reports to ImageCache when a drawable leaves. A removed
 * RecyclingBitmapDrawable loses one cache reference. Other drawables, from Honeycomb on, have
 * their bitmap added to the ImageCache bitmap pool as a soft reference.
 */
package com.jalvonia.met.chat.video.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.util.LruCache;

import com.jalvonia.met.chat.utils.ChatUtils;

import java.lang.ref.SoftReference;

final class MemoryCache extends LruCache<String, BitmapDrawable> {
	private ImageCache cache;

	MemoryCache(ImageCache imageCache, int maxSize) {
		super(maxSize);
		cache = imageCache;
	}

	@Override
	protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
		Class<RecyclingBitmapDrawable> recyclingClass = RecyclingBitmapDrawable.class;
		if (recyclingClass.isInstance(oldValue)) {
			RecyclingBitmapDrawable drawable = (RecyclingBitmapDrawable) oldValue;
			drawable.setCached(false);
		} else {
			if (ChatUtils.hasHoneycomb()) {
				Bitmap bitmap = oldValue.getBitmap();
				cache.bitmapPool.add(new SoftReference<Bitmap>(bitmap));
			}
		}
	}

	@Override
	protected int sizeOf(String s, BitmapDrawable bitmapDrawable) {
		int size = 0;
		Bitmap bitmap = bitmapDrawable.getBitmap();
		// getByteCount exists from API 12; before it, row bytes times height gives the byte count.
		if (Build.VERSION.SDK_INT >= 12) {
			size = bitmap.getByteCount();
		} else {
			size = bitmap.getRowBytes() * bitmap.getHeight();
		}
		size = size / 1024;
		// A bitmap under 1 KB counts as 1, so every entry uses budget. For example, 100x100 at 4
		// bytes per pixel is 40000 bytes, which gives 39.
		if (size == 0)
			size = 1;
		return size;
	}
}
