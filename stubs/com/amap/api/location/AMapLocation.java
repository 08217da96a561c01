/* Stand-in for the location SDK's location: an android.location.Location with an error attached
 * (getAMapException().getErrorCode() is 0 for a good location). */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private final AMapLocException exception;

	/** A good location, copied from Android's. */
	public AMapLocation(Location location) {
		super(location);
		exception = new AMapLocException(AMapLocException.SUCCESS, "success");
	}

	/** A failed location from this provider. */
	public AMapLocation(String provider, AMapLocException exception) {
		super(provider);
		this.exception = exception;
	}

	public AMapLocException getAMapException() {
		return exception;
	}
}
