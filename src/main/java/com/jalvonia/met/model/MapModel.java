/*
 * Serializable place record whose coordinates are kept as strings and turned into an AMap LatLng
 * on demand by getLatLng.
 */
package com.jalvonia.met.model;

import android.text.TextUtils;

import com.amap.api.maps2d.model.LatLng;

import java.io.Serializable;

public class MapModel implements Serializable {

	private static final long serialVersionUID = -1783455562438305454L;

	private String name;

	private String poiX;

	private String poiY;

	/**
	 * Transient, so it is null after deserialization until getLatLng rebuilds it or setLatLng sets
	 * it.
	 */
	private transient LatLng latLng;

	public LatLng getLatLng() {
		if (!TextUtils.isEmpty(poiX) && !TextUtils.isEmpty(poiY)) {
			// poiX becomes the latitude and poiY the longitude, replacing any LatLng set earlier;
			// non-numeric text throws NumberFormatException.
			latLng = new LatLng(Double.parseDouble(poiX), Double.parseDouble(poiY));
		}
		return latLng;
	}

	public String getName() {
		return name;
	}

	public String getPoiX() {
		return poiX;
	}

	public String getPoiY() {
		return poiY;
	}

	public void setLatLng(LatLng latLng) {
		this.latLng = latLng;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPoiX(String poiX) {
		this.poiX = poiX;
	}

	public void setPoiY(String poiY) {
		this.poiY = poiY;
	}

	@Override
	public String toString() {
		return "MapModel [name=" + name + ", poiX=" + poiX + ", poiY=" + poiY + "]";
	}

}
