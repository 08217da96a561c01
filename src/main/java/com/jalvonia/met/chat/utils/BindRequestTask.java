/*
 * Background job started by LoginRegister.register. It sends the encoded params to
 * CommUtil.bindAction and parses the reply with ApiMessage. On success it records the request's
 * "cid" and the account through PersonCardDao, then posts SuccessRunnable to the main thread. A
 * failed reply posts FailureRunnable with the parsed message, and any thrown exception posts
 * FailureRunnable with null.
 */
package com.jalvonia.met.chat.utils;

import java.util.Map;

import org.json.JSONObject;

import com.jalvonia.met.api.ApiMessage;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.model.Callback;
import com.jalvonia.met.util.CommUtil;

final class BindRequestTask implements Runnable {
	private LoginRegister helper;
	private Map params;
	private JSONObject json;
	private String account;
	private Callback callback;

	BindRequestTask(LoginRegister helper, Map params, JSONObject json, String account, Callback callback) {
		this.helper = helper;
		this.params = params;
		this.json = json;
		this.account = account;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			String response = CommUtil.requestApi(helper.context, CommUtil.bindAction, params);
			ApiMessage msg = ApiMessage.parse(response);
			if (msg.isSuccess()) {
				// getInstance runs with the context before the static saveAppInfo call; keep this
				// order.
				PersonCardDao.getInstance(helper.context);
				// getString throws if the request JSON has no "cid". That lands in the catch, so
				// failure is reported even though the server accepted the bind.
				PersonCardDao.saveAppInfo(json.getString("cid"), account, 0);
				LoginRegister.mainHandler.post(new SuccessRunnable(callback, msg));
			} else {
				LoginRegister.mainHandler.post(new FailureRunnable(callback, msg));
			}
		} catch (Exception e) {
			e.printStackTrace();
			LoginRegister.mainHandler.post(new FailureRunnable(callback, null));
		}
	}
}
