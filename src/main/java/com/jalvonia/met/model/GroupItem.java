package com.jalvonia.met.model;

/**
 * 分组列表中的一项<br/>
 *
 */
public final class GroupItem extends BasePair {

	/**
	 * No getSecond here; second is reachable only through the protected field.
	 */
	public String getFirst() {
		return first;
	}

	public void setFirst(String index) {
		this.first = index;
	}

	public void setSecond(String name) {
		this.second = name;
	}

}
