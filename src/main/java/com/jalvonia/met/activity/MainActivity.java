/*
 * On creation, enables the Umeng push agent, runs several calls on a_2 and b_2, and starts
 * UmengCidService with a "first" extra. It then opens the bottom ViewPager on page index 1, checks
 * for an update only on Wi-Fi, and starts the shared PushTokenManager, which onDestroy stops. On
 * each resume, once the "first_load_app" flag reads false, it starts a BackgroundStarter when the
 * contact list is null or empty and a SyncStarter when the session list is null or empty. Both
 * starters are stored on the shared application object, so they are created only while that object
 * holds none.
 */
package com.jalvonia.met.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppHelper;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.background.BackgroundStarter;
import com.jalvonia.met.background.SyncStarter;
import com.jalvonia.met.push.PushTokenManager;
import com.jalvonia.met.service.UmengCidService;
import com.jalvonia.met.util.CommUtil;
import com.jalvonia.met.util.LogUtil;
import com.jalvonia.met.util.UpdateChecker;
import com.umeng.a.b_2;
import com.umeng.message.PushAgent;
import com.umeng.update.a_2;

public class MainActivity extends BaseBottomActivity {

    private static final String TAG = "MainActivity";

    @Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	PushAgent mPushAgent = PushAgent.getInstance(mContext);
    	mPushAgent.enable();
		a_2.a(this);
		a_2.a();
		a_2.b();
    	b_2.b();
        Intent i = new Intent(MainActivity.this, UmengCidService.class);
        i.putExtra("first", "first");
        startService(i);
        b_2.a();
        b_2.c(MainActivity.this);
    	
    	
        // 进来的时候先把ViewPager的Adapter清掉再重新设置
        viewPager.setAdapter(null);
        viewPager.setAdapter(fragmentAdapter);
        // Index 1 opens the second page first, not page 0.
        viewPager.setCurrentItem(1);

        // MainActivity开始时候检测一下版本更新
        if (CommUtil.isWifiConnected(this)) {
            new UpdateChecker(mContext).checkUpdate();
        }
        
        // 启动拉取PushToken的服务
        PushTokenManager.get(MyApplication.getInstance()).start();
    }

    @Override
    protected void onDestroy(){
    	super.onDestroy();

        // Pairs with the start() in onCreate, so the shared PushTokenManager stops working when
        // this activity is destroyed.
        PushTokenManager.get(MyApplication.getInstance()).stop();

		manager.getFragments().clear();
		
        LogUtil.log(TAG, "MainActivity ON DESTROY");
        this.finish();
    }

    @Override
    protected void onPause(){
        super.onPause();
        b_2.b("main");
        b_2.a(this);
    }
    @Override
	protected void onResume() {
    	super.onResume();
        b_2.a("main");
        b_2.b(this);
        // The default is true, so when nothing is stored for "first_load_app", the loaders below
        // are skipped until that flag is saved as false.
        if(!AppHelper.getBoolean(mContext, "first_load_app", true)){
	        if(MyApplication.getContactList() == null || MyApplication.getContactList().size() == 0){
	            // Checking the application field stops repeated resumes from starting a second
	            // BackgroundStarter. ScreenFlashActivity may already have created one.
	            if(mApp.serviceHelper == null){
	            	mApp.serviceHelper = new BackgroundStarter();
	            	mApp.serviceHelper.start();
	            }
	        }
	        
	        if(MyApplication.getSessions() == null || MyApplication.getSessions().size() == 0){
		        // Same guard as above: a SyncStarter is created and started only if the
		        // application holds none.
		        if(mApp.dataRepository == null){
		    		mApp.dataRepository = new SyncStarter();
		    		mApp.dataRepository.start();
		        }
	        }
        }
	}
    
    @Override
    protected void onStart(){
    	super.onStart();
        
    }

}
