/*
 * Runs LoginRegister.resetPassword's request on its own thread against CommUtil.loginAction. A
 * reply that ApiMessage reports as successful posts SuccessRunnable, and any other reply posts
 * FailureRunnable carrying it. A thrown exception posts FailureRunnable with null.
 */
package com.jalvonia.met.chat.utils;

import java.util.Map;

import com.jalvonia.met.api.ApiMessage;
import com.jalvonia.met.model.Callback;
import com.jalvonia.met.util.CommUtil;

final class ResetRequestTask implements Runnable {
	private LoginRegister helper;
	private Map params;
	private Callback callback;

	ResetRequestTask(LoginRegister helper, Map params, Callback callback) {
		this.helper = helper;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			String response = CommUtil.requestApi(helper.context, CommUtil.loginAction, params);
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
