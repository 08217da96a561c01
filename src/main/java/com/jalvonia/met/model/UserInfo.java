/*
 * Serializable bean describing a user or contact: identity, phone numbers, profile details, device
 * identifiers and sync flags, nearly all as plain getter and setter pairs. Phone numbers are held
 * three ways: the cmobile list, five single slots that setCmobile fills from that list, and a map
 * of number lists that getCmobileStr flattens into one "$"-joined string of at most five numbers.
 * These three stores are not kept in step with each other beyond what setCmobile copies. imei is
 * filled by ChatUtils.getImei when an instance is constructed, deleted and hadUploaded start at 0,
 * and the other boxed numbers start null.
 */
package com.jalvonia.met.model;

import android.text.TextUtils;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.chat.utils.ChatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class UserInfo implements Serializable {
	public static final int TYPE_DEFAULT = 0;

	public static final int TYPE_FRIEND = 1;

	/**
	 * Fixed so that stored instances keep deserializing while the field layout stays compatible;
	 * changing this value makes previously serialized objects fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1967843496199774076L;

	private String PARTNER;

	private String appKey;

	private String appSecret;

	private String bloodType;

	private String book;

	/**
	 * Boxed like state, id, sex, type and version: all of these start null, so unboxing an unset
	 * getter result into an int throws NullPointerException.
	 */
	private Integer cateType;

	private String character;

	private String cid;

	private String city;

	/**
	 * Serializing this object throws NotSerializableException if the List implementation assigned
	 * here is not itself serializable.
	 */
	private List<String> cmobile;

	/**
	 * cmobile1 to cmobile5 mirror positions 0 to 4 of the list passed to setCmobile, or are set
	 * one at a time through their own setters.
	 */
	private String cmobile1;

	private String cmobile2;

	private String cmobile3;

	private String cmobile4;

	private String cmobile5;

	private String code;

	private String company;

	private String constellation;

	private String country;

	private String createTime;

	private Integer state;

	private String designation;

	private String email;

	private String film;

	private String fkId;

	private String focusAreas;

	private String food;

	private String game;

	private String headPortraits;

	private String hoppy;

	private Integer id;

	private String income;

	private String industry;

	private String jobExperience;

	private String jobTitle;

	private String loginTime;

	private String marriage;

	private String modifyTime;

	private String music;

	private String name;

	private String nation;

	private String phoneModel;

	private String position;

	private String qq;

	private String relation;

	private String rootId;

	private String sanwei;

	private String school;

	private Integer sex;

	private String sexualPreference;

	private String signature;

	private String skill;

	private String smokeLiquor;

	private String speciality;

	private String sport;

	private String stature;

	private String travel;

	private Integer type;

	private String weChat;

	private String weight;
	
	private String workAddress;	

	/**
	 * Lists of numbers grouped under integer keys; getCmobileStr is the only member here that
	 * reads it, and nothing here derives it from cmobile.
	 */
	private HashMap<Integer, ArrayList<String>> numbers;

	/**
	 * Unlike the other boxed fields, deleted and hadUploaded start at 0, so their getters return 0
	 * rather than null on a fresh object.
	 */
	private Integer deleted = 0;

	private String userAgent;

	private Integer version;

	private Integer hadUploaded = 0;

	/**
	 * Runs on every construction through new and needs MyApplication's instance to be available by
	 * then. Java deserialization does not run this class's field initializers, so a deserialized
	 * object keeps the imei that was serialized.
	 */
	private String imei = ChatUtils.getImei(MyApplication.getInstance());

	private String imsi;

	public String getAppKey() {
		return appKey;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public String getBloodType() {
		return bloodType;
	}

	public String getBook() {
		return book;
	}

	public Integer getCateType() {
		return cateType;
	}

	public String getCharacter() {
		return character;
	}

	public String getCid() {
		return cid;
	}

	public String getCity() {
		return city;
	}

	/**
	 * Returns the list reference given to setCmobile; later edits to that list do not reach
	 * cmobile1 to cmobile5.
	 */
	public List<String> getCmobile() {
		return cmobile;
	}

	public String getCmobile1() {
		return cmobile1;
	}

	public String getCmobile2() {
		return cmobile2;
	}

	public String getCmobile3() {
		return cmobile3;
	}

	public String getCmobile4() {
		return cmobile4;
	}

	public String getCmobile5() {
		return cmobile5;
	}

	/**
	 * 最多取五个号码，以"$"分隔
	 */
	public String getCmobileStr() {
		// A fresh local buffer is used on each call, so the result reflects the map's contents at
		// call time and nothing is cached.
		StringBuffer sb = new StringBuffer();
		// A null or empty map yields an empty string, never null.
		if (getNumbers() != null && getNumbers().size() > 0) {
			// HashMap guarantees no iteration order, so which five numbers are kept, and their
			// order, follow the map's iteration rather than any key order.
			Collection<ArrayList<String>> cc = getNumbers().values();
			// i counts numbers appended across all lists and is not reset when the inner loop
			// moves to the next list.
			int i = 0;
			outer:
			for (ArrayList<String> ls : cc) {
				for (String n : ls) {
					// The separator depends on whether anything has been written yet, so an
					// empty-string number adds nothing: a list of "" then "a" gives "a", with no
					// leading "$". An empty string still advances the count toward five.
					if (!TextUtils.isEmpty(sb.toString())) {
						sb.append("$");
					}
					sb.append(n);
					// The limit is checked after appending, so the fifth number (i == 4) is
					// included before both loops exit. If the map yields [a, b] then [c, d, e, f],
					// the result is a$b$c$d$e and f is dropped.
					if (i == 4) {
						break outer;
					}
					i++;
				}
			}
		}

		return sb.toString();
	}

	public String getCode() {
		return code;
	}

	public String getCompany() {
		return company;
	}

	public String getConstellation() {
		return constellation;
	}

	public String getCountry() {
		return country;
	}

	public String getCreateTime() {
		return createTime;
	}

	public Integer getDeleted() {
		return deleted;
	}

	public String getDesignation() {
		return designation;
	}

	public String getEmail() {
		return email;
	}

	public String getFilm() {
		return film;
	}

	public String getFkId() {
		return fkId;
	}

	public String getFocusAreas() {
		return focusAreas;
	}

	public String getFood() {
		return food;
	}

	public String getGame() {
		return game;
	}

	public Integer getHadUploaded() {
		return hadUploaded;
	}

	public String getHeadPortraits() {
		return headPortraits;
	}

	public String getHoppy() {
		return hoppy;
	}

	public Integer getId() {
		return id;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public String getIncome() {
		return income;
	}

	public String getIndustry() {
		return industry;
	}

	public String getJobExperience() {
		return jobExperience;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public String getMarriage() {
		return marriage;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public String getMusic() {
		return music;
	}

	public String getName() {
		return name;
	}

	public String getNation() {
		return nation;
	}

	/**
	 * Returns the live map, so changes made through the returned reference are seen by later
	 * getCmobileStr calls.
	 */
	public HashMap<Integer, ArrayList<String>> getNumbers() {
		return numbers;
	}

	public String getPARTNER() {
		return PARTNER;
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public String getPosition() {
		return position;
	}

	public String getQq() {
		return qq;
	}

	public String getRelation() {
		return relation;
	}

	public String getRootId() {
		return rootId;
	}

	public String getSanwei() {
		return sanwei;
	}

	public String getSchool() {
		return school;
	}

	public Integer getSex() {
		return sex;
	}

	public String getSexualPreference() {
		return sexualPreference;
	}

	public String getSignature() {
		return signature;
	}

	public String getSkill() {
		return skill;
	}

	public String getSmokeLiquor() {
		return smokeLiquor;
	}

	public String getSpeciality() {
		return speciality;
	}

	public String getSport() {
		return sport;
	}

	public Integer getState() {
		return state;
	}

	public String getStature() {
		return stature;
	}

	public String getTravel() {
		return travel;
	}

	public Integer getType() {
		return type;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public Integer getVersion() {
		return version;
	}

	public String getWeChat() {
		return weChat;
	}

	public String getWeight() {
		return weight;
	}
	
	public String getWorkAddress() {
		return workAddress;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	/**
	 * Stores into appSecret, the field that getAppSecret returns.
	 */
	public void setAppsSecret(String appsSecret) {
		this.appSecret = appsSecret;
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	public void setBook(String book) {
		this.book = book;
	}

	public void setCateType(Integer cateType) {
		this.cateType = cateType;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * The list must be non-null, because size() is called on it directly. Entries past the fifth
	 * stay only in cmobile, and slots beyond the list's size keep their earlier values: a 2-entry
	 * list set after a 4-entry one leaves cmobile3 and cmobile4 unchanged.
	 */
	public void setCmobile(List<String> cmobile) {
		this.cmobile = cmobile;
		if(cmobile.size() > 0){
			this.setCmobile1(cmobile.get(0));
		}
		if(cmobile.size() > 1){
			this.setCmobile2(cmobile.get(1));
		}
		if(cmobile.size() > 2){
			this.setCmobile3(cmobile.get(2));
		}
		if(cmobile.size() > 3){
			this.setCmobile4(cmobile.get(3));
		}
		if(cmobile.size() > 4){
			this.setCmobile5(cmobile.get(4));
		}
	}

	public void setCmobile1(String cmobile1) {
		this.cmobile1 = cmobile1;
	}

	public void setCmobile2(String cmobile2) {
		this.cmobile2 = cmobile2;
	}

	public void setCmobile3(String cmobile3) {
		this.cmobile3 = cmobile3;
	}

	public void setCmobile4(String cmobile4) {
		this.cmobile4 = cmobile4;
	}

	public void setCmobile5(String cmobile5) {
		this.cmobile5 = cmobile5;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDeleted(Integer deleted) {
		this.deleted = deleted;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFilm(String film) {
		this.film = film;
	}

	public void setFkId(String fkId) {
		this.fkId = fkId;
	}

	public void setFocusAreas(String focusAreas) {
		this.focusAreas = focusAreas;
	}

	public void setFood(String food) {
		this.food = food;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public void setHadUploaded(Integer hadUploaded) {
		this.hadUploaded = hadUploaded;
	}

	public void setHeadPortraits(String headPortraits) {
		this.headPortraits = headPortraits;
	}

	public void setHoppy(String hoppy) {
		this.hoppy = hoppy;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Replaces the value that was filled in from ChatUtils.getImei at construction.
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public void setJobExperience(String jobExperience) {
		this.jobExperience = jobExperience;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public void setMarriage(String marriage) {
		this.marriage = marriage;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setMusic(String music) {
		this.music = music;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	/**
	 * Stores the given map itself; cmobile and cmobile1 to cmobile5 are not updated from it.
	 */
	public void setNumbers(HashMap<Integer, ArrayList<String>> numbers) {
		this.numbers = numbers;
	}

	public void setPARTNER(String pARTNER) {
		PARTNER = pARTNER;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public void setRootId(String rootId) {
		this.rootId = rootId;
	}

	public void setSanwei(String sanwei) {
		this.sanwei = sanwei;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public void setSexualPreference(String sexualPreference) {
		this.sexualPreference = sexualPreference;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setSkill(String skill) {
		this.skill = skill;
	}

	public void setSmokeLiquor(String smokeLiquor) {
		this.smokeLiquor = smokeLiquor;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	public void setSport(String sport) {
		this.sport = sport;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public void setStature(String stature) {
		this.stature = stature;
	}

	public void setTravel(String travel) {
		this.travel = travel;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public void setWeChat(String weChat) {
		this.weChat = weChat;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
	
	public void setWorkAddress(String workAddress) {
		this.workAddress = workAddress;
	}

}
