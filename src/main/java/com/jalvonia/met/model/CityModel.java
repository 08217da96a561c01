package com.jalvonia.met.model;

import java.io.Serializable;
import java.util.HashSet;

/**
 * 城市模型实体类
 */
public final class CityModel implements Serializable {

	/**
	 * Kept fixed so previously serialized instances still deserialize after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1054853891098795292L;

	private String name;

	private String SP;

	private String JP;

	private String code;

	/**
	 * 标签
	 */
	private String tag;

	/**
	 * 联系人id集合
	 */
	private HashSet<Integer> conatct_ids;

	/**
	 * 联系人数
	 */
	private int contactsCount;

	private Integer dm_id;

	/** 手机号码所在区域 */
	private String mobileArea;

	/** 手机号码类别 */
	private String mobileType;

	/** 地区号 */
	private String areaCode;

	/** 邮政编码 */
	private String postCode;

	private int mobileNumber;

	/** 号段的开始号码 */
	private int startNum;

	/** 号段结束号码 */
	private int endNum;

	/**
	 * Equality uses only areaCode, mobileArea and mobileType, matching hashCode; name, start and
	 * end numbers are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		// The same instance skips every check and falls through to true.
		if (!(this == obj)) {
			if (obj == null) {
				return false;
			} else if (!(getClass() == obj.getClass())) {
				return false;
			} else {
				CityModel other = (CityModel) obj;
				// Two null values count as equal, one null and one non-null as different.
				if (areaCode == null) {
					if (other.areaCode != null) {
						return false;
					}
				} else if (!areaCode.equals(other.areaCode)) {
					return false;
				}

				if (mobileArea == null) {
					if (other.mobileArea != null) {
						return false;
					}
				} else if (!mobileArea.equals(other.mobileArea)) {
					return false;
				}

				if (mobileType == null) {
					if (other.mobileType != null) {
						return false;
					}
				} else if (!mobileType.equals(other.mobileType)) {
					return false;
				}
			}
		}

		return true;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getCode() {
		return code;
	}

	public HashSet<Integer> getConatct_ids() {
		return conatct_ids;
	}

	public int getContactsCount() {
		return contactsCount;
	}

	public Integer getDm_id() {
		return dm_id;
	}

	public int getEndNum() {
		return endNum;
	}

	public String getJP() {
		return JP;
	}

	public String getMobileArea() {
		return mobileArea;
	}

	public int getMobileNumber() {
		return mobileNumber;
	}

	public String getMobileType() {
		return mobileType;
	}

	public String getName() {
		return name;
	}

	public String getPostCode() {
		return postCode;
	}

	public String getSP() {
		return SP;
	}

	public int getStartNum() {
		return startNum;
	}

	public String getTag() {
		return tag;
	}

	/**
	 * Must hash the same three fields equals compares; changing any of them while the object sits
	 * in a hashed collection makes it unfindable.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((areaCode == null) ? 0 : areaCode.hashCode());
		result = prime * result
				+ ((mobileArea == null) ? 0 : mobileArea.hashCode());
		result = prime * result
				+ ((mobileType == null) ? 0 : mobileType.hashCode());
		return result;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setConatct_ids(HashSet<Integer> conatct_ids) {
		this.conatct_ids = conatct_ids;
	}

	public void setContactsCount(int contactsCount) {
		this.contactsCount = contactsCount;
	}

	public void setDm_id(Integer dm_id) {
		this.dm_id = dm_id;
	}

	public void setEndNum(int endNum) {
		this.endNum = endNum;
	}

	public void setJP(String JP) {
		this.JP = JP;
	}

	public void setMobileArea(String mobileArea) {
		this.mobileArea = mobileArea;
	}

	public void setMobileNumber(int mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setMobileType(String mobileType) {
		this.mobileType = mobileType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public void setSP(String SP) {
		this.SP = SP;
	}

	public void setStartNum(int startNum) {
		this.startNum = startNum;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public String toString() {
		return "CityModel [name=" + name + ", JP=" + JP + ", code="
				+ code + ", tag=" + tag + ", conatct_ids=" + conatct_ids
				+ ", dm_id=" + dm_id + ", mobileArea=" + mobileArea
				+ ", mobileType=" + mobileType + ", areaCode=" + areaCode
				+ ", postCode=" + postCode + ", mobileNumber=" + mobileNumber
				+ ", startNum=" + startNum + ", endNum=" + endNum + "]";
	}
}
