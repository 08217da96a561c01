package com.jalvonia.met.chat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * Loads local picture files into ImageViews in the background, at the size of each view, keeping the
 * decoded pictures in memory. Waiting loads are taken in the QueueOrder given (LIFO: the rows just
 * scrolled to come first); at most threadCount run at once.
 */
public final class ImageLoader2 {
	private static ImageLoader2 instance;

	private final LruCache<String, Bitmap> memoryCache;
	private final ExecutorService threadPool;
	private final LinkedList<Runnable> taskQueue = new LinkedList<Runnable>();
	private final QueueOrder order;
	/** Sets the decoded pictures on their views, on the main thread. */
	Handler deliveryHandler;
	/** One permit per loading thread; a running load gives its permit back when it is done. */
	Semaphore taskSemaphore;

	private ImageLoader2(int threadCount, QueueOrder order) {
		this.order = order;
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
		memoryCache = new LruCache<String, Bitmap>(maxKb / 8) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}
		};
		threadPool = Executors.newFixedThreadPool(threadCount);
		taskSemaphore = new Semaphore(threadCount);
		deliveryHandler = new ImageLoadHandler();
		Thread dispatcher = new Thread(new Runnable() {
			@Override
			public void run() {
				dispatch();
			}
		}, "image-loader");
		dispatcher.setDaemon(true);
		dispatcher.start();
	}

	/**
	 * The loader shared by the chat screens; first called on the main thread.
	 */
	public static synchronized ImageLoader2 getInstance() {
		if (instance == null) {
			instance = new ImageLoader2(3, QueueOrder.LIFO);
		}
		return instance;
	}

	/**
	 * Shows the picture at path in imageView: at once when it is in memory, else once loaded. The
	 * view's tag holds the path it wants, so a recycled row keeps its newest picture.
	 */
	public void loadImage(String path, ImageView imageView) {
		imageView.setTag(path);
		Bitmap bitmap = getBitmapFromMemory(path);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageBitmap(null);
		synchronized (taskQueue) {
			taskQueue.add(new ImageLoadRunnable(this, imageView, path));
			taskQueue.notify();
		}
	}

	private void dispatch() {
		while (true) {
			Runnable task;
			try {
				synchronized (taskQueue) {
					while (taskQueue.isEmpty()) {
						taskQueue.wait();
					}
					task = order == QueueOrder.FIFO ? taskQueue.removeFirst() : taskQueue.removeLast();
				}
				taskSemaphore.acquire();
			} catch (InterruptedException e) {
				return;
			}
			threadPool.execute(task);
		}
	}

	Bitmap getBitmapFromMemory(String key) {
		return key == null ? null : memoryCache.get(key);
	}

	void putBitmapToMemory(String key, Bitmap bitmap) {
		if (key != null && bitmap != null && memoryCache.get(key) == null) {
			memoryCache.put(key, bitmap);
		}
	}

	/**
	 * The size to decode for the view: its laid-out size, else its layout size, else its maximum,
	 * else the screen's.
	 */
	static ImageSize getImageSize(ImageView imageView) {
		ImageSize size = new ImageSize();
		DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		int width = imageView.getWidth();
		if (width <= 0 && params != null) {
			width = params.width;
		}
		if (width <= 0) {
			width = imageView.getMaxWidth();
		}
		if (width <= 0 || width == Integer.MAX_VALUE) {
			width = metrics.widthPixels;
		}
		int height = imageView.getHeight();
		if (height <= 0 && params != null) {
			height = params.height;
		}
		if (height <= 0) {
			height = imageView.getMaxHeight();
		}
		if (height <= 0 || height == Integer.MAX_VALUE) {
			height = metrics.heightPixels;
		}
		size.width = width;
		size.height = height;
		return size;
	}

	/**
	 * Decodes the file at a power-of-two reduction that still covers reqWidth x reqHeight.
	 */
	Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
