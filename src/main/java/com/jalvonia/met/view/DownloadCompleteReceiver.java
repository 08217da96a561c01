/*
 * Handles download-complete broadcasts for one ApkDownloader. When the id matches that
 * downloader's download, it starts a view activity for the file, typed as an APK.
 */
package com.jalvonia.met.view;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class DownloadCompleteReceiver extends BroadcastReceiver
{
	private ApkDownloader owner;
	
	DownloadCompleteReceiver(ApkDownloader owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) 
		{
			long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
			if (id == -1L || id != owner.downloadId)
				return;
			Intent intent2 = new Intent();
			// NEW_TASK is needed because startActivity is called on a receiver context, not an
			// Activity.
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent2.setAction(Intent.ACTION_VIEW);
			Uri uri = owner.downloadManager.getUriForDownloadedFile(id);
			intent2.setDataAndType(uri,"application/vnd.android.package-archive");
			context.startActivity(intent2);
		}
	}
}
