package com.jalvonia.met.model;

/**
 * 带标签的数值<br>
 *
 */
public final class LabeledCount {

	private String first;
	private String second;
	/**
	 * Defaults to 0 until setCount is called; first and second start null.
	 */
	private int count;

	public String getFirst() {
		return first;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setFirst(String labelName) {
		this.first = labelName;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public int getCount() {
		return count;
	}
}
