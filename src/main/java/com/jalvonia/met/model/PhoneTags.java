/*
 * Label/code pair built on BasePair: the label lives in the inherited first slot and the code in
 * second, with a list of GroupList entries kept beside them.
 */
package com.jalvonia.met.model;

import java.util.List;

public final class PhoneTags extends BasePair {
	private List<GroupList> entries;

	public final String getLabel() {
		return this.first;
	}

	public final void setLabel(String str) {
		this.first = str;
	}

	public final void setEntries(List<GroupList> list) {
		this.entries = list;
	}

	public final String getCode() {
		return this.second;
	}

	public final void setCode(String str) {
		this.second = str;
	}

	public final List<GroupList> getEntries() {
		return this.entries;
	}
}
