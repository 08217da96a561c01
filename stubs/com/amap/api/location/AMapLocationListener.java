/* Stand-in for the location SDK's listener: an Android LocationListener that is also given the
 * SDK's locations (with their error). */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
