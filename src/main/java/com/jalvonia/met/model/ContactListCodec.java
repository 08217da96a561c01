package com.jalvonia.met.model;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.database.PersonCardDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人相关Codec<br/>
 * 
 */
public final class ContactListCodec extends RespInfo {
	private List<TitlePair> items;

	/**
	 * 从已解析的响应构造
	 */
	private ContactListCodec(RespInfo respInfo) {
		super(respInfo);
	}

	public ContactListCodec() {
		super();
	}

	/**
	 * A missing data array throws and leaves items null; an empty array also leaves items null.
	 */
	public static ContactListCodec parseContactList(String json) {
		RespInfo orgInfo = RespInfo.fromJson(json);
		ContactListCodec resp = new ContactListCodec(orgInfo);
		try {
			JSONObject root = new JSONObject(json);
			JSONArray data = root.getJSONArray("data");
			if (data.length() > 0) {
				resp.items = new ArrayList<TitlePair>(data.length());
				for (int i=0; i<data.length(); i++) {
					TitlePair item = new TitlePair();
					// Every element must be an object; a non-object gives null and the next line
					// fails outside the JSONException catch.
					JSONObject d = data.optJSONObject(i);
					item.title = d.optString("fid");
					item.summary = d.optString("rootid");
					resp.items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resp;
	}

	/**
	 * Returns null for a null or empty list. Each passed UserInfo is changed in place: its cid
	 * becomes the current card's cid.
	 */
	public static String toContactJsonArray(List<UserInfo> contacts,
			String cmobile, boolean requestUpdate) {
		String json = null;
		if (contacts!=null&& contacts.size()!=0) {

			JSONArray array = new JSONArray();
			for (UserInfo user : contacts) {
				PersonCardDao.getInstance(MyApplication.getInstance());
				user.setCid(PersonCardDao.getCurrentCid());
				JSONObject json2 = new JSONObject();
				try {
					json2.put("appKey", user.getAppKey());
					json2.put("appSecret", user.getAppSecret());
					json2.put("cid", user.getCid());
					json2.put("city", user.getCity());
					json2.put("cmobile", user.getCmobileStr());
					json2.put("rootId", user.getId());
					json2.put("personCmobile", cmobile);
					json2.put("company", user.getCompany());
					json2.put("constellation", user.getConstellation());
					json2.put("country", user.getCountry());
					json2.put("createTime", user.getCreateTime());
					json2.put("focusAreas", user.getFocusAreas());
					json2.put("hoppy", user.getHoppy());
					json2.put("imsi", user.getImsi());
					json2.put("imei", ChatUtils.getImei(MyApplication.getInstance()));
					json2.put("industry", user.getIndustry());
					json2.put("modifyTime", user.getModifyTime());
					json2.put("name", user.getName());
					json2.put("phoneModel", user.getPhoneModel());
					json2.put("position", user.getPosition());
					json2.put("qq", user.getQq());
					json2.put("type", user.getType());
					json2.put("school", user.getSchool());
					if (user.getSex() != null) {
						int sex = -1 == user.getSex().intValue() ? 0 : user
								.getSex().intValue();
						json2.put("sex", sex);
					}

					// Replaces the type written above with its text form, "" when null.
					json2.put("type", user.getType() == null ? "" : user
							.getType().toString());
					json2.put("userAgent", user.getUserAgent());
					json2.put("state",1);
					// An update request sends status 0 and the fid; otherwise status 1 and no fid
					// key.
					if (requestUpdate) {
						json2.put("status", 0);
						json2.put("fid", user.getFkId());
					} else {
						json2.put("status", 1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				array.put(json2);
			}
			json = array.toString();
		}
		return json;
	}

	public List<TitlePair> getItems() {
		return items;
	}

}
