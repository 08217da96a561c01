/* Stand-in for the map SDK's marker image: here a marker colour, given as a hue. */
package com.amap.api.maps2d.model;

import android.graphics.Color;

public final class BitmapDescriptor {

	private final float hue;

	BitmapDescriptor(float hue) {
		this.hue = hue;
	}

	/** The marker colour, full strength at this hue. */
	public int getColor() {
		return Color.HSVToColor(new float[] { hue, 1f, 0.8f });
	}
}
