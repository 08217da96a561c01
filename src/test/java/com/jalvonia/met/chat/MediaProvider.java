/*
 * Test media store keeping pictures and videos as rows of one files table; add inserts a row
 * through the application's content resolver, and call stores a scanned file as a video.
 */
package com.jalvonia.met.chat;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jalvonia.met.testing.TableProvider;

/**
 * The media store for tests: pictures and videos in one table; a scanned file is added as a video.
 */
public class MediaProvider extends TableProvider {
	public MediaProvider() {
		super("files", "_data TEXT, mime_type TEXT, date_modified INTEGER, duration INTEGER");
	}

	public static Uri add(String path, String mimeType) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, path);
		values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
		values.put("duration", 12000);
		return org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		// Every call, whatever its method or extras, stores arg as an MP4 path and returns the new
		// row's Uri under EXTRA_STREAM.
		out.putParcelable(Intent.EXTRA_STREAM, add(arg, "video/mp4"));
		return out;
	}
}
