package com.jalvonia.met.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 联系人分组<br/>
 * 
 */
public final class ContactGroupInfo implements Serializable {

	/**
	 * Java序列化
	 */
	private static final long serialVersionUID = -2546848520065393463L;

	/**
	 * Sole basis of equals and hashCode; don't change it while the group sits in a hashed
	 * collection.
	 */
	private String _id;

	/**
	 * 分组名称
	 */
	private String title;

	/**
	 * 该分组下的联系人Map
	 */
	private HashMap<String, String> contactIds = new HashMap<String, String>();

	/**
	 * 联系人数
	 */
	private int contactsCount;

	/**
	 * Groups with the same _id are equal even when title or members differ; two null ids are
	 * equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		if (getClass() != obj.getClass()) {
			return false;
		}
		
		ContactGroupInfo other = (ContactGroupInfo) obj;
		if (_id == null) {
			if (other._id != null) {
				return false;
			}
		} else if (!_id.equals(other._id)) {
			return false;
		}

		return true;
	}

	public HashMap<String, String> getContactIds() {
		return contactIds;
	}

	public int getContactsCount() {
		return contactsCount;
	}

	public String getTitle() {
		return title;
	}

	public String get_id() {
		return _id;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((_id == null) ? 0 : _id.hashCode());
		return result;
	}

	/**
	 * Replaces the map outright, and may set it to null even though the field starts as an empty
	 * map.
	 */
	public void setContactIds(HashMap<String, String> userIds) {
		this.contactIds = userIds;
	}

	public void setContactsCount(int contactsCount) {
		this.contactsCount = contactsCount;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

}
