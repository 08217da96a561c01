/*
 * Base for async image loading into ImageViews; subclasses supply processBitmap. loadImage answers
 * from the ImageCache when it can. Otherwise it tags the view with an AsyncDrawable pointing at a
 * new BitmapWorkerTask, run on a shared two-thread pool. pauseWork and pauseWorkLock let callers
 * hold tasks before decoding and release them with setPauseWork(false) or resumeWork. Results are
 * cached only after addImageCache has been called; without it every request decodes again.
 */
package com.jalvonia.met.chat.video.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.jalvonia.met.R;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class ImageWorker {
	/**
	 * Static, so all ImageWorker instances share these two threads.
	 */
	private static Executor threadPool = Executors.newFixedThreadPool(2);
	/**
	 * Stays null until initLoadingBitmap runs, so placeholders made before then carry a null
	 * bitmap.
	 */
	Bitmap loadingBitmap;
	ImageCache imageCache;
	private ImageCacheParams cacheParams;
	boolean fadeIn = true;
	protected boolean pauseWork = false;
	final Object pauseWorkLock = new Object();
	protected Resources resources;

	protected ImageWorker(Context context) {
		resources = context.getResources();
	}

	static BitmapWorkerTask getBitmapTask(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getBitmapWorkerTask();
			}
		}
		return null;
	}

	protected abstract Bitmap processBitmap(Object data);

	public final void addImageCache(FragmentManager fragmentManager, ImageCacheParams cacheParams) {
		this.cacheParams = cacheParams;
		imageCache = ImageCache.getInstance(fragmentManager, this.cacheParams);
		new CacheInitTask(this).execute(CacheInitTask.INIT_MEM_CACHE);
	}

	public final void loadImage(Object data, ImageView imageView) {
		if (data == null)
			return;
		BitmapDrawable drawable = null;
		if (imageCache != null) {
			// String.valueOf(data) is the cache key, matching what BitmapWorkerTask stores under.
			drawable = imageCache.getBitmap(String.valueOf(data));
		}
		if (drawable != null) {
			imageView.setImageDrawable(drawable);
		} else {
			BitmapWorkerTask task;
			boolean executeTask = true;
			task = getBitmapTask(imageView);
			if (task != null) {
				Object bitmapData = task.data;
				// A task for other data is cancelled; a task already loading the same data keeps
				// running and no new one starts.
				if ((bitmapData == null) || (!bitmapData.equals(data))) {
					task.cancel(true);
				} else {
					executeTask = false;
				}
			}
			if (executeTask) {
				task = new BitmapWorkerTask(this, data, imageView);
				// Installing this drawable before execute lets BitmapWorkerTask and later
				// loadImage calls find the task through the view.
				AsyncDrawable asyncDrawable = new AsyncDrawable(resources, loadingBitmap, task);
				imageView.setImageDrawable(asyncDrawable);
				task.executeOnExecutor(threadPool, new Void[0]);
			}
		}
	}

	public final void setPauseWork(boolean pauseWork) {
		synchronized (pauseWorkLock) {
			this.pauseWork = pauseWork;
			if (!this.pauseWork) {
				// Wakes tasks waiting in BitmapWorkerTask.loadBitmap.
				pauseWorkLock.notifyAll();
			}
		}
	}

	public final void initLoadingBitmap() {
		loadingBitmap = BitmapFactory.decodeResource(resources, R.drawable.image_loading);
	}

	public final void resumeWork() {
		setPauseWork(false);
	}

	protected final void clearCache() {
		if (imageCache != null)
			imageCache.clear();
	}

	public final void flushCache() {
		new CacheInitTask(this).execute(CacheInitTask.FLUSH_CACHE);
	}

	public final void clearCacheAsync() {
		new CacheInitTask(this).execute(CacheInitTask.CLEAR_CACHE);
	}
}
