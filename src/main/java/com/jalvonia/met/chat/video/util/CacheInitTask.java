/*
 * Runs cache commands for ImageWorker off the main thread. The Integer in params[0] picks the
 * command, and FLUSH_CACHE evicts every memory cache entry through ImageWorker.clearCache.
 */
package com.jalvonia.met.chat.video.util;

import android.os.AsyncTask;

public final class CacheInitTask extends AsyncTask<Object, Void, Void> {
	static final int FLUSH_CACHE = 0;
	static final int CLEAR_CACHE = 3;
	private ImageWorker imageWorker;

	protected CacheInitTask(ImageWorker imageWorker) {
		super();
		this.imageWorker = imageWorker;
	}

	static final int INIT_MEM_CACHE = 1;

	@Override
	protected Void doInBackground(Object[] params) {
		switch ((Integer) params[0]) {
		case INIT_MEM_CACHE:
			break;
		case FLUSH_CACHE:
			imageWorker.clearCache();
			break;
		case CLEAR_CACHE:
			break;

		}
		return null;
	}
}
