/*
 * Acts as Volley's image cache for NewsAdapter thumbnails, keyed by URL and kept in a
 * BitmapSizeCache with a 10 MB byte budget.
 */
package com.jalvonia.met.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

final class LruImageCache implements ImageCache {
    private LruCache<String, Bitmap> cache;
    /**
     * The byte size most recently measured by BitmapSizeCache.sizeOf.
     */
    int lastBitmapSize;

    @SuppressLint("NewApi")
    public LruImageCache() {
        cache = new BitmapSizeCache(this);
    }

    @Override
    @SuppressLint("NewApi")
    public final Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    @SuppressLint("NewApi")
    public final void putBitmap(String url, Bitmap bitmap) {
        // The first bitmap stored for a URL is kept, and later puts for the same URL are ignored.
        if (getBitmap(url) == null) {
            cache.put(url, bitmap);
        }
    }
}
