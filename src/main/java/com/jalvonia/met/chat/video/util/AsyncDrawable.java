/*
 * Placeholder shown in an ImageView while a BitmapWorkerTask loads, linking the view back to that
 * task. The weak reference keeps the drawable from holding the task alive; once the task is
 * collected, getBitmapWorkerTask returns null.
 */
package com.jalvonia.met.chat.video.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

final class AsyncDrawable extends BitmapDrawable {
	private final WeakReference<BitmapWorkerTask> taskReference;

	public AsyncDrawable(Resources resources, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
		super(resources, bitmap);
		taskReference = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
	}

	public final BitmapWorkerTask getBitmapWorkerTask() {
		return taskReference.get();
	}
}
