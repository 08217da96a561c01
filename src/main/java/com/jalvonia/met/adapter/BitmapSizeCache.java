/*
 * A byte-counted LRU bitmap store behind LruImageCache with a 10 MB budget; each size it measures
 * is also written to the owner's lastBitmapSize.
 */
package com.jalvonia.met.adapter;

import android.graphics.Bitmap;
import android.util.LruCache;

final class BitmapSizeCache extends LruCache<String, Bitmap> {
    private LruImageCache owner;

    @Override
    protected final int sizeOf(String key, Bitmap value) {
        Bitmap bitmap = (Bitmap) value;
        owner.lastBitmapSize = bitmap.getRowBytes() * bitmap.getHeight();
        return owner.lastBitmapSize;
    }

    BitmapSizeCache(LruImageCache owner) {
        // 10 MB
        super(10485760);
        this.owner = owner;
    }
}
