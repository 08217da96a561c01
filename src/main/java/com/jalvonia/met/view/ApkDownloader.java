/*
 * Downloads an APK through the system DownloadManager to Downloads/MET/MET.apk, and opens the
 * finished file through DownloadCompleteReceiver. startDownload registers that receiver, enqueues
 * the request and stores the manager and the returned id in package-visible fields. The receiver
 * reads those fields to match its broadcast and to resolve the file's URI.
 */
package com.jalvonia.met.view;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import java.io.File;

@SuppressLint("NewApi")
public final class ApkDownloader 
{
	private Context context;
	
	/**
	 * Set in startDownload; the receiver calls getUriForDownloadedFile on it, so a download must
	 * have been started first.
	 */
	DownloadManager downloadManager;
	
	/**
	 * Stays -1 until enqueue returns. The receiver ignores broadcasts whose id is -1 or differs
	 * from this one.
	 */
	long downloadId = -1L;
	
	private Handler handler;
	
	public ApkDownloader(Handler handler,Context context)
	{
		this.handler = handler;
		this.context = context;
	}
	
	public final void startDownload(String apkPath)
	{
		// Registered before enqueue so the completion broadcast can't arrive before anything
		// listens; each call registers one more receiver.
		context.registerReceiver(new DownloadCompleteReceiver(this), 
				new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadObserver downloadObserver = new DownloadObserver(handler);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkPath));
		
		File storagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MET");
		if (!storagePath.exists() || !storagePath.isDirectory())
			storagePath.mkdirs();
		
        request.allowScanningByMediaScanner();  
        
         // 输出下载文件名（公共目录只能是标准目录之一）
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "MET/MET.apk");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("MET下载中");
        request.setMimeType("application/vnd.android.package-archive");
        downloadId = downloadManager.enqueue(request);
        
        context.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, downloadObserver);
	}
}
