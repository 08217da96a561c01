/*
 * Decodes off the main thread. onPreExecute shows the bar. doInBackground reads the picture's
 * bounds, picks a power-of-two sample size from the screen size taken in the constructor, and
 * decodes. onPostExecute hides the bar, caches the bitmap under its path and shows it.
 */
package com.jalvonia.met.chat.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;

import com.jalvonia.met.chat.utils.ImageCache;
import com.jalvonia.met.chat.widget.photoview.PhotoView;

/**
 * Decodes a picture file at about the screen's size, keeps it in ImageCache and shows it, with the
 * progress bar shown meanwhile.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
	private final String path;
	private final PhotoView photoView;
	private final ProgressBar progressBar;
	private final int reqWidth;
	private final int reqHeight;

	public ImageLoadTask(Activity activity, String path, PhotoView photoView, ProgressBar progressBar) {
		this.path = path;
		this.photoView = photoView;
		this.progressBar = progressBar;
		// The screen's pixel size at construction is the target for sampling.
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		reqWidth = metrics.widthPixels;
		reqHeight = metrics.heightPixels;
	}

	@Override
	protected void onPreExecute() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// The sample doubles while the next halving would still reach the screen size in either
		// direction. A 4000x3000 picture on a 1080x1920 screen: 4000/2 = 2000 >= 1080 gives 2.
		// Next, 1000 and 750 both fall short, so the picture decodes at 2000x1500.
		while (options.outWidth / (sampleSize * 2) >= reqWidth || options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		progressBar.setVisibility(View.GONE);
		// A failed decode gives null: the bar is hidden and nothing is cached or shown. When the
		// bounds fail, outWidth is -1, so the sample stays 1.
		if (bitmap != null) {
			ImageCache.getInstance().put(path, bitmap);
			photoView.setImageBitmap(bitmap);
		}
	}
}
