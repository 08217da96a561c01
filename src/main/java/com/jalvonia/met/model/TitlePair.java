/*
 * Read-only title and summary pair; only same-package code can set its fields.
 */
package com.jalvonia.met.model;

/**
 * 标题、文本键值对
 */
public final class TitlePair {

	String title;

	String summary;

	public final String getTitle() {
		return title;
	}

	public final String getSummary() {
		return summary;
	}

}
