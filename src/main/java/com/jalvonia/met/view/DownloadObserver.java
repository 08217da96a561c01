/*
 * A ContentObserver on the given handler whose onChange only calls the base class; ApkDownloader
 * registers it.
 */
package com.jalvonia.met.view;

import android.database.ContentObserver;
import android.os.Handler;

public final class DownloadObserver extends ContentObserver
{
	public DownloadObserver(Handler handler)
	{
		super(handler);
	}

	@Override
	public final void onChange(boolean selfChange)
	{
		super.onChange(selfChange);
	}
}
