package com.jalvonia.met.model;

/**
 * Plain mutable pair with no checks; both values start null and accept null.
 */
public final class StringPair {
	private String first;
	private String second;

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
}
