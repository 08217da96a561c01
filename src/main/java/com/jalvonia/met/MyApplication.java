/*
 * Keeps process-wide state in static fields and starts the app's background services at launch.
 * onCreate records the instance for getInstance, starts the contacts, meeting and phone-state
 * services, restores the online account from stored preferences, installs the push message handler
 * and initializes the shared AccountCache. The getters for sessions, contacts and groups create an
 * empty collection whenever the field is null, so they never return null. getCacheMap instead
 * fills its map from ShopDbHelper on the first read that finds it null. getIdSets and
 * getUserAccount return whatever was last set, which may be null.
 */
package com.jalvonia.met;

import android.app.Application;
import android.content.Intent;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.AppHelper;
import android.text.TextUtils;

import com.jalvonia.met.background.BackgroundStarter;
import com.jalvonia.met.background.SyncStarter;
import com.jalvonia.met.chat.AccountCache;
import com.jalvonia.met.database.ShopDbHelper;
import com.jalvonia.met.model.CallRecord;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.model.UserInfo;
import com.jalvonia.met.service.ContactsService;
import com.jalvonia.met.service.MettingService;
import com.jalvonia.met.service.PhoneStateListenerService;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyApplication extends Application
{

	private static String	   userAccount;
	public static boolean ready;
	/**
	 * Created when the class loads, but only initialized with this Application in onCreate.
	 */
	public static AccountCache manager					   = new AccountCache();
	/**
	 * getModelMap returns this same map rather than a copy, so changes made through it are seen by
	 * every caller.
	 */
	private Map<String, UserInfo> modelMap   = new HashMap<String, UserInfo>();

	public BackgroundStarter	serviceHelper;

	public SyncStarter			dataRepository;

	public volatile boolean		running					  = false;

	/**
	 * Starts as an empty string and is replaced in onCreate only when a non-empty stored value
	 * exists.
	 */
	public static String onlineAccount                      ="";
	public static String getUserAccount()
	{
		return userAccount;
	}

	public static void setSessions(LongSparseArray<PhoneNumberModel> sess)
	{
		MyApplication.sessions = sess;
	}

	public static void setUserAccount(String userAccount)
	{
		MyApplication.userAccount = userAccount;
	}

	public static void setIdSets(HashMap<String, Set<Integer>> ids)
	{
		idSets = ids;
	}

	public static void setContactList(List<PhoneNumberModel> models)
	{
		contactList = models;
	}

	public static void setCacheMap(HashMap<String, CallRecord> cache_map)
	{
		MyApplication.cacheMap = cache_map;
	}

	public static void setGroupList(List<PhoneNumberModel> list)
	{
		MyApplication.groupList = list;
	}

	private static HashMap<String, Set<Integer>> idSets;

	/** session列表 **/
	private static LongSparseArray<PhoneNumberModel>	   sessions;

	/** 联系人数据 **/
	private static List<PhoneNumberModel>				   contactList;

	/** 群组数据 **/
	private static List<PhoneNumberModel>				   groupList;

	/** number数据 **/
	private static HashMap<String, CallRecord>			   cacheMap;

	public static void reset()
	{

	}

	/**
	 * Remains null until onCreate runs, so getInstance returns null before then.
	 */
	private static MyApplication instance = null;

	public static MyApplication getInstance()
	{
		return instance;
	}

	public final Map<String, UserInfo> getModelMap()
	{
		return modelMap;
	}
	public static LongSparseArray<PhoneNumberModel>	   getSessions()
	{
		if (sessions == null)
			sessions = new LongSparseArray<PhoneNumberModel>();
		return sessions;
	}

	public static HashMap<String, Set<Integer>> getIdSets()
	{
		return idSets;
	}

	public static HashMap<String, CallRecord>			   getCacheMap()
	{
		// Loaded from the database only while the field is null. If loadShops returns null, the
		// next call loads again.
		if (cacheMap == null)
			cacheMap = ShopDbHelper.loadShops();
		return cacheMap;
	}

	public static List<PhoneNumberModel> getContactList()
	{
		if (contactList == null)
			contactList = new ArrayList<PhoneNumberModel>();
		return contactList;
	}

	public static List<PhoneNumberModel> getGroupList()
	{
		if (groupList == null)
			groupList = new ArrayList<PhoneNumberModel>();
		return groupList;
	}

    @Override
    public void onCreate()
    {

        super.onCreate();
        // Assigned before the services start and before manager.init, which both use this
        // instance.
        instance = this;
        startService(new Intent(getApplicationContext(), ContactsService.class));
        // Reads the value stored under the key "online_account". An empty or missing value keeps
        // the current onlineAccount.
        String mAccount = AppHelper.getString(this, "online_account");
        if (!TextUtils.isEmpty(mAccount)) {
            onlineAccount = mAccount;
        }
        PushAgent
                 .getInstance(this)
                 .setMessageHandler(
                                    new PushMessageHandler());
        Intent i = new Intent(instance, MettingService.class);
        instance.startService(i);
        startService(new Intent(getApplicationContext(), PhoneStateListenerService.class));
        manager.init(instance);
    }

}
