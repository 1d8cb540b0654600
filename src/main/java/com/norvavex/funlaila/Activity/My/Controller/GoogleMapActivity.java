/*
 * Lets the user pick a place on a map and hands it back to the calling screen as the result extras
 * address, street, lat and lng. Once location permission is granted, the map fragment loads. From
 * then on, each location fix, map tap or typed search becomes a "lat,lng" string that the
 * presenter sends as two queries. The first query's reply places the marker and fills the name and
 * vicinity lines; the second's reply fills the nearby list. Choosing a nearby row or the
 * current-place block sets RESULT_OK and finishes, while the back button finishes without calling
 * setResult.
 */
package com.norvavex.funlaila.Activity.My.Controller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norvavex.funlaila.Activity.My.Adapter.MapAddressAdapter;
import com.norvavex.funlaila.Activity.My.Model.MapNearbyModel;
import com.norvavex.funlaila.Activity.My.Model.MapsLangModel;
import com.norvavex.funlaila.Activity.My.Model.MapsModel;
import com.norvavex.funlaila.Activity.My.Presenter.GoogleMapPresenter;
import com.norvavex.funlaila.Activity.My.View.GoogleMapView;
import com.norvavex.funlaila.Api.MapFixUtil;
import com.norvavex.funlaila.Base.MvpAC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

/**
 * RuntimePermissions pairs this class with GoogleMapActivityPermissionsDispatcher, which calls
 * requestLocationPermission and LocationPermissionAskAgain from outside; that is why those two
 * methods are package-private rather than private.
 */
@RuntimePermissions
public class GoogleMapActivity extends MvpAC<GoogleMapPresenter> implements GoogleMapView, OnMapReadyCallback, GoogleMap.OnMapClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_input_address)
    EditText etInputAddress;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_vicinity)
    TextView tvVicinity;
    @BindView(R.id.lv_address)
    LinearLayout lv_address;

    /**
     * Null until onMapReady. The location listener and the tap listener are only registered there,
     * and geocode replies only follow their queries, so every later use finds it set.
     */
    private GoogleMap mMap;
    private UiSettings mUiSettings;
    private LatLng mCurrentPosition;
    /**
     * Starts empty and is handed to the adapter. Later replies replace this reference instead of
     * filling it, so new rows reach the adapter only through updateData.
     */
    private List<MapNearbyModel.ResultsBean> mapNearByList = new ArrayList<>();
    private MapAddressAdapter mAdapter;
    /**
     * Coordinates of the place shown in the name and vicinity block, kept as text; both are null
     * until the first non-empty geocode reply.
     */
    private String mLat;
    private String mLng;

    @Override
    protected GoogleMapPresenter createPresenter() {
        return new GoogleMapPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(getResources().getString(R.string.confirm_address));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MapAddressAdapter(GoogleMapActivity.this, mapNearByList);
        recyclerView.setAdapter(mAdapter);

        // If both location permissions are already held, the map loads at once. Otherwise the
        // system prompt appears and the map loads only if onRequestPermissionsResult reports a
        // grant.
        GoogleMapActivityPermissionsDispatcher.requestLocationPermissionWithPermissionCheck(this);

        // A nearby row returns its own address, street and coordinates, using the same extra keys
        // as the lv_address click, so the caller reads both cases alike.
        mAdapter.setOnItemClickListener(new MapAddressAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(String address, String street, String lat, String lng) {
                Intent data = new Intent();
                data.putExtra("address", address);
                data.putExtra("street", street);
                data.putExtra("lat", lat);
                data.putExtra("lng", lng);
                GoogleMapActivity.this.setResult(RESULT_OK, data);
                ActivityUtil.getInstance().finishThisActivity(GoogleMapActivity.this);
            }
        });

    }

    @OnClick({R.id.FL_Back, R.id.tv_cancel, R.id.lv_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.FL_Back:
                ActivityUtil.getInstance().finishThisActivity(this);
                break;
            // Cancel undoes the touch on the search field: it empties the text, shows the map
            // again, hides itself and drops focus.
            case R.id.tv_cancel:
                etInputAddress.setText("");
                findViewById(R.id.map).setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.GONE);
                etInputAddress.clearFocus();
                break;
            // Returns whatever the name and vicinity lines currently show. If no geocode reply has
            // arrived yet, lat and lng go back as null.
            case R.id.lv_address:
                Intent data = new Intent();
                data.putExtra("address", tvName.getText().toString());
                data.putExtra("street", tvVicinity.getText().toString());
                data.putExtra("lat", mLat);
                data.putExtra("lng", mLng);
                GoogleMapActivity.this.setResult(RESULT_OK, data);
                ActivityUtil.getInstance().finishThisActivity(this);
                break;
        }
    }

    /**
     * Registered in onMapReady. Each fix recentres the map at zoom 15 and reruns both queries, so
     * the shown place and the nearby list follow the user.
     */
    LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The raw fix is passed through MapFixUtil.transform, and the returned array is read
            // as latitude at index 0 and longitude at index 1. Both the raw and the converted pair
            // are logged for comparison.
            double[] latlon = MapFixUtil.transform(location.getLatitude(), location.getLongitude());

            double longitude = latlon[1];
            double latitude = latlon[0];
            Log.e("onLocationChanged: ", location.getLatitude() + "," + location.getLongitude());
            Log.e("onLocationChanged: ", latitude + "," + longitude);
            mCurrentPosition = new LatLng(latitude, longitude);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mCurrentPosition, 15));//移動鏡頭
            // Both queries take the point as one "lat,lng" string; for example, 25.03 and 121.56
            // become "25.03,121.56".
            mvpPresenter.HttpGetGoogleMapData(GoogleMapActivity.this, latitude + "," + longitude);
            mvpPresenter.HttpGetGoogleNearbysearchData(GoogleMapActivity.this, latitude + "," + longitude);

            // Touching the search field hides the map and shows the cancel button. Returning false
            // leaves the event unconsumed, so the EditText still takes focus and opens the
            // keyboard.
            etInputAddress.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    findViewById(R.id.map).setVisibility(View.GONE);
                    tv_cancel.setVisibility(View.VISIBLE);
                    return false;
                }
            });
            etInputAddress.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Each edit that leaves non-blank text sends the trimmed text as a search.
                    // Empty or whitespace-only text sends nothing, including the empty text that
                    // cancel sets.
                    if (etInputAddress.getText().toString().trim().length() > 0) {
                        mvpPresenter.httpGetGoogleLangReq(GoogleMapActivity.this, etInputAddress.getText().toString().trim());
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Reads result 0 for the marker, coordinates and name, and result 1 (result 0 when it is the
     * only one) for the vicinity line; an empty response, e.g. for a tap on the sea, changes nothing.
     */
    @Override
    public void onHttpGetGoogleSuccess(MapsModel mapsModel) {
        if (mapsModel.getResults().isEmpty()) return;
        MapsModel.ResultsBean.GeometryBean.LocationBean location = mapsModel.getResults().get(0).getGeometry().getLocation();
        // Kept so the lv_address click can return the coordinates of the place currently shown,
        // as strings like the nearby rows return them.
        mLat = String.valueOf(location.getLat());
        mLng = String.valueOf(location.getLng());
        LatLng position = new LatLng(location.getLat(), location.getLng());
        // Clearing first leaves only the marker for this reply on the map.
        mMap.clear();
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
        mMap.addMarker(new MarkerOptions().position(position).title(mapsModel.getResults().get(0).getAddress_components().get(0).getLong_name()));

        tvName.setText(mapsModel.getResults().get(0).getAddress_components().get(0).getLong_name());
        tvVicinity.setText(mapsModel.getResults().get(mapsModel.getResults().size() > 1 ? 1 : 0).getFormatted_address());
    }

    @Override
    public void onHttpGetGoogleFailed(String erroMessage) {

    }

    @Override
    public void onHttpGetGoogleNearBySuccess(MapNearbyModel mapNearByModel) {
        // The reply's list replaces the current rows outright rather than being appended to them.
        mapNearByList = mapNearByModel.getResults();
        mAdapter.updateData(mapNearByList);
    }

    @Override
    public void onHttpGetGoogleLangSuccess(MapsLangModel mapsLangModel) {
        // Only the first match of the typed text is used; its coordinates then go through the same
        // two queries as a map tap. Text that matches nothing changes nothing.
        if (mapsLangModel.getResults().isEmpty()) return;
        double lat = mapsLangModel.getResults().get(0).getGeometry().getLocation().getLat();
        double lng = mapsLangModel.getResults().get(0).getGeometry().getLocation().getLng();
        mvpPresenter.HttpGetGoogleMapData(GoogleMapActivity.this, lat + "," + lng);
        mvpPresenter.HttpGetGoogleNearbysearchData(GoogleMapActivity.this, lat + "," + lng);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Like a location fix, a tap sends the tapped point to both queries. The marker and the
        // text lines change only when the geocode reply arrives, and an empty reply leaves them as
        // they were.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        mvpPresenter.HttpGetGoogleMapData(GoogleMapActivity.this, latLng.latitude + "," + latLng.longitude);
        mvpPresenter.HttpGetGoogleNearbysearchData(GoogleMapActivity.this, latLng.latitude + "," + latLng.longitude);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Without either location permission, the map stays bare: no location layer, no tap
        // listener and no updates. setMyLocationEnabled and requestLocationUpdates throw
        // SecurityException without permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mUiSettings = mMap.getUiSettings();
        mMap.setMyLocationEnabled(true);//顯示目前位置
        mMap.setOnMapClickListener(this);//地圖點選監聽
        mUiSettings.setZoomControlsEnabled(true);//顯示放大縮小按鈕

        //Location 相關服務管理員
        LocationManager locMag = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The network provider is used when enabled; otherwise GPS is requested whether or not it
        // is switched on. The request asks for a 5000 ms minimum time and a 10 m minimum distance
        // between updates.
        if (locMag.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locMag.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, mLocationListener);
        } else {
            locMag.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, mLocationListener);
        }
    }

    /**
     * Location updates end with the screen, so a closed map no longer tracks the user.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mLocationListener);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_google_map);
    }

    /**
     * Runs only once both permissions are granted, either straight from onCreate or after the
     * prompt. getMapAsync then leads to onMapReady on this activity.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void requestLocationPermission() {
        Log.e("LocationPermission: ", getResources().getString(R.string.Successful_opening_location));
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to the dispatcher, which either loads the map or, on a permanent
        // denial, shows the settings dialog.
        GoogleMapActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached when location was denied and the system will show no more rationale. The dialog
     * cannot be dismissed by back or an outside touch, and its positive button opens this app's
     * details page in system settings so the user can grant location there.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void LocationPermissionAskAgain() {
        new AlertDialog.Builder(this)
                .setPositiveButton(getResources().getString(R.string.to_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog. Nothing in this screen asks for
                        // permission again, so the map stays unloaded until the activity is
                        // created anew.
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(getResources().getString(R.string.need_privileges)).show();
    }

}
