package com.jalvonia.met.chat.activity;

import android.database.Cursor;
import android.provider.MediaStore;

import com.jalvonia.met.chat.bean.ImageFolder;

import java.io.File;

/**
 * Finds the folders that hold jpeg or png pictures through the media store, one ImageFolder each;
 * the folder with the most pictures becomes the current one. Then tells the screen's handler.
 */
final class LoadImagesTask implements Runnable {
	private SelectImageActivity activity;

	LoadImagesTask(SelectImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA },
				MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				File parentFile = path == null ? null : new File(path).getParentFile();
				if (parentFile == null || activity.selectedPaths.contains(parentFile.getAbsolutePath())) {
					continue;
				}
				activity.selectedPaths.add(parentFile.getAbsolutePath());
				String[] names = parentFile.list(new ImageFileFilter());
				if (names == null || names.length == 0) {
					continue;
				}
				ImageFolder folder = new ImageFolder();
				folder.setPath(parentFile.getAbsolutePath());
				folder.setFirstImagePath(path);
				folder.setCount(names.length);
				activity.folders.add(folder);
				if (names.length > activity.selectedCount) {
					activity.selectedCount = names.length;
					activity.currentFolder = parentFile;
				}
			}
			cursor.close();
		}
		// the folders seen are only needed while scanning
		SelectImageActivity.clearSelectedPaths(activity);
		activity.handler.sendEmptyMessage(0x110);
	}
}
