package com.jalvonia.met.api;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import android.text.TextUtils;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.model.RespInfo;

/**
 * Account requests (check code, sign in, bind) and the server's answer to them. The server answers
 * errorCode "000000" when the request succeeded.
 */
public class ApiMessage extends RespInfo {

	public static final String SUCCESS_CODE = "000000";

	private final String errorCode;

	private ApiMessage(RespInfo info, String errorCode) {
		super(info);
		this.errorCode = errorCode;
	}

	/**
	 * The request for a phone number: app key, phone, device ids and the cid the account is to be
	 * bound to (the current one, else a new one).
	 */
	public static JSONObject build(String phone) throws JSONException {
		MyApplication app = MyApplication.getInstance();
		PersonCardDao.getInstance(app);
		String cid = PersonCardDao.getCurrentCid();
		if (TextUtils.isEmpty(cid)) {
			cid = UUID.randomUUID().toString().replace("-", "");
		}
		JSONObject json = new JSONObject();
		json.put("appKey", "metAndroid");
		json.put("mobile", phone);
		json.put("cid", cid);
		json.putOpt("imei", ChatUtils.getImei(app));
		json.putOpt("imsi", ChatUtils.getImsi(app));
		return json;
	}

	/**
	 * The request for a phone number with its check code (or password).
	 */
	public static JSONObject build(String phone, String code) throws JSONException {
		JSONObject json = build(phone);
		json.put("code", code);
		return json;
	}

	/**
	 * Throws JSONException when the response is not a JSON object (e.g. empty).
	 */
	public static ApiMessage parse(String response) throws JSONException {
		JSONObject json = new JSONObject(response);
		return new ApiMessage(RespInfo.fromJson(response), json.optString("errorCode"));
	}

	public boolean isSuccess() {
		return SUCCESS_CODE.equals(errorCode);
	}
}
