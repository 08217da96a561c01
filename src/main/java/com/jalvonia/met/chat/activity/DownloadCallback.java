/*
 * Download listener for ShowBigImage: progress updates the dialog's message, and success decodes
 * the file at the screen's localPath scaled down toward the display size. Both success and error
 * close the dialog on the UI thread.
 */
package com.jalvonia.met.chat.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.easemob.EMCallBack;
import com.jalvonia.met.chat.utils.ImageCache;

/**
 * The download of the big picture: the dialog shows the percent done; once there the picture is
 * shown (and kept in ImageCache), else the default picture.
 */
final class DownloadCallback implements EMCallBack {
	private ShowBigImage activity;

	DownloadCallback(ShowBigImage activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the picture's size, without decoding its pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(activity.localPath, options);
		int sampleSize = 1;
		// The sample size doubles while halving again would still leave a side at least as big as
		// the screen: a 4000x3000 picture on a 1080x1920 screen stops at 2, which decodes about
		// 2000x1500.
		while (options.outWidth / (sampleSize * 2) >= metrics.widthPixels
				|| options.outHeight / (sampleSize * 2) >= metrics.heightPixels) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		// Decoding runs on the callback's thread; only the view changes below go to the UI thread.
		final Bitmap bitmap = BitmapFactory.decodeFile(activity.localPath, options);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressDialog.dismiss();
				// An unreadable file ends here with the default picture.
				if (bitmap == null) {
					activity.photoView.setImageResource(activity.defaultImageRes);
					return;
				}
				activity.bitmap = bitmap;
				ImageCache.getInstance().put(activity.localPath, bitmap);
				activity.photoView.setImageBitmap(bitmap);
				ShowBigImage.markDownloaded(activity);
			}
		});
	}

	@Override
	public void onError(int code, String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressDialog.dismiss();
				activity.photoView.setImageResource(activity.defaultImageRes);
			}
		});
	}

	@Override
	public void onProgress(final int progress, String status) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressDialog.setMessage(activity.getString(R.string.Download_the_pictures) + progress + "%");
			}
		});
	}
}
