/*
 * Memory cache of BitmapDrawables keyed by string, kept in an ImageCache$RetainFragment so one
 * instance outlives activity re-creation. putBitmap marks RecyclingBitmapDrawable values as cached
 * before storing them; when an entry leaves, MemoryCache undoes that or pools the bitmap. With
 * cacheEnabled false no MemoryCache is created, so gets return null and puts and clear do nothing.
 */
package com.jalvonia.met.chat.video.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;

import com.jalvonia.met.chat.utils.ChatUtils;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 图片内存缓存类
 */
public final class ImageCache {
	private ImageCacheParams params;
	private LruCache<String, BitmapDrawable> memoryCache;
	/**
	 * Created only from Honeycomb on, the same condition MemoryCache checks before adding evicted
	 * bitmaps.
	 */
	Set<SoftReference<Bitmap>> bitmapPool;

	private ImageCache(ImageCacheParams imageCacheParams) {
		params = imageCacheParams;
		if (params.cacheEnabled) {
			if (ChatUtils.hasHoneycomb()) {
				bitmapPool = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());
			}
			memoryCache = new MemoryCache(this, params.maxSize);
		}
	}

	/**
	 * The params apply only when no retained cache exists yet; a later call returns the stored
	 * instance and ignores them.
	 */
	public static ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams imageCacheParams) {
		final ImageCache[] imageCache = new ImageCache[1];
		ImageCache$RetainFragment imageFragment = (ImageCache$RetainFragment) fragmentManager.findFragmentByTag("ImageCache");
		if (imageFragment == null) {
			imageFragment = new ImageCache$RetainFragment();
			// commitAllowingStateLoss avoids the exception commit throws once the activity state
			// has been saved.
			fragmentManager.beginTransaction().add(imageFragment, "ImageCache").commitAllowingStateLoss();
		}
		imageCache[0] = (ImageCache) imageFragment.getRetained();
		if (imageCache[0] == null) {
			imageCache[0] = new ImageCache(imageCacheParams);
			imageFragment.setRetained(imageCache[0]);
		}
		return imageCache[0];
	}

	public final BitmapDrawable getBitmap(String key) {
		BitmapDrawable drawable = null;
		if (memoryCache != null)
			drawable = (BitmapDrawable) memoryCache.get(key);
		return drawable;
	}

	public final void clear() {
		if (memoryCache != null)
			memoryCache.evictAll();
	}

	public final void putBitmap(String key, BitmapDrawable value) {
		if ((key == null) || (value == null))
			return;
		Class<RecyclingBitmapDrawable> recyclingClass = RecyclingBitmapDrawable.class;
		if (memoryCache != null) {
			if (recyclingClass.isInstance(value)) {
				RecyclingBitmapDrawable drawable = (RecyclingBitmapDrawable) value;
				// Counts the cache's hold, so the bitmap is not recycled while it is still stored.
				drawable.setCached(true);
			}
			memoryCache.put(key, value);
		}
	}
}
