/*
 * Keeps bitmaps in a least-recently-used map keyed by string.
 */
package com.jalvonia.met.adapter;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapMemoryCache extends LruCache<String, Bitmap> {

    BitmapMemoryCache(int memoryClass) {
        super(memoryClass);
    }

    @Override
    protected final int sizeOf(String key, Bitmap value) {
        // Each entry counts as width times height, so a 100x100 bitmap uses 10000 of the size
        // limit.
        Bitmap bitmap = value;
        return bitmap.getWidth() * bitmap.getHeight();
    }
}
