package com.jalvonia.met.model;

import java.util.List;

/**
 * 带有分组列表的对象<br/>
 * 注意:getFirst() 返回 second, getSecond() 返回 first
 *
 */
public final class GroupList extends BasePair {

	/**
	 * 分组列表
	 */
	private List<GroupItem> groups;

	/**
	 * Fields are crossed: after setFirst("a"), getSecond() returns "a" and getFirst() returns what
	 * setSecond stored.
	 */
	public String getFirst() {
		return second;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getSecond() {
		return first;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public List<GroupItem> getGroups() {
		return groups;
	}

	public void setGroups(List<GroupItem> groups) {
		this.groups = groups;
	}

}
