package com.jalvonia.met.service;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;

import com.jalvonia.met.calllog.ContactSyncHelper;
import com.jalvonia.met.database.CardDatabaseHelper;

/**
 * Keeps the cards and the contacts cache in step with the phone book: each change of the phone
 * book runs the sync of new and changed contacts.
 */
public class ContactsService extends Service {

	private ContentObserver observer;

	@Override
	public void onCreate() {
		super.onCreate();
		observer = new ContentObserver(new Handler()) {
			@Override
			public void onChange(boolean selfChange) {
				ContactSyncHelper.syncContactsAsync(ContactsService.this,
						CardDatabaseHelper.getInstance(ContactsService.this));
			}
		};
		getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, observer);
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
