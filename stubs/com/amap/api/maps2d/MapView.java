/* Stand-in for the map SDK's 2D map view: instead of map tiles it shows, as text, the camera
 * centre and zoom and the position of each placed marker (in the marker's colour). The camera is
 * kept across onSaveInstanceState / onCreate. */
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

import java.util.Locale;

public class MapView extends TextView {

	private static final String KEY_LAT = "com.amap.api.maps2d.MapView.lat";
	private static final String KEY_LNG = "com.amap.api.maps2d.MapView.lng";
	private static final String KEY_ZOOM = "com.amap.api.maps2d.MapView.zoom";

	private final AMap map = new AMap(new Runnable() {
		@Override
		public void run() {
			refresh();
		}
	});

	public MapView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setGravity(Gravity.CENTER);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_LAT)) {
			map.setCamera(new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG)),
					savedInstanceState.getFloat(KEY_ZOOM));
		}
		refresh();
	}

	public void onResume() {
		refresh();
	}

	/** Nothing runs in the background here, so there is nothing to stop. */
	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
		LatLng target = map.getCameraTarget();
		if (outState != null && target != null) {
			outState.putDouble(KEY_LAT, target.latitude);
			outState.putDouble(KEY_LNG, target.longitude);
			outState.putFloat(KEY_ZOOM, map.getZoom());
		}
	}

	public void onDestroy() {
		map.getMarkers().clear();
	}

	private static String format(LatLng point) {
		return String.format(Locale.US, "%.6f, %.6f", point.latitude, point.longitude);
	}

	/** Writes the camera and the placed markers as text. */
	void refresh() {
		SpannableStringBuilder text = new SpannableStringBuilder();
		LatLng target = map.getCameraTarget();
		if (target != null) {
			text.append(format(target)).append(String.format(Locale.US, " (zoom %.0f)", map.getZoom()));
		}
		for (Marker marker : map.getMarkers()) {
			if (marker.getPosition() == null) {
				continue;
			}
			if (text.length() > 0) {
				text.append('\n');
			}
			int start = text.length();
			text.append("\u25CF ").append(format(marker.getPosition()));
			if (marker.getIcon() != null) {
				text.setSpan(new ForegroundColorSpan(marker.getIcon().getColor()), start, text.length(), 0);
			}
		}
		setText(text);
	}
}
