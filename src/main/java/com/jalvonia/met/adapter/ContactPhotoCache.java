/*
 * An LRU photo cache whose size unit is pixels, not bytes: a 96 by 96 photo counts 9216 against
 * the budget.
 */
package com.jalvonia.met.adapter;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class ContactPhotoCache extends LruCache<String, Bitmap> {
    ContactPhotoCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected final int sizeOf(String key, Bitmap value) {
        Bitmap bitmap = value;
        return bitmap.getWidth() * bitmap.getHeight();
    }
}
