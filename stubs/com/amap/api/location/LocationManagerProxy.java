/* Stand-in for the location SDK's location manager, handing on to Android's LocationManager:
 * requestLocationData gives the listener the newest last known location at once (on the main
 * thread), then the updates Android reports; with a negative interval it stops after the first
 * location. Provider "lbs" means the network provider, plus GPS when setGpsEnable(true). When no
 * provider can be used, the listener gets a location whose error code is not 0. removeUpdates
 * stops a listener's updates, including a location not yet delivered; destroy stops them all. */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {

	private final LocationManager locationManager;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean gpsEnabled = true;
	/** The listeners requested and not removed, with the Android listener of their updates. */
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context.getApplicationContext() != null ? context.getApplicationContext()
				: context);
	}

	public void setGpsEnable(boolean enable) {
		gpsEnabled = enable;
	}

	private List<String> providersFor(String provider) {
		List<String> names = new ArrayList<String>();
		if ("lbs".equals(provider)) {
			names.add(LocationManager.NETWORK_PROVIDER);
			if (gpsEnabled) {
				names.add(LocationManager.GPS_PROVIDER);
			}
		} else {
			names.add(provider);
		}
		List<String> usable = new ArrayList<String>();
		if (locationManager == null) {
			return usable;
		}
		for (String name : names) {
			try {
				if (locationManager.isProviderEnabled(name)) {
					usable.add(name);
				}
			} catch (RuntimeException e) {
				// An unknown provider is left out.
			}
		}
		return usable;
	}

	public void requestLocationData(final String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		final boolean once = minTime < 0;
		removeUpdates(listener);
		listeners.put(listener, null);
		List<String> usable = providersFor(provider);
		Location newest = null;
		try {
			for (String name : usable) {
				Location last = locationManager.getLastKnownLocation(name);
				if (last != null && (newest == null || last.getTime() > newest.getTime())) {
					newest = last;
				}
			}
		} catch (SecurityException e) {
			usable.clear();
		}
		if (usable.isEmpty()) {
			deliver(listener, new AMapLocation(provider, new AMapLocException(AMapLocException.ERROR_NO_PROVIDER,
					"no usable location provider")));
			return;
		}
		if (newest != null) {
			deliver(listener, new AMapLocation(newest));
			if (once) {
				return;
			}
		}
		LocationListener updates = new LocationListener() {
			private boolean done;

			@Override
			public void onLocationChanged(Location location) {
				if (done) {
					return;
				}
				if (once) {
					done = true;
					locationManager.removeUpdates(this);
				}
				listener.onLocationChanged(new AMapLocation(location));
			}

			@Override
			public void onStatusChanged(String name, int status, Bundle extras) {
				listener.onStatusChanged(name, status, extras);
			}

			@Override
			public void onProviderEnabled(String name) {
				listener.onProviderEnabled(name);
			}

			@Override
			public void onProviderDisabled(String name) {
				listener.onProviderDisabled(name);
			}
		};
		listeners.put(listener, updates);
		try {
			for (String name : usable) {
				locationManager.requestLocationUpdates(name, Math.max(0, minTime), Math.max(0f, minDistance), updates,
						Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			deliver(listener, new AMapLocation(provider, new AMapLocException(AMapLocException.ERROR_NO_PROVIDER,
					"no permission for location")));
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener updates = listeners.remove(listener);
		if (updates != null) {
			locationManager.removeUpdates(updates);
		}
	}

	public void destroy() {
		for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(listeners.keySet())) {
			removeUpdates(listener);
		}
	}

	private void deliver(final AMapLocationListener listener, final AMapLocation location) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listeners.containsKey(listener)) {
					listener.onLocationChanged(location);
				}
			}
		});
	}
}
