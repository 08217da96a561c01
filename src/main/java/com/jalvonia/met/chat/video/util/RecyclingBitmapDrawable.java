/*
 * BitmapDrawable that recycles its bitmap once neither a cache nor a view holds it, counting holds
 * through setCached and setDisplayed.
 */
package com.jalvonia.met.chat.video.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class RecyclingBitmapDrawable extends BitmapDrawable {
	private int cacheRefs = 0;
	private int displayRefs = 0;
	private boolean cacheable;

	public RecyclingBitmapDrawable(Resources resources, Bitmap bitmap) {
		super(resources, bitmap);
	}

	private synchronized void recycleIfUnused() {
		// cacheable turns true on the first display, so a drawable that is only cached and then
		// evicted keeps its bitmap. A drawable that was displayed and cached is recycled once it
		// is hidden and evicted, since both counts then reach 0.
		if ((cacheRefs <= 0) && (displayRefs <= 0) && cacheable) {
			if (hasValidBitmap()) {
				getBitmap().recycle();
			}
		}
	}

	private synchronized boolean hasValidBitmap() {
		Bitmap bitmap = getBitmap();
		return (bitmap != null) && !bitmap.isRecycled();
	}

	public final void setDisplayed(boolean displayed) {
		synchronized (this) {
			if (displayed == true) {
				displayRefs++;
				cacheable = true;
			} else {
				displayRefs--;
			}
		}
		recycleIfUnused();
	}

	public final void setCached(boolean cached) {
		synchronized (this) {
			if (cached == true) {
				cacheRefs++;
			} else {
				cacheRefs--;
			}
		}
		recycleIfUnused();
	}
}
