/* Stand-in for the map SDK's marker settings: anchor, image and position, set by chained calls. */
package com.amap.api.maps2d.model;

public final class MarkerOptions {

	float anchorU = 0.5f;
	float anchorV = 1f;
	BitmapDescriptor icon;
	LatLng position;

	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}
}
