package com.jalvonia.met.model;

import android.text.TextUtils;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.chat.utils.ChatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应中携带名片(联系人)信息的Codec处理<br/>
 *
 */
public final class ContactCodec extends RespInfo {
	private UserInfo contact;

	/**
	 * 从已解析的响应构造
	 */
	private ContactCodec(RespInfo respInfo) {
		super(respInfo);
	}

	public ContactCodec() {
		super();
	}

	/**
	 * Never returns null: empty input gives a blank UserInfo, and a parse error keeps whatever
	 * fields were set before it.
	 */
	public static UserInfo parseContact(String json) {
		UserInfo user = new UserInfo();
		// Missing optional keys come back as "" from optString and 0 from optInt.
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject root = new JSONObject(json);
				// A missing data object throws here, so no field gets set.
				JSONObject data = root.getJSONObject("data");
				String username = data.optString("name");
				user.setName(username);
				String cmobile1 = data.optString("cmobile1");
				user.setCmobile1(cmobile1);
				String cmobile2 = data.optString("cmobile2");
				user.setCmobile2(cmobile2);
				String cmobile3 = data.optString("cmobile3");
				user.setCmobile3(cmobile3);
				String cmobile4 = data.optString("cmobile4");
				user.setCmobile4(cmobile4);
				String cmobile5 = data.optString("cmobile5");
				user.setCmobile5(cmobile5);
				String designation = data.optString("designation");
				user.setDesignation(designation);
				String phoneModel = data.optString("phoneModel");
				user.setPhoneModel(phoneModel);
				int sex = data.optInt("sex");
				user.setSex(sex);
				String constellation = data.optString("constellation");
				user.setConstellation(constellation);
				String qq = data.optString("qq");
				user.setQq(qq);
				String company = data.optString("company");
				user.setCompany(company);
				String position = data.optString("position");
				user.setPosition(position);
				String hoppy = data.optString("hoppy");
				user.setHoppy(hoppy);
				String city = data.optString("city");
				user.setCity(city);
				String living = data.optString("country");
				user.setCountry(living);
				// state and type fall back to 0 when missing, null or not numeric.
				int state = data.optInt("state");
				user.setState(state);
				int type = data.optInt("type");
				user.setType(type);
				String code = data.optString("code");
				user.setCode(code);
				String createTime = data.optString("createTime");
				user.setCreateTime(createTime);
				String modifyTime = data.optString("modifyTime");
				user.setModifyTime(modifyTime);
				String loginTime = data.optString("loginTime");
				user.setLoginTime(loginTime);
				String industry = data.optString("industry");
				user.setIndustry(industry);
				String focusAreas = data.optString("focusAreas");
				user.setFocusAreas(focusAreas);
				String school = data.optString("school");
				user.setSchool(school);
				String email = data.optString("email");
				user.setEmail(email);
				String weChatWorkAddress = data.optString("workAddress");
				user.setWorkAddress(weChatWorkAddress);
				String weChat = data.optString("weChat");
				user.setWeChat(weChat);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return user;
	}

	/**
	 * Getters that return null leave their key out, because JSONObject.put with a null value
	 * removes the name.
	 */
	public static String toJsonString(UserInfo reqInfo) {
		JSONObject json = new JSONObject();
		try {
			json.put("appKey", reqInfo.getAppKey());
			json.put("appSecret", reqInfo.getAppSecret());
			json.put("cid", reqInfo.getCid());
			json.put("city", reqInfo.getCity());
			json.put("cmobile1", reqInfo.getCmobile1());
			json.put("cmobile2", reqInfo.getCmobile2());
			json.put("cmobile3", reqInfo.getCmobile3());
			json.put("cmobile4", reqInfo.getCmobile4());
			json.put("cmobile5", reqInfo.getCmobile5());
			json.put("code", reqInfo.getCode());
			json.put("company", reqInfo.getCompany());
			json.put("constellation", reqInfo.getConstellation());
			json.put("country", reqInfo.getCountry());
			json.put("createTime", reqInfo.getCreateTime());
			json.put("designation", reqInfo.getDesignation());
			json.put("focusAreas", reqInfo.getFocusAreas());
			json.put("hoppy", reqInfo.getHoppy());
			json.put("imsi", reqInfo.getImsi());
			json.put("imei", ChatUtils.getImei(MyApplication.getInstance()));
			json.put("industry", reqInfo.getIndustry());
			json.put("loginTime", reqInfo.getLoginTime());
			json.put("modifyTime", reqInfo.getModifyTime());
			json.put("name", reqInfo.getName());
			json.put("nid", reqInfo.getFkId());
			json.put("phoneModel", reqInfo.getPhoneModel());
			json.put("position", reqInfo.getPosition());
			json.put("qq", reqInfo.getQq());
			json.put("type", "" + reqInfo.getType());
			json.put("weChat", reqInfo.getWeChat());
			json.put("workAddress", reqInfo.getWorkAddress());
			json.put("email", reqInfo.getEmail());
			json.put("signature", reqInfo.getSignature());
			json.put("school", reqInfo.getSchool());
			// A null sex omits the key; -1 is sent as 0, other values unchanged, e.g. 1 stays 1.
			if (reqInfo.getSex() != null) {
				int sex = -1 == reqInfo.getSex().intValue() ? 0 : reqInfo
						.getSex().intValue();
				json.put("sex", sex);
			}

			// Replaces the type written above, so type goes out as a number, 0 when null.
			json.put("type", reqInfo.getType() == null ? 0
					: reqInfo.getType().intValue());
			json.put("userAgent", reqInfo.getUserAgent());
			// State is always sent as the string "0", whatever the UserInfo holds.
			json.put("state", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Invalid JSON or a missing data object leaves contact null on the returned codec.
	 */
	public static ContactCodec parseContactDetail(String json) {
		RespInfo orgInfo = RespInfo.fromJson(json);
		ContactCodec resp = new ContactCodec(orgInfo);
		UserInfo contact = resp.contact;
		try {
			JSONObject root = new JSONObject(json);
			JSONObject data = root.optJSONObject("data");
			if (data != null) {
				resp.contact = new UserInfo();
				String nid = data.optString("nid");
				String cid = data.optString("cid");
				String name = data.optString("name");
				String cmobile1 = data.optString("cmobile1");
				String cmobile2 = data.optString("cmobile2");
				String cmobile3 = data.optString("cmobile3");
				String cmobile4 = data.optString("cmobile4");
				String cmobile5 = data.optString("cmobile5");
				resp.contact.setFkId(nid);
				resp.contact.setCid(cid);
				resp.contact.setName(name);
				resp.contact.setCmobile1(cmobile1);
				resp.contact.setCmobile2(cmobile2);
				resp.contact.setCmobile3(cmobile3);
				resp.contact.setCmobile4(cmobile4);
				resp.contact.setCmobile5(cmobile5);

				String designation = data.optString("designation");
				String phoneModel = data.optString("phoneModel");
				String sex = data.optString("sex");
				String constellation = data.optString("constellation");
				String qq = data.optString("qq");
				String company = data.optString("company");
				String position = data.optString("position");
				String signature = data.optString("signature");
				resp.contact.setDesignation(designation);
				resp.contact.setPhoneModel(phoneModel);
				// sex, state and type fall back to 0 when missing, null or not numeric.
				resp.contact.setSex(data.optInt("sex"));
				resp.contact.setConstellation(constellation);
				resp.contact.setQq(qq);
				resp.contact.setCompany(company);
				resp.contact.setPosition(position);
				resp.contact.setSignature(signature);

				String hoppy = data.optString("hoppy");
				String city = data.optString("city");
				String country = data.optString("country");
				String state = data.optString("state");
				String type = data.optString("type");
				String code = data.optString("code");
				String createTime = data.optString("createTime");
				String modifyTime = data.optString("modifyTime");
				resp.contact.setHoppy(hoppy);
				resp.contact.setCity(city);
				resp.contact.setCountry(country);
				resp.contact.setState(data.optInt("state"));
				resp.contact.setType(data.optInt("type"));
				resp.contact.setCode(code);
				resp.contact.setCreateTime(createTime);
				resp.contact.setModifyTime(modifyTime);

				String loginTime = data.optString("loginTime");
				String industry = data.optString("industry");
				String focusAreas = data.optString("focusAreas");
				String school = data.optString("school");
				String email = data.optString("email");
				String workAddress = data.optString("workAddress");
				String weChat = data.optString("weChat");
				resp.contact.setLoginTime(loginTime);
				resp.contact.setIndustry(industry);
				resp.contact.setFocusAreas(focusAreas);
				resp.contact.setSchool(school);
				resp.contact.setEmail(email);
				resp.contact.setWorkAddress(workAddress);
				resp.contact.setWeChat(weChat);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resp;
	}
}
