/*
 * Loads one image for one ImageView on a background thread. doInBackground waits while the worker
 * is paused, calls ImageWorker.processBitmap, wraps the result and puts it in the memory cache.
 * onPostExecute sets it only if the view still shows this task's AsyncDrawable. It shares
 * pauseWork and pauseWorkLock with ImageWorker, which wakes it on resume; onCancelled also wakes
 * it.
 */
package com.jalvonia.met.chat.video.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.jalvonia.met.chat.utils.ChatUtils;

import java.lang.ref.WeakReference;

final class BitmapWorkerTask extends AsyncTask {
	/**
	 * ImageWorker.loadImage compares this to decide whether a running task already serves the same
	 * request.
	 */
	Object data;
	private final WeakReference<ImageView> imageViewReference;
	private ImageWorker imageWorker;

	public BitmapWorkerTask(ImageWorker worker, Object data, ImageView imageView) {
		super();
		imageWorker = worker;
		this.data = data;
		imageViewReference = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected BitmapDrawable doInBackground(Object[] params) {
		return loadBitmap();
	}

	private ImageView getAttachedImageView() {
		ImageView imageView = imageViewReference.get();
		// A view reused for another load holds a different task's AsyncDrawable, so the result is
		// dropped instead of overwriting the newer image.
		if (this != ImageWorker.getBitmapTask(imageView)) {
			imageView = null;
		}
		return imageView;
	}

	private BitmapDrawable loadBitmap() {
		BitmapDrawable bitmapDrawable = null;
		// Same key that ImageWorker.loadImage uses for its cache lookup.
		String s = String.valueOf(data);
		synchronized (imageWorker.pauseWorkLock) {
			while ((imageWorker.pauseWork) && (!isCancelled())) {
				try {
					// cancel(true) interrupts this thread; the exception is swallowed and the loop
					// ends because isCancelled is then true.
					imageWorker.pauseWorkLock.wait();
				} catch (InterruptedException e) {
				}
			}
		}
		Bitmap bitmap = null;
		// Decoding is skipped when cancelled or when the view has moved on, and the task returns
		// null.
		if (!isCancelled() && getAttachedImageView() != null) {
			bitmap = imageWorker.processBitmap(data);
		}
		if (bitmap == null)
			return null;
		// From Honeycomb on, a plain BitmapDrawable is cached; before it, RecyclingBitmapDrawable
		// counts references so the bitmap can be recycled.
		if (ChatUtils.hasHoneycomb()) {
			bitmapDrawable = new BitmapDrawable(imageWorker.resources, bitmap);
		} else {
			bitmapDrawable = new RecyclingBitmapDrawable(imageWorker.resources, bitmap);
		}
		if (imageWorker.imageCache != null)
			imageWorker.imageCache.putBitmap(s, bitmapDrawable);
		return bitmapDrawable;
	}

	@Override
	protected final void onCancelled(Object value) {
		BitmapDrawable bitmapDrawable = (BitmapDrawable) value;
		super.onCancelled(bitmapDrawable);
		synchronized (imageWorker.pauseWorkLock) {
			imageWorker.pauseWorkLock.notifyAll();
		}
	}

	@Override
	protected final void onPostExecute(Object obj) {
		BitmapDrawable drawable = (BitmapDrawable) obj;
		if (isCancelled()) {
			drawable = null;
		}
		ImageView imageView = getAttachedImageView();
		if (imageView != null && drawable != null) {
			// Fades from transparent to the image over 200 ms, with the loading bitmap set as the
			// background.
			if (imageWorker.fadeIn) {
				TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] { new ColorDrawable(
						android.R.color.transparent), drawable });
				Drawable localDrawable = new BitmapDrawable(imageWorker.resources, imageWorker.loadingBitmap);
				imageView.setBackgroundDrawable(localDrawable);
				imageView.setImageDrawable(transitionDrawable);
				transitionDrawable.startTransition(200);
			} else {
				imageView.setImageDrawable(drawable);
			}
		}
	}
}
