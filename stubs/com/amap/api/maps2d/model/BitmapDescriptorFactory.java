/* Stand-in for the map SDK's marker image factory: defaultMarker(hue) is the default marker in the
 * colour of that hue (0 red, 240 blue). */
package com.amap.api.maps2d.model;

public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor defaultMarker(float hue) {
		float h = hue % 360f;
		return new BitmapDescriptor(h < 0 ? h + 360f : h);
	}
}
