/*
 * ImageWorker whose data is a video file path. processBitmap uses ThumbnailUtils at MICRO_KIND
 * size, and a null result leaves the view's placeholder in place.
 */
package com.jalvonia.met.chat.video.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

public final class VideoThumbnailWorker extends ImageWorker {
	public VideoThumbnailWorker(Context context) {
		super(context);
	}
	
	public static void init() {
	}

	@Override
	protected final Bitmap processBitmap(Object data) {
		Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(String.valueOf(data), MediaStore.Video.Thumbnails.MICRO_KIND);
		return thumbnail;
	}
}
