/*
 * Map screen with two modes chosen by intent extras. With a "from" extra it requests location
 * updates with GPS disabled, reverse-geocodes each fix, and the confirm button returns latitude,
 * longitude and address to the caller with RESULT_OK. With coordinates passed in, it hides the
 * confirm button and only shows the address for that point; an "empty" extra or a missing
 * coordinate shows a toast instead. Reverse-geocoding runs asynchronously through GeocodeSearch,
 * and onRegeocodeSearched closes the progress dialog, moves the camera and moves centerMarker to
 * latLonPoint. The MapView receives the activity's lifecycle calls.
 */
package com.jalvonia.met.chat.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jalvonia.met.chat.activity.R;
import com.jalvonia.met.activity.BaseActivity;
import com.jalvonia.met.chat.utils.ChatUtils;

public class MapActivity extends BaseActivity implements
        OnGeocodeSearchListener, View.OnClickListener, AMapLocationListener {
    private MapView mapView;
    private AMap aMap;
    /**
     * Set only from a location fix and returned by the confirm button, so they stay 0.0 until a
     * fix arrives.
     */
    private double longitude;
    private double latitude;
    /**
     * Formatted address with "附近" appended, set only after a successful reverse-geocode; it is
     * null until then and is returned as-is on confirm.
     */
    private String address;
    private Button confirmButton;
    private GeocodeSearch geocodeSearch;
    /**
     * Point last passed to searchAddress; onRegeocodeSearched reads it to place the camera and
     * marker, so it is set before each search starts.
     */
    private LatLonPoint latLonPoint;
    /**
     * The only marker moved after creation; the first marker added in onCreate is not kept.
     */
    private Marker centerMarker;
    /**
     * Created in onCreate before searchAddress can run, and used there without a null check.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Set only on the "from" path; onDestroy releases it and clears the field.
     */
    private LocationManagerProxy locationManager;

    /**
     * Shows a cancelable spinner, then starts an asynchronous reverse-geocode whose result arrives
     * in onRegeocodeSearched, which closes the spinner.
     */
    private void searchAddress(LatLonPoint latLonPoint) {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("正在获取地址");
        progressDialog.show();
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系

        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                "autonavi");
        geocodeSearch.getFromLocationAsyn(query);

    }

    @Override
    public void onClick(View v) {
        // BaseActivity's click handling runs first; only the confirm button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm_btn:
                // The starting Intent is reused as the result, so its original extras go back to
                // the caller along with the position and address.
                Intent intent = getIntent();
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("address", this.address);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.anim_previous,
                        R.anim.anim_next_out);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_location);
            mapView = (MapView) this.findViewById(R.id.map);
            mapView.onCreate(savedInstanceState);// 此方法必须重写
            initBackView();
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
            progressDialog = new ProgressDialog(this);
            confirmButton = (Button) findViewById(R.id.confirm_btn);
            confirmButton.setOnClickListener(this);
            Intent intent = getIntent();
            // Extras are tested in this order: "from" present, then "empty" present, then the two
            // coordinates.
            if (intent.getStringExtra("from") != null) {
                locationManager = LocationManagerProxy.getInstance(this);
                // Location updates come from the "lbs" provider with GPS disabled; each fix
                // arrives in onLocationChanged(AMapLocation).
                locationManager.setGpsEnable(false);
                locationManager.requestLocationData(
                        "lbs", -1, 15, this);

            } else if (intent.getStringExtra("empty") != null) {
                showToast("对方地址信息不全，无法定位......");
            } else {
                // -1 is the default for an absent extra, so a coordinate of exactly -1 is treated
                // as missing too.
                if (intent.getDoubleExtra("latitude", -1) == -1
                        || intent.getDoubleExtra("longitude", -1) == -1) {
                    showToast("对方地址信息不全，无法定位......");
                } else {
                    latLonPoint = new LatLonPoint(intent.getDoubleExtra(
                            "latitude", -1), intent.getDoubleExtra("longitude",
                            -1));
                    searchAddress(latLonPoint);
                    // A passed-in point is only displayed: the confirm button is hidden, so this
                    // path returns no result through it.
                    confirmButton.setVisibility(View.GONE);
                }
            }

            // Markers are added only while aMap is unset; both use the centre anchor (0.5, 0.5),
            // with hue 240 for the first and hue 0 for centerMarker.
            if (aMap == null) {
                aMap = mapView.getMap();
                aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory
                                .defaultMarker(240f)));
                centerMarker = aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f).icon(
                                BitmapDescriptorFactory.defaultMarker(0f)));
            }
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {

        super.onResume();
        mapView.onResume();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mapView.onSaveInstanceState(outState);

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Only the "from" path creates the proxy; removing updates before destroy stops further
        // fixes, and nulling the field prevents a second release.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destroy();
            locationManager = null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // The spinner closes whatever the result; rCode 0 is success, 27 is shown as a network
        // error, and any other code is only logged.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                address = result.getRegeocodeAddress().getFormatAddress()
                        + "附近";
                // Centres on latLonPoint at zoom 15 and moves centerMarker to the same point.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        ChatUtils.convertToLatLng(latLonPoint), 15));
                centerMarker.setPosition(ChatUtils.convertToLatLng(latLonPoint));
                showToast(address);
            } else {
                showToast(getString(R.string.address_error_tip));
            }
        } else if (rCode == 27) {
            showToast(getString(R.string.network_error));
        } else {
            Log.e("e", "错误码为: " + rCode);
        }

    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 means a usable fix; it is stored for the confirm button and
        // reverse-geocoded, so each new fix starts another search and shows the spinner again.
        if (amapLocation != null
                && amapLocation.getAMapException().getErrorCode() == 0) {
            latitude = amapLocation.getLatitude();
            longitude = amapLocation.getLongitude();
            latLonPoint = new LatLonPoint(latitude, longitude);
            searchAddress(latLonPoint);
        } else {
            showToast("定位失败，请检查网络状态......");
        }

    }


}
