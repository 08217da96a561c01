package com.jalvonia.met.model;

import java.util.List;
import java.util.Map;

/**
 * Plain holder: getters return exactly what was stored, with no copying, defaults or validation,
 * so records may be null.
 */
public final class SyncData {
	private String header;
	private String footer;
	private List<Map<String, Object>> records;
	private String status;
	private String message;
	private String extra;

	public List<Map<String, Object>> getRecords() {
		return records;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setRecords(List<Map<String, Object>> records) {
		this.records = records;
	}

	public String getHeader() {
		return header;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	public String getFooter() {
		return footer;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getExtra() {
		return extra;
	}
}
