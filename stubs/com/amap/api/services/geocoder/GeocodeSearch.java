/* Stand-in for the search SDK's geocoder: getFromLocationAsyn finds an address for the query's
 * point on a background thread (Android's Geocoder where it has one, else the coordinates written
 * as text, e.g. "39.908692°N 116.397477°E") and gives it to the listener on the main thread with
 * rCode 0; a query without a point gets rCode 1 and no result. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;
import java.util.Locale;

public class GeocodeSearch {

	public interface OnGeocodeSearchListener {

		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final RegeocodeResult result;
				final int rCode;
				if (query == null || query.getPoint() == null) {
					result = null;
					rCode = 1;
				} else {
					result = new RegeocodeResult(new RegeocodeAddress(addressOf(query.getPoint())));
					rCode = 0;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onRegeocodeSearched(result, rCode);
						}
					}
				});
			}
		}, "regeocode").start();
	}

	private String addressOf(LatLonPoint point) {
		if (Geocoder.isPresent()) {
			try {
				List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(point.getLatitude(),
						point.getLongitude(), 1);
				if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
					String line = found.get(0).getAddressLine(0);
					if (line != null && line.length() > 0) {
						return line;
					}
				}
			} catch (Exception e) {
				// No address from the platform: the coordinates are written instead.
			}
		}
		double lat = point.getLatitude();
		double lon = point.getLongitude();
		return String.format(Locale.US, "%.6f\u00B0%s %.6f\u00B0%s", Math.abs(lat), lat < 0 ? "S" : "N",
				Math.abs(lon), lon < 0 ? "W" : "E");
	}
}
