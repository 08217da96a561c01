/*
 * Splash screen that prepares local data and then opens MainActivity. onCreate clears the
 * application's contact and group lists and starts one background thread. That thread copies
 * bundled raw databases when their stored markers are low and fills the shop cache if it is empty.
 * It then adds call records when the contact list is empty, starts the shared BackgroundStarter
 * and SyncStarter, and stores two "haveLoaden" flags. One second after that it posts
 * ININT_FINISHED, and the main-thread handler opens MainActivity and finishes this screen.
 */
package com.jalvonia.met.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppHelper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.background.BackgroundStarter;
import com.jalvonia.met.background.SyncStarter;
import com.jalvonia.met.calllog.CallLogHelper;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.database.ShopDbHelper;
import com.umeng.a.b_2;

import java.io.InputStream;

public class ScreenFlashActivity extends FragmentActivity {
	protected MyApplication mApp;
	
	private Context mContext;

	/**
	 * Message code the worker posts after setup; handleMessage acts only on this value.
	 */
	public static final int ININT_FINISHED = 5;
	
	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.activity_screenflash);
		mApp = (MyApplication) this.getApplication();

		Animation rotateAlphaAnimation = AnimationUtils.loadAnimation(this, R.anim.splash_loading);
		// Use a LinearInterpolator for 1 to 1
		LinearInterpolator lir = new LinearInterpolator();
		rotateAlphaAnimation.setInterpolator(lir);
		// mContext is the application object, so the preference reads and writes below are not
		// tied to this activity.
		mContext = MyApplication.getInstance();
		
		// Both lists are cleared before the worker thread starts.
		MyApplication.getInstance().setContactList(null);
		MyApplication.getInstance().setGroupList(null);
		threadData.start();
	}
	
	private boolean timeDone = false, dataDone = false;
	
	@Override
	protected void onPause(){
		super.onPause();
		b_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		b_2.b(this);
		if (timeDone && dataDone) {
		}
	}

	/**
	 * Created on the main thread, so its messages are handled there and MainActivity is started
	 * from the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message Message) {
			switch(Message.what){
            case ININT_FINISHED:
            	Intent intent = new Intent(ScreenFlashActivity.this, MainActivity.class);
            	startActivity(intent);
            	finish();
                break;
            default:
            	break;
			}
		}
	};
	
	Runnable runnableData = new Runnable() {
		@Override
		public void run() {
			// Lowers this worker's priority so the database copying competes less with the UI
			// thread.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			initNumberLocationDB();
			initCityDB();
			initGroupDB();


			// The shop cache is refreshed only when the application's cache map is empty. The
			// ShopDbHelper built just before is not kept.
			if(MyApplication.getInstance().getCacheMap().size()==0){
				new ShopDbHelper(ScreenFlashActivity.this);
				MyApplication.getInstance();
				ShopDbHelper.refreshShopCache();
			}
            mApp.running = true;
			// 把通话记录的数据直接缓存起来
			initCallRecords();
	        // An existing starter on the shared application object is reused rather than replaced.
	        if (mApp.serviceHelper == null) {
	        	mApp.serviceHelper = new BackgroundStarter();
	        }

            mApp.running = false;
	        if(MyApplication.getContactList() == null || MyApplication.getContactList().size() == 0){
	        	mApp.serviceHelper.start();
	        }
	        
	        mApp.serviceHelper.start();
	        AppHelper.putBoolean(getApplicationContext(), "haveLoadenCallLogs", true);
	        
	        // Same reuse rule for the SyncStarter, which is started only when the session list is
	        // null or empty.
	        if (mApp.dataRepository == null) {
	        	mApp.dataRepository = new SyncStarter();
	        }
	        
	        if(MyApplication.getSessions() == null || MyApplication.getSessions().size() == 0){
	        	mApp.dataRepository.start();
	        }
	        AppHelper.putBoolean(getApplicationContext(), "haveLoadenContacts", true);
	        // The one-second delay keeps the splash visible at least that long after setup
	        // finishes.
	        handler.sendEmptyMessageDelayed(ININT_FINISHED, 1000);
		}
	};
	Thread threadData = new Thread(runnableData);
	
	final void initCallRecords() {
		// Adds only when the list exists and holds nothing, so records are not appended to a
		// filled list.
		if (MyApplication.getContactList() != null && MyApplication.getContactList().size() == 0) {
			MyApplication.getContactList().addAll(CallLogHelper.loadCallLog(MyApplication.getInstance()));
		}
	}

	final void initCityDB() {
		int db_city = AppHelper.getInt(mContext, "db_city");
		// A stored value of 0 or less means the city database has not been copied. Storing 1
		// afterwards makes later launches skip the copy.
		if (db_city <= 0) {
			InputStream is = getResources().openRawResource(R.raw.city);
			ChatUtils.copyDatabase(this, is, "city.db");
			AppHelper.putInt(mContext, "db_city", 1);
		}
	}

	final void initGroupDB() {
		int db_group = AppHelper.getInt(mContext, "db_group");
		// Version of the bundled group database. A stored 13 triggers a fresh copy and saves 14,
		// while a stored 14 skips it; raising this constant forces a recopy on the next launch.
		int dbGroupVersion = 14;
		if (dbGroupVersion > db_group) {
			InputStream is = getResources().openRawResource(R.raw.group);
			ChatUtils.copyDatabase(this, is, "group.db");
			AppHelper.putInt(mContext, "db_group", dbGroupVersion);
		}
	}

	/**
	 * Static, and uses only the application context, so it runs without an activity instance. It
	 * copies the raw numberlocation resource once as "numlocation_v2.db" and marks it with 1.
	 */
	public static void initNumberLocationDB() {
		int db_location = AppHelper.getInt(MyApplication.getInstance().getApplicationContext(), "db_location");
		if (db_location <= 0) {
			InputStream is = MyApplication.getInstance().getApplicationContext().getResources()
					.openRawResource(R.raw.numberlocation);
			ChatUtils.copyDatabase(MyApplication.getInstance().getApplicationContext(), is, "numlocation_v2.db");
			AppHelper.putInt(MyApplication.getInstance().getApplicationContext(), "db_location", 1);
		}
	}

}
