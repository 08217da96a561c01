/*
 * Mutable record of a mark's code, number, type and creation date that toJson turns into a
 * JSONObject.
 */
package com.jalvonia.met.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class MarkInfo {
	private int markCode;

	private String number;

	private int type;

	private String dateCreate;

	public final int getMarkCode() {
		return markCode;
	}

	public final void setMarkCode(int markCode) {
		this.markCode = markCode;
	}

	public final void setNumber(String number) {
		this.number = number;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setDateCreate(String dateCreate) {
		this.dateCreate = dateCreate;
	}

	public final String getNumber() {
		return number;
	}

	/**
	 * Writes only dateCreate, markCode and number, never type; putOpt skips null values, so a null
	 * number or dateCreate leaves its key out.
	 */
	public final JSONObject toJson() {
		JSONObject js = new JSONObject();
		try {
			js.putOpt("dateCreate", dateCreate);
			js.putOpt("markCode", markCode);
			js.putOpt("number", number);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}

}
