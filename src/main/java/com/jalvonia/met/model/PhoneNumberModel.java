/*
 * Holds one contact or call-log entry as a plain data object on top of MapModel, with a single
 * number or a map of numbers plus many optional descriptive fields. getNumber works out one
 * display number from those two sources, and setNumbers can rewrite the single number when the map
 * is replaced. callsModelToJson and both modelToJson variants turn the entry into JSON; the first
 * also reads the device call log through a Context. Identity rests on contactId alone, which both
 * equals and hashCode use.
 */
package com.jalvonia.met.model;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.text.TextUtils;

import com.jalvonia.met.pinyin.CharsTrie;
import com.jalvonia.met.view.SlideView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneNumberModel extends MapModel {
	public static final int MODE_NAME_MATCHES = 0x100111;
	public static final int MODE_NUMBER_MATCHES = 0x101111;
	public static final int MODE_TRIE_CHARS_MATCHES = 0x100001;
	public static final int MODE_TRIE_NUMBER_MATCHES = 0x100011;
	private static final long serialVersionUID = 1141010862553466632L;
	private String BlackId;
	private String address;
	private String areaCode;
	private String bgUrl;
	private int callsType;
	private int callscount;
	/**
	 * Marked transient, so Java serialization skips it and a deserialized model has a null trie
	 * until setCharTrie is called again.
	 */
	private transient CharsTrie charTrie;
	private String city;
	private String cityCode;
	private String classCode;
	private String classCode1;
	private String className;
	private String className1;
	private String collectId;
	private int contactId;
	private String custId;
	private String destrict;
	private String destrictCode;
	private String dialTime;
	private String dialType;
	private String duration;
	private String email;
	private Integer erp;
	private String firstType;
	private String from;
	private String fromID;
	private boolean fromLocal;
	private Boolean fromMoreCates;
	private int fromTag;
	private String groupId;
	private String groupName;
	private String group_detail;
	private String id;
	private Double juLi;
	private Long lastestCallslogId;
	private String logo;
	private String marked;
	private Integer matchMode;
	private String newId;
	private String number;
	private String numberLocation;
	/**
	 * Integer keys map to lists of number strings; modelToJson writes each key out as a
	 * "phoneType", and getNumber falls back to the first list here when number is empty.
	 */
	private HashMap<Integer, ArrayList<String>> numbers;
	private String origin;
	private String originId;
	private String pageId;
	private Long photoId;
	private String province;
	private String provinceCode;
	private String pyFirst;
	private String pyFirstNum;
	private String pyName;
	private String pyNameNum;
	private String regionCode;
	private String regionName;
	private String safe_status;
	private String secondType;
	private CallRecord shopModel;
	/**
	 * Public and not transient, unlike charTrie, so it is written along with the model if the
	 * model is serialized.
	 */
	public SlideView slideView;
	private Integer slp;
	private String source;
	private String subName;
	private String timeOnCR;
	private String url;
	private int version;
	private String weibo;
	private String weibo_name;
	private String weixin;
	private String yixin;
	private String zip;
	/**
	 * Created in the constructor, and re-created by getAreas if setAreas(null) cleared it, so
	 * getAreas never returns null.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, String> areas;

	/**
	 * callscount is set to 0 explicitly although an int field already defaults to 0.
	 */
	public PhoneNumberModel() {
		this.areas = new HashMap();
		this.callscount = 0;
	}

	/**
	 * Builds the payload for one call: name, a fixed single-space areacode, tel, the call-log
	 * start time and duration. The start time comes from querying the system call log
	 * (CallLog.Calls) for rows whose number column equals this model's number with spaces and
	 * dashes removed. A JSONException stops the filling, is printed, and the partly filled object
	 * is still returned.
	 */
	public final JSONObject callsModelToJson(Context context) {
		JSONObject jSONObject = new JSONObject();
		try {
			// An empty or null name is sent as a single space rather than left out.
			if (TextUtils.isEmpty(getName())) {
				jSONObject.put("name", " ");
			} else {
				jSONObject.putOpt("name", getName());
			}
			jSONObject.putOpt("areacode", " ");
			jSONObject.putOpt("tel", getNumber());
			String startTime = null;
			// getNumber never returns null, so the replace calls are always safe. Example:
			// "138-0000 1111" becomes "13800001111", which must match the stored call-log number
			// exactly, since the selection uses "=" and not LIKE.
			String replaceKey = getNumber().replaceAll(" ", "").replaceAll("-", "");
			ContentResolver contentResolver = context.getContentResolver();
			Uri uri = CallLog.Calls.CONTENT_URI;
			String[] strArr = new String[2];
			strArr[0] = "number";
			strArr[1] = "date";
			// No sort order is passed, so the provider's default order decides which matching row
			// is "first".
			Cursor query = contentResolver.query(uri, strArr, "number=?", new String[]{replaceKey}, null);
			// moveToFirst returns false on an empty result, leaving startTime null when the number
			// has no call-log row.
			if (query != null && query.moveToFirst()) {
				startTime = query.getString(query.getColumnIndexOrThrow("date"));
			}
			// Closed after reading whether or not a row was found; the null check covers a
			// provider that returns no cursor.
			if (query != null) {
				query.close();
			}
			// putOpt with a null value leaves the key out, so "starttime" is absent for numbers
			// not in the call log.
			jSONObject.putOpt("starttime", startTime);
			// The duration key is filled from dialTime, not from the duration field.
			jSONObject.putOpt("duration", this.dialTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jSONObject;
	}

	/**
	 * Only contactId is compared, so two models with different numbers but the same contactId
	 * (including two models that both keep the default 0) count as equal.
	 */
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PhoneNumberModel)) {
			return false;
		}
		PhoneNumberModel phoneNumberModel = (PhoneNumberModel) obj;
		if (getContactId() != phoneNumberModel.getContactId()) {
			return false;
		}
		return true;
	}

	public final String getAddress() {
		return this.address;
	}

	public final String getAreaCode() {
		return this.areaCode;
	}

	public final HashMap<Integer, String> getAreas() {
		if (this.areas == null) {
			this.areas = new HashMap();
		}
		return this.areas;
	}

	public final String getBgUrl() {
		return this.bgUrl;
	}

	public final String getBlackId() {
		return this.BlackId;
	}

	public final int getCallsType() {
		return this.callsType;
	}

	public final int getCallscount() {
		return this.callscount;
	}

	public final CharsTrie getCharTrie() {
		return this.charTrie;
	}

	public final String getCity() {
		return this.city;
	}

	public final String getCityCode() {
		return this.cityCode;
	}

	public final String getClassCode() {
		return this.classCode;
	}

	public final String getClassCode1() {
		return this.classCode1;
	}

	public final String getClassName() {
		return this.className;
	}

	public final String getClassName1() {
		return this.className1;
	}

	public final String getCollectId() {
		return this.collectId;
	}

	public final int getContactId() {
		return this.contactId;
	}

	public final String getCustId() {
		return this.custId;
	}

	public final String getDestrict() {
		return this.destrict;
	}

	public final String getDestrictCode() {
		return this.destrictCode;
	}

	public final String getDialTime() {
		return this.dialTime;
	}

	public final String getDialType() {
		return this.dialType;
	}

	public final String getDuration() {
		return this.duration;
	}

	public final String getEmail() {
		return this.email;
	}

	public final Integer getErp() {
		return this.erp;
	}

	public final String getFirstType() {
		return this.firstType;
	}

	public final String getFrom() {
		return this.from;
	}

	public final String getFromID() {
		return this.fromID;
	}

	public final Boolean getFromMoreCates() {
		return this.fromMoreCates;
	}

	public final int getFromTag() {
		return this.fromTag;
	}

	public final String getGroupId() {
		return this.groupId;
	}

	public final String getGroupName() {
		return this.groupName;
	}

	public final String getGroup_detail() {
		return this.group_detail;
	}

	public final String getId() {
		return this.id;
	}

	public final Double getJuLi() {
		return this.juLi;
	}

	public final Long getLastestCallslogId() {
		return this.lastestCallslogId;
	}

	public final String getLogo() {
		return this.logo;
	}

	public final String getMarked() {
		return this.marked;
	}

	public final Integer getMatchMode() {
		return this.matchMode;
	}

	public final String getNewId() {
		return this.newId;
	}

	/**
	 * Picks one number in this order: the number field if it is non-empty, otherwise the first
	 * element of the first list in numbers, otherwise "". Example: number null and numbers
	 * {2:["555"]} gives "555". "First list" follows HashMap iteration order, not insertion order,
	 * and if that list is empty the result is "" even when other lists hold numbers.
	 */
	public final String getNumber() {
		if (!TextUtils.isEmpty(number)) {
			return this.number;
		}
		if (numbers == null) {
			return "";
		}
		if (numbers.size() == 0) {
			return "";
		}
		Collection<ArrayList<String>> values = numbers.values();
		// This check repeats numbers.size() > 0 from just above, since a map's values view has the
		// same size as the map.
		if (values.size() > 0) {
			ArrayList<String> strings = (ArrayList) values.toArray()[0];
			if (strings.size() > 0) {
				return strings.get(0);
			}
		}
		return "";
	}

	public final String getNumberLocation() {
		return numberLocation;
	}

	/**
	 * Creates and stores an empty map on first use, so callers can add entries straight into the
	 * returned map.
	 */
	public final HashMap<Integer, ArrayList<String>> getNumbers() {
		if (numbers == null) {
			numbers = new HashMap();
		}
		return numbers;
	}

	public final String getOrigin() {
		return origin;
	}

	public final String getOriginId() {
		return originId;
	}

	public final String getPageId() {
		return pageId;
	}

	public final Long getPhotoId() {
		return photoId;
	}

	public final String getProvince() {
		return province;
	}

	public final String getProvinceCode() {
		return provinceCode;
	}

	public final String getPyFirst() {
		return pyFirst;
	}

	public final String getPyFirstNum() {
		return pyFirstNum;
	}

	public final String getPyName() {
		return pyName;
	}

	public final String getPyNameNum() {
		return this.pyNameNum;
	}

	public final String getRegionCode() {
		return this.regionCode;
	}

	public final String getRegionName() {
		return this.regionName;
	}

	public final String getSafe_status() {
		return this.safe_status;
	}

	public final String getSecondType() {
		return this.secondType;
	}

	/**
	 * Creates and stores an empty CallRecord on first use, so this getter never returns null.
	 */
	public final CallRecord getShopModel() {
		if (this.shopModel == null) {
			this.shopModel = new CallRecord();
		}
		return this.shopModel;
	}

	public final Integer getSlp() {
		return this.slp;
	}

	public final String getSource() {
		return this.source;
	}

	public final String getSubName() {
		return this.subName;
	}

	public final String getTimeOnCR() {
		return this.timeOnCR;
	}

	public final String getUrl() {
		return this.url;
	}

	public final int getVersion() {
		return this.version;
	}

	public final String getWeibo() {
		return this.weibo;
	}

	public final String getWeibo_name() {
		return this.weibo_name;
	}

	public final String getWeixin() {
		return this.weixin;
	}

	public final String getYixin() {
		return this.yixin;
	}

	public final String getZip() {
		return this.zip;
	}

	/**
	 * Uses contactId only, the same field that equals compares.
	 */
	public final int hashCode() {
		return this.contactId;
	}

	public final boolean isFromLocal() {
		return this.fromLocal;
	}

	/**
	 * Groups the phone numbers by value instead of by key: each distinct number becomes one
	 * "phoneNOLocations" element listing every key it appears under as "phoneType". Example:
	 * numbers {1:["123","456"], 2:["123"]} gives "123" with types [1,2] and "456" with [1]; array
	 * and type order follow HashMap iteration. Each element carries the contact-level
	 * numberLocation and cityCode, so every number of one contact reports the same location.
	 */
	public final JSONObject modelToJson() {
		JSONObject jSONObject = new JSONObject();
		try {
			jSONObject.putOpt("name", getName());
			jSONObject.putOpt("pyName", getPyName());
			jSONObject.putOpt("contactId", Integer.valueOf(getContactId()));
			// each distinct number maps to the list of phone types it appears under
			HashMap hashMap = new HashMap();
			// Calling getNumbers() here also makes sure the numbers field is non-null before the
			// next loop reads it directly.
			Iterator valuesIterator = getNumbers().values().iterator();
			while (valuesIterator.hasNext()) {
				Iterator iterator2 = ((ArrayList) valuesIterator.next()).iterator();
				while (iterator2.hasNext()) {
					String number = (String) iterator2.next();
					// A number that appears twice, in one list or under two keys, still gets only
					// one entry.
					if (!hashMap.keySet().contains(number)) {
						hashMap.put(number, new JSONArray());
					}
				}
			}
			// For each key, every distinct number found in that key's list gets the key appended
			// to its type array.
			for (Entry<Integer, ArrayList<String>> stringsEntry : this.numbers.entrySet()) {
				Iterator<Entry<String, JSONArray>> iterator3 = hashMap.entrySet().iterator();
				while (iterator3.hasNext()) {
					Entry<String, JSONArray> entry = iterator3.next();
					if (stringsEntry.getValue().contains(entry.getKey())) {
						entry.getValue().put(stringsEntry.getKey());
					}
				}
			}
			JSONArray jSONArray = new JSONArray();
			Iterator<Entry<String, JSONArray>> iterator = hashMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, JSONArray> entry2 = (Entry) iterator.next();
				JSONObject jSONObject2 = new JSONObject();
				jSONObject2.putOpt("phoneNO", entry2.getKey());
				jSONObject2.putOpt("phoneType", entry2.getValue());
				jSONObject2.putOpt("cityName", getNumberLocation());
				jSONObject2.putOpt("cityCode", getCityCode());
				jSONArray.put(jSONObject2);
			}
			// put rather than putOpt, so "phoneNOLocations" is always present, as an empty array
			// when there are no numbers.
			jSONObject.put("phoneNOLocations", jSONArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jSONObject;
	}

	/**
	 * Same output as modelToJson(), except that each phone entry also points back to its owner.
	 * The owner is given as element i of the top-level array the caller builds, e.g. i = 3 gives
	 * "$[3]".
	 */
	public final JSONObject modelToJson(int i) {
		JSONObject jSONObject = new JSONObject();
		try {
			jSONObject.putOpt("name", getName());
			jSONObject.putOpt("pyName", getPyName());
			jSONObject.putOpt("contactId", Integer.valueOf(getContactId()));
			// Same grouping of numbers to type arrays as in modelToJson(), built separately here.
			HashMap hashMap = new HashMap();
			Iterator valuesIterator = getNumbers().values().iterator();
			while (valuesIterator.hasNext()) {
				Iterator iterator2 = ((ArrayList) valuesIterator.next()).iterator();
				while (iterator2.hasNext()) {
					String number = (String) iterator2.next();
					if (!hashMap.keySet().contains(number)) {
						hashMap.put(number, new JSONArray());
					}
				}
			}
			// Reads the field directly; the getNumbers() call above has already replaced a null
			// map.
			for (Entry<Integer, ArrayList<String>> stringsEntry : this.numbers.entrySet()) {
				Iterator<Entry<String, JSONArray>> iterator3 = hashMap.entrySet().iterator();
				while (iterator3.hasNext()) {
					Entry<String, JSONArray> entry = iterator3.next();
					if (stringsEntry.getValue().contains(entry.getKey())) {
						entry.getValue().put(stringsEntry.getKey());
					}
				}
			}
			JSONArray jSONArray = new JSONArray();
			Iterator<Entry<String, JSONArray>> iterator = hashMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, JSONArray> entry2 = (Entry) iterator.next();
				JSONObject jSONObject2 = new JSONObject();
				jSONObject2.putOpt("phoneNO", entry2.getKey());
				jSONObject2.putOpt("phoneType", entry2.getValue());
				jSONObject2.putOpt("cityName", getNumberLocation());
				jSONObject2.putOpt("cityCode", getCityCode());
				// reference back to this contact's position in the enclosing array
				jSONObject2.putOpt("contact", new JSONObject().put("$ref", "$[" + i + "]"));
				jSONArray.put(jSONObject2);
			}
			jSONObject.put("phoneNOLocations", jSONArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jSONObject;
	}

	public final void setAddress(String str) {
		this.address = str;
	}

	public final void setAreaCode(String str) {
		this.areaCode = str;
	}

	/**
	 * Accepts null; getAreas then replaces it with a fresh map on its next call.
	 */
	public final void setAreas(HashMap<Integer, String> hashMap) {
		this.areas = hashMap;
	}

	public final void setBgUrl(String str) {
		this.bgUrl = str;
	}

	public final void setBlackId(String str) {
		this.BlackId = str;
	}

	public final void setCallsType(int i) {
		this.callsType = i;
	}

	public final void setCallscount(int i) {
		this.callscount = i;
	}

	public final void setCharTrie(CharsTrie charsTrie) {
		this.charTrie = charsTrie;
	}

	public final void setCity(String str) {
		this.city = str;
	}

	public final void setCityCode(String str) {
		this.cityCode = str;
	}

	public final void setClassCode(String str) {
		this.classCode = str;
	}

	public final void setClassCode1(String str) {
		this.classCode1 = str;
	}

	public final void setClassName(String str) {
		this.className = str;
	}

	public final void setClassName1(String str) {
		this.className1 = str;
	}

	public final void setCollectId(String str) {
		this.collectId = str;
	}

	public final void setContactId(int i) {
		this.contactId = i;
	}

	/**
	 * Parses the text as a decimal int; null, blank or non-numeric text, or a value outside the
	 * int range, is rethrown as a RuntimeException whose message includes the given text.
	 */
	public final void setContactId(String str) {
		try {
			this.contactId = Integer.parseInt(str);
		} catch (Exception e) {
			throw new RuntimeException("contactId:" + str + "应该为一个整数");
		}
	}

	public final void setCustId(String str) {
		this.custId = str;
	}

	public final void setDestrict(String str) {
		this.destrict = str;
	}

	public final void setDestrictCode(String str) {
		this.destrictCode = str;
	}

	public final void setDialTime(String str) {
		this.dialTime = str;
	}

	public final void setDialType(String str) {
		this.dialType = str;
	}

	public final void setDuration(String str) {
		this.duration = str;
	}

	public final void setEmail(String str) {
		this.email = str;
	}

	public final void setErp(Integer num) {
		this.erp = num;
	}

	public final void setFirstType(String str) {
		this.firstType = str;
	}

	public final void setFrom(String str) {
		this.from = str;
	}

	public final void setFromID(String str) {
		this.fromID = str;
	}

	public final void setFromLocal(boolean z) {
		this.fromLocal = z;
	}

	public final void setFromMoreCates(Boolean bool) {
		this.fromMoreCates = bool;
	}

	public final void setFromTag(int i) {
		this.fromTag = i;
	}

	public final void setGroupId(String str) {
		this.groupId = str;
	}

	public final void setGroupName(String str) {
		this.groupName = str;
	}

	public final void setGroup_detail(String str) {
		this.group_detail = str;
	}

	public final void setId(String str) {
		this.id = str;
	}

	public final void setJuLi(Double d) {
		this.juLi = d;
	}

	public final void setLastestCallslogId(Long l) {
		this.lastestCallslogId = l;
	}

	public final void setLogo(String str) {
		this.logo = str;
	}

	public final void setMarked(String str) {
		this.marked = str;
	}

	public final void setMatchMode(Integer num) {
		this.matchMode = num;
	}

	public final void setNewId(String str) {
		this.newId = str;
	}

	public final void setNumber(String str) {
		this.number = str;
	}

	public final void setNumberLocation(String str) {
		this.numberLocation = str;
	}

	/**
	 * Besides storing the map, may overwrite number with the first element of the first entry's
	 * list in the new map. This happens only when both the new map and the current numbers are
	 * non-empty, so on a fresh model (numbers still null) number is left as it was. If that first
	 * list is empty, get(0) throws IndexOutOfBoundsException and the map is not stored.
	 */
	public final void setNumbers(HashMap<Integer, ArrayList<String>> hashMap) {
		if (hashMap != null && hashMap.values().size() > 0 && this.numbers != null && this.numbers.size() > 0) {
			Iterator it = hashMap.entrySet().iterator();
			if (it.hasNext()) {
				// Example: current numbers {1:["111"]} and new map {3:["222"]} sets number to
				// "222" before the field is replaced.
				String value = (String) ((ArrayList) ((Entry) it.next()).getValue()).get(0);
				this.number = value;
			}
		}
		this.numbers = hashMap;
	}

	public final void setOrigin(String str) {
		this.origin = str;
	}

	public final void setOriginId(String str) {
		this.originId = str;
	}

	public final void setPageId(String str) {
		this.pageId = str;
	}

	public final void setPhotoId(Long l) {
		this.photoId = l;
	}

	public final void setProvince(String str) {
		this.province = str;
	}

	public final void setProvinceCode(String str) {
		this.provinceCode = str;
	}

	public final void setPyFirst(String str) {
		this.pyFirst = str;
	}

	public final void setPyFirstNum(String str) {
		this.pyFirstNum = str;
	}

	public final void setPyName(String str) {
		this.pyName = str;
	}

	public final void setPyNameNum(String str) {
		this.pyNameNum = str;
	}

	public final void setRegionCode(String str) {
		this.regionCode = str;
	}

	public final void setRegionName(String str) {
		this.regionName = str;
	}

	public final void setSafe_status(String str) {
		this.safe_status = str;
	}

	public final void setSecondType(String str) {
		this.secondType = str;
	}

	public final void setShopModel(CallRecord shopModel) {
		this.shopModel = shopModel;
	}

	public final void setSlp(Integer num) {
		this.slp = num;
	}

	public final void setSource(String str) {
		this.source = str;
	}

	public final void setSubName(String str) {
		this.subName = str;
	}

	public final void setTimeOnCR(String str) {
		this.timeOnCR = str;
	}

	public final void setUrl(String str) {
		this.url = str;
	}

	public final void setVersion(int i) {
		this.version = i;
	}

	/**
	 * Parses the text as a decimal int; null or non-numeric text is rethrown as a RuntimeException
	 * naming the rejected value.
	 */
	public final void setVersion(String str) {
		try {
			this.version = Integer.parseInt(str);
		} catch (Exception e) {
			throw new RuntimeException("version: " + str + " must be integer");
		}
	}

	public final void setWeibo(String str) {
		this.weibo = str;
	}

	public final void setWeibo_name(String str) {
		this.weibo_name = str;
	}

	public final void setWeixin(String str) {
		this.weixin = str;
	}

	public final void setYixin(String str) {
		this.yixin = str;
	}

	public final void setZip(String str) {
		this.zip = str;
	}

	/**
	 * Ends with super.toString() in angle brackets. It leaves out areas, charTrie, shopModel,
	 * slideView, matchMode and numberLocation, among other fields.
	 */
	public final String toString() {
		return "PhoneNumberModel [fromMoreCates=" + this.fromMoreCates + ", id=" + this.id + ", newId=" + this.newId + ", group_detail=" + this.group_detail + ", fromID=" + this.fromID + ", fromTag=" + this.fromTag + ", fromLocal=" + this.fromLocal + ", weibo_name=" + this.weibo_name + ", number=" + this.number + ", pyName=" + this.pyName + ", pyNameNum=" + this.pyNameNum + ", pyFirst=" + this.pyFirst + ", pyFirstNum=" + this.pyFirstNum + ", from=" + this.from + ", dialType=" + this.dialType + ", dialTime=" + this.dialTime + ", duration=" + this.duration + ", marked=" + this.marked + ", callscount=" + this.callscount + ", contactId=" + this.contactId + ", email=" + this.email + ", numbers=" + this.numbers + ", version=" + this.version + ", juLi=" + this.juLi + ", pageId=" + this.pageId + ", groupId=" + this.groupId + ", groupName=" + this.groupName + ", address=" + this.address + ", province=" + this.province + ", provinceCode=" + this.provinceCode + ", city=" + this.city + ", cityCode=" + this.cityCode + ", destrict=" + this.destrict + ", destrictCode=" + this.destrictCode + ", areaCode=" + this.areaCode + ", firstType=" + this.firstType + ", secondType=" + this.secondType + ", zip=" + this.zip + ", url=" + this.url + ", weibo=" + this.weibo + ", weixin=" + this.weixin + ", yixin=" + this.yixin + ", logo=" + this.logo + ", bgUrl=" + this.bgUrl + ", safe_status=" + this.safe_status + ", classCode1=" + this.classCode1 + ", className1=" + this.className1 + ", classCode=" + this.classCode + ", className=" + this.className + ", regionName=" + this.regionName + ", regionCode=" + this.regionCode + ", source=" + this.source + ", BlackId=" + this.BlackId + ", custId=" + this.custId + ", collectId=" + this.collectId + ", origin=" + this.origin + ", originId=" + this.originId + ", subName=" + this.subName + "<" + super.toString() + ">";
	}
}
