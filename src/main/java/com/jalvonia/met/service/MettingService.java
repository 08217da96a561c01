package com.jalvonia.met.service;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CallLog;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.calllog.CallLogHelper;

/**
 * Merges new calls into the call list while the app runs: each change of the phone's call log
 * starts the incremental call-log sync.
 */
public class MettingService extends Service {

	/**
	 * Set once a sync has merged new calls.
	 */
	public static boolean running;

	private ContentObserver observer;

	@Override
	public void onCreate() {
		super.onCreate();
		observer = new ContentObserver(new Handler()) {
			@Override
			public void onChange(boolean selfChange) {
				CallLogHelper.startSyncThread(MettingService.this, MyApplication.getInstance());
			}
		};
		getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, observer);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		getContentResolver().unregisterContentObserver(observer);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
