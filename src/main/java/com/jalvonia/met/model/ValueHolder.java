package com.jalvonia.met.model;

/**
 * 值持有对象
 * 
 */
public class ValueHolder {

	/** 值 */
	private String value;

	/**
	 * Final, so a subclass can extend the holder but cannot change how value is read.
	 */
	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

}
