/*
 * Entry point for the account calls. Each public method builds a JSON body with ApiMessage.build,
 * URL-encodes it into the "info" parameter and starts a new thread running a request task. That
 * task calls the server and posts the result through mainHandler, so callbacks run on the main
 * thread. Exceptions from building or encoding reach the caller directly; only failures inside the
 * thread reach the callback.
 */
package com.jalvonia.met.chat.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.jalvonia.met.api.ApiMessage;
import com.jalvonia.met.model.Callback;
import com.jalvonia.met.model.RespInfo;
import com.jalvonia.met.util.LogUtil;

/**
 * 登录注册模块
 */
public final class LoginRegister {
	private static LoginRegister instance;
	Context context;
	/**
	 * Bound to the main looper at class load, so posts from the worker threads run the callbacks
	 * on the UI thread.
	 */
	static Handler mainHandler = new Handler(Looper.getMainLooper());

	private LoginRegister(Context context) {
		this.context = context;
	}

	/**
	 * Created lazily; the context from the first call is kept and later contexts are ignored.
	 */
	public static LoginRegister getInstance(Context context) {
		if (instance == null) {
			instance = new LoginRegister(context);
		}
		return instance;
	}

	/**
	 * 登录
	 * 
	 * @param cellPhoneNum
	 *            手机号
	 */
	public final void login(String cellPhoneNum, Callback<RespInfo> callback) throws Exception {
		JSONObject json = ApiMessage.build(cellPhoneNum);
		Map param = new HashMap();
		// Logged before encoding, so the log shows readable JSON.
		LogUtil.log("LoginRegistUtils", json.toString());
		param.put("info", URLEncoder.encode(json.toString()));
		new Thread(new LoginRequestTask(this, param, callback)).start();
	}

	/**
	 * 注册
	 * 
	 * @param cellPhoneNum
	 *            手机号
	 * @param checkcode
	 *            验证码
	 */
	public final void register(String cellPhoneNum, String checkcode, Callback<RespInfo> callback) throws Exception {
		JSONObject json = ApiMessage.build(cellPhoneNum, checkcode);
		Map param = new HashMap();
		param.put("info", URLEncoder.encode(json.toString()));
		// The unencoded json and the phone number travel with the task so that, on success, it can
		// save the request's "cid" with the account.
		new Thread(new BindRequestTask(this, param, json, cellPhoneNum, callback)).start();
	}

	/**
	 * @param cellPhoneNum
	 *            手机号
	 */
	public final void logout(String cellPhoneNum, Callback<RespInfo> callback) throws Exception {
		JSONObject json = ApiMessage.build(cellPhoneNum);
		Map param = new HashMap();
		param.put("info", URLEncoder.encode(json.toString()));
		new Thread(new VerifyRequestTask(this, param, callback)).start();
	}

	/**
	 * 重置密码
	 * 
	 * @param cellPhoneNum
	 *            手机号
	 * @param password
	 *            新密码
	 */
	public final void resetPassword(String cellPhoneNum, String password, Callback<RespInfo> callback)
			throws Exception {
		JSONObject json = ApiMessage.build(cellPhoneNum, password);
		Map param = new HashMap();
		param.put("info", URLEncoder.encode(json.toString()));
		new Thread(new ResetRequestTask(this, param, callback)).start();
	}
}
