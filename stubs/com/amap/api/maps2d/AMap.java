/* Stand-in for the map SDK's map object behind a MapView: holds the markers and the camera
 * (centre and zoom), and has the view show them again after each change. */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

	private final List<Marker> markers = new ArrayList<Marker>();
	private final Runnable onChange;
	private LatLng cameraTarget;
	private float zoom = 10f;

	AMap(Runnable onChange) {
		this.onChange = onChange;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, onChange);
		markers.add(marker);
		onChange.run();
		return marker;
	}

	public void animateCamera(CameraUpdate update) {
		if (update.target != null) {
			cameraTarget = update.target;
		}
		zoom = update.zoom;
		onChange.run();
	}

	List<Marker> getMarkers() {
		return markers;
	}

	LatLng getCameraTarget() {
		return cameraTarget;
	}

	void setCamera(LatLng target, float zoom) {
		cameraTarget = target;
		this.zoom = zoom;
	}

	float getZoom() {
		return zoom;
	}
}
