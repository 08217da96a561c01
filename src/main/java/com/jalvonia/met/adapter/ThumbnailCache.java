/*
 * Pixel-weighted LRU bitmap cache used by ContactAdapter: a 200×100 bitmap costs 20000 units of
 * the limit.
 */
package com.jalvonia.met.adapter;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class ThumbnailCache extends LruCache<String, Bitmap>{

    ThumbnailCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected final int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getWidth() * bitmap.getHeight();
    }
}
