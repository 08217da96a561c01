/*
 * Download listener for ShowNormalFileActivity: progress moves its bar, and both outcomes finish
 * the screen on the UI thread. On success the file is opened first; on error a toast is shown
 * first.
 */
package com.jalvonia.met.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.easemob.EMCallBack;

/**
 * The download of a file message: the bar shows the percent done; once there the file is opened
 * with an app that shows its kind, and the screen closes.
 */
final class FileDownloadCallback implements EMCallBack {
	private ShowNormalFileActivity activity;

	FileDownloadCallback(ShowNormalFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String name = activity.localFile.getName();
				// The type comes from the text after the last dot, lower-cased, so "Report.PDF"
				// gives "pdf"; a name with no dot is used whole.
				String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
						name.substring(name.lastIndexOf('.') + 1).toLowerCase());
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(activity.localFile), type == null ? "*/*" : type);
				try {
					activity.startActivity(intent);
				} catch (RuntimeException e) {
					Toast.makeText(activity, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
				}
				activity.finish();
			}
		});
	}

	@Override
	public void onError(int code, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, "下载文件失败: " + message, Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		});
	}

	@Override
	public void onProgress(final int progress, String status) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.progressBar.setProgress(progress);
			}
		});
	}
}
