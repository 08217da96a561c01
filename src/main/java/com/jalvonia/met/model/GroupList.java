package com.jalvonia.met.model;

import java.util.List;

/**
 * 带有分组列表的对象<br/>
 *
 */
public final class GroupList extends BasePair {

	/**
	 * 分组列表
	 */
	private List<GroupItem> groups;

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getSecond() {
		return second;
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
