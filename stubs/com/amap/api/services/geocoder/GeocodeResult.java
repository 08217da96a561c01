/* Stand-in for the search SDK's forward-geocoding result, the type of
 * OnGeocodeSearchListener.onGeocodeSearched; this stand-in makes no forward searches. */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
