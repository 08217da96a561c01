/*
 * Holds display text whose toString drops a repeated first word and returns a fixed placeholder
 * when the text is null or empty.
 */
package com.jalvonia.met.model;

import android.text.TextUtils;

/**
 * 显示名称
 */
public final class DisplayName {

	private String text;

	public final void setText(String text) {
		this.text = text;
	}
	
	

	@Override
	public final String toString() {
		String result;
		String[] array;
		if (!TextUtils.isEmpty(text)) {
			array = text.split(" ");
			if (array.length < 2) {
				result = text;
			} else {
				// For example, "A A" and "A A B" both yield "A".
				if (array[0].equals(array[1])) {
					result = array[0];
				} else {
					result = text;
				}
			}
		} else {
			result = "未知";
		}
		return result;
	}

}
