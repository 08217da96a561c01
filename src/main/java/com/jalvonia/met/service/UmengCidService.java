package com.jalvonia.met.service;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvonia.met.api.ApiMessage;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.util.CommUtil;
import com.jalvonia.met.util.LogUtil;
import com.umeng.message.PushAgent;

/**
 * Tells the server which push device token belongs to the user's cid, so that pushes for this user
 * (friends' card changes) reach this phone. Nothing is sent before the user has a cid and the
 * device has a token.
 */
public class UmengCidService extends IntentService {

	public static final String SAVE_TOKEN_ACTION = "savePushToken";

	private static final String TAG = "UmengCidService";

	public UmengCidService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String token = PushAgent.getInstance(this).getRegistrationId();
		PersonCardDao.getInstance(this);
		String cid = PersonCardDao.getCurrentCid();
		if (TextUtils.isEmpty(token) || TextUtils.isEmpty(cid)) {
			LogUtil.log(TAG, "nothing to send: token=" + token + " cid=" + cid);
			return;
		}
		try {
			JSONObject info = new JSONObject();
			info.put("cid", cid);
			info.put("umengToken", token);
			Map<String, String> params = new HashMap<String, String>();
			params.put("info", info.toString());
			String response = CommUtil.requestApi(this, SAVE_TOKEN_ACTION, params);
			LogUtil.log(TAG, "token sent: " + ApiMessage.parse(response).isSuccess());
		} catch (Exception e) {
			LogUtil.log(TAG, "token not sent: " + e);
		}
	}
}
