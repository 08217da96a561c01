package com.jalvonia.met.chat.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Pictures of the chat screens already decoded, by file path, in an eighth of the memory the app
 * may use.
 */
public final class ImageCache {
	private static ImageCache instance;
	private final LruCache<String, Bitmap> cache;

	private ImageCache() {
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
		cache = new LruCache<String, Bitmap>(maxKb / 8) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}
		};
	}

	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	public Bitmap get(String path) {
		return cache.get(path);
	}

	public void put(String path, Bitmap bitmap) {
		if (path != null && bitmap != null) {
			cache.put(path, bitmap);
		}
	}
}
