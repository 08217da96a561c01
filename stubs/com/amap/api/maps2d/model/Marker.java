/* Stand-in for the map SDK's marker on a map: its position can be moved, and the map view shows
 * it. */
package com.amap.api.maps2d.model;

public final class Marker {

	private final BitmapDescriptor icon;
	private LatLng position;
	private final Runnable onChange;

	/** onChange runs after each move, so the map showing the marker can redraw. */
	public Marker(MarkerOptions options, Runnable onChange) {
		this.icon = options.icon;
		this.position = options.position;
		this.onChange = onChange;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		if (onChange != null) {
			onChange.run();
		}
	}

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}
}
