/*
 * Worker-thread body of LoginRegister.login. It calls CommUtil.registerAction with the params,
 * parses the reply, and posts SuccessRunnable or FailureRunnable to the main thread. Exceptions
 * from the request or parsing post FailureRunnable with a null message instead of a parsed one.
 */
package com.jalvonia.met.chat.utils;

import java.util.Map;

import com.jalvonia.met.api.ApiMessage;
import com.jalvonia.met.model.Callback;
import com.jalvonia.met.util.CommUtil;

final class LoginRequestTask implements Runnable {
	private LoginRegister helper;
	private Map params;
	private Callback callback;

	LoginRequestTask(LoginRegister helper, Map params, Callback callback) {
		this.helper = helper;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			String response = CommUtil.requestApi(helper.context, CommUtil.registerAction, params);
			ApiMessage msg = ApiMessage.parse(response);
			if (msg.isSuccess()) {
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
