/*
 * Lets the user pick a point on a map and return it to the previous page as "lat-lon" text.
 * initViews reads contentArg, which initArgs fills through XRouter injection, and the stored
 * device position, then starts loading the map. onMapReady places the marker on the selection, on
 * the device point, or on a one-shot location fix requested after a Play services check and a
 * permission check. Map taps, the device button and fixes all go through moveMarkerTo, which keeps
 * selectedLatLng and the single marker in step. The title-bar save action converts the selection
 * back and sets the fragment result.
 */
package com.dornezo.lagenio.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.GpsBean;
import com.dornezo.lagenio.dbflow.LocationModel;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.MapUtils;
import com.dornezo.lagenio.utils.PermissionUtils;
import com.dornezo.lagenio.utils.PositionUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.lang.annotation.Annotation;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The page takes one parameter, "content", which holds the starting point as "lat-lon".
 */
@Page(name = "WifiSelectMap",params = {"content"})
public class WifiSelectMapFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener {

    // Incoming "lat-lon" text; null, empty or "0-0" means there is no starting selection.
    @AutoWired
    String contentArg;

    @BindView(R.id.scaleView)
    MapScaleView mScaleView;

    // Both location permissions are requested together under request code 1004 before any fix is
    // asked for.
    protected String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    private UiSettings uiSettings;
    private GoogleMap googleMap;
    private LocationRequest locationRequest;
    private FusedLocationProviderClient fusedLocationClient;
    // Set when the next location fix should move the marker; the callback clears it after every
    // result, so each request moves the marker at most once.
    private boolean locateOnNextFix;
    // Stored device position, already shifted for display when isOutOfChina is false; null when
    // nothing is stored.
    private LatLng deviceLatLng;
    // Current selection in display coordinates; the save action writes this value back.
    private LatLng selectedLatLng;
    // The only marker on the map; it is created on the first moveMarkerTo call and moved after
    // that.
    private Marker selectedMarker;

    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);

            // Only the first location in a non-empty result is used, and only while
            // locateOnNextFix is set.
            if (locationResult != null && locateOnNextFix) {
                if (locationResult.getLocations().size() > 0) {
                    LatLng fixLatLng = new LatLng(locationResult.getLocations().get(0).getLatitude(), locationResult.getLocations().get(0).getLongitude());
                    GpsBean tmp;
                    // When isOutOfChina is false, the fix is shifted with applyOffset so it lines
                    // up with the other displayed points.
                    if (!PositionUtils.isOutOfChina(fixLatLng.latitude,fixLatLng.longitude)){
                        tmp = PositionUtils.applyOffset(fixLatLng.latitude, fixLatLng.longitude);
                        selectedLatLng = new LatLng(tmp.getWgLat(),tmp.getWgLon());
                    }else {
                        selectedLatLng = fixLatLng;
                    }

                    moveMarkerTo(selectedLatLng);
                }
            }
            // Cleared even for empty or ignored results, so a later fix cannot move the marker
            // unless a new request sets the flag.
            locateOnNextFix = false;

        }
    };

    // Starts a one-shot fix. It returns without doing anything when there is no activity or Play
    // services are unavailable; otherwise it asks for the permissions and then subscribes
    // locationCallback with the request built in createLocationRequest.
    private void requestLocationWithPermission() {
        if (activity == null)
            return;

        Activity host = activity;
        int status = GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(host);
        if (status != ConnectionResult.SUCCESS)
            return;

        // If permission is granted through a dialog, onRequestPermissionsResult with code 1004
        // calls this method again so the update request goes out.
        PermissionUtils.requestPermissionsIfNeeded(WifiSelectMapFragment.this.activity, permissions, 1004, new PermissionUtils.PermissionRequestSuccessCallBack() {
            @SuppressLint("MissingPermission")
            @Override
            public void onPermissionGranted() {
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            }
        });
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.s(getString(R.string.wifi_correct_location));

        // The save action shows a toast and stays on the page when nothing is selected. Otherwise
        // it returns the selection as two six-decimal numbers joined by "-", formatted with
        // Locale.US so the decimal separator is a dot, and then pops back.
        titleBar.addAction(new TitleBar.TextAction(getString(R.string.save)) {
            @Override
            public void performAction(View view) {
                if (selectedLatLng == null){
                    XToastUtils.toast(R.string.wifi_correct_latlng_error);
                    return;
                }

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Points for which isOutOfChina is false are converted with gcj02ToWgs84, the
                // reverse direction of the applyOffset shift made on load. Example: the outside
                // point (-33.8, 151.2) is saved as "-33.800000-151.200000", and initViews can
                // split that back into both numbers.
                if (!PositionUtils.isOutOfChina(selectedLatLng.latitude,selectedLatLng.longitude)){
                    GpsBean tmp = PositionUtils.gcj02ToWgs84(selectedLatLng.latitude,selectedLatLng.longitude);
                    bundle.putString("content", String.format(Locale.US, "%.6f",tmp.getWgLat()) + "-" + String.format(Locale.US, "%.6f",tmp.getWgLon()));
                }else {
                    bundle.putString("content", String.format(Locale.US, "%.6f",selectedLatLng.latitude) + "-" + String.format(Locale.US, "%.6f",selectedLatLng.longitude));
                }
                intent.putExtras(bundle);
                WifiSelectMapFragment.this.setFragmentResult(Activity.RESULT_OK,intent);
                WifiSelectMapFragment.this.popToBack();
            }
        });

        return titleBar;
    }

    /**
     *
     * 取消位置更新
     */
    private void stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public void onDestroy() {
        //取消更新location
        stopLocationUpdates();
        // With the map reference cleared, moveMarkerTo and the zoom and mobile buttons do nothing
        // after destruction.
        googleMap = null;
        super.onDestroy();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wifi_correct;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.googleMap = map; // We will need this reference later
        // Zoom is set to 15 once here; moveMarkerTo later only pans, so it keeps whatever zoom the
        // user has chosen.
        this.googleMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
        this.googleMap.setIndoorEnabled(true);
        this.googleMap.setBuildingsEnabled(true);
        this.googleMap.setTrafficEnabled(true);

        uiSettings = this.googleMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setIndoorLevelPickerEnabled(true);
        uiSettings.setMapToolbarEnabled(false);//地图工具栏
        // A tap makes the tapped point the new selection.
        this.googleMap.setOnMapClickListener(mapClickListener);

        this.googleMap.setOnCameraMoveListener(this);
        this.googleMap.setOnCameraIdleListener(this);

        // The scale bar is refreshed from zoom and centre latitude here and in both camera
        // listeners, because ground distance per pixel depends on both.
        mScaleView.update(googleMap.getCameraPosition().zoom, googleMap.getCameraPosition().target.latitude);

        // With no selection and no device point, the marker waits for a one-shot fix; otherwise
        // the selection takes priority over the device point.
        if (selectedLatLng == null && deviceLatLng == null){
            locateOnNextFix = true;
            requestLocationWithPermission();
        }else{
            if (selectedLatLng == null)
                moveMarkerTo(deviceLatLng);
            else
                moveMarkerTo(selectedLatLng);
        }
    }

    private GoogleMap.OnMapClickListener mapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng point) {
            moveMarkerTo(point);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1004, the one requestLocationWithPermission uses, is handled; a grant re-runs
        // that method, and a denial only shows a toast.
        if (requestCode == 1004) {
            if (PermissionUtils.isGranted(grantResults)) {
                requestLocationWithPermission();
            }
            else{
                XToastUtils.toast(R.string.no_location_permission_prompt);
            }
        }
    }

    // Ignores null points and calls made while the map is not ready, in which case selectedLatLng
    // is also left unchanged. Otherwise it creates the marker once or moves it, records the point
    // as the selection, and centres the camera on it without changing zoom.
    private void moveMarkerTo(LatLng latLng){
        if (latLng == null || googleMap == null)
            return;

        if (selectedMarker == null){
            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .draggable(false).
                            title("").
                            snippet("");
            options.flat(true);
            selectedMarker = googleMap.addMarker(options);
        }else
            selectedMarker.setPosition(latLng);

        selectedLatLng = latLng;
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    @Override
    protected void initViews() {

        if (!TextUtils.isEmpty(contentArg) && !contentArg.equals("0-0")){
            // Only a "-" that follows a digit separates the values, so the minus sign of a
            // negative value, for example "-33.8--151.2", stays with its number.
            String []tmp = contentArg.split("(?<=\\d)-");
            // With fewer than two parts, or numbers that fail to parse (caught below),
            // selectedLatLng keeps its previous value; any parts after the second are ignored.
            if (tmp != null && tmp.length > 1){
                try{
                    LatLng selectLatLng = new LatLng(Double.parseDouble(tmp[0]), Double.parseDouble(tmp[1]));
                    // Incoming text is unshifted, so points for which isOutOfChina is false get
                    // the same applyOffset shift as live fixes before they are shown.
                    if (!PositionUtils.isOutOfChina(selectLatLng.latitude,selectLatLng.longitude)){
                        GpsBean positionGps = PositionUtils.applyOffset(selectLatLng.latitude, selectLatLng.longitude);
                        this.selectedLatLng = new LatLng(positionGps.getWgLat(),positionGps.getWgLon());
                    }else {
                        this.selectedLatLng = selectLatLng;
                    }

                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
        }else {
            this.selectedLatLng = null;
        }

        // The watch's last stored position, shown like the other points (offset inside the region).
        LocationModel location = getStoredLocation();
        deviceLatLng = location == null ? null : LocationFragment.toLatLng(location.getLat(), location.getLng());
        if (deviceLatLng != null && !PositionUtils.isOutOfChina(deviceLatLng.latitude, deviceLatLng.longitude)) {
            GpsBean deviceGps = PositionUtils.applyOffset(deviceLatLng.latitude, deviceLatLng.longitude);
            deviceLatLng = new LatLng(deviceGps.getWgLat(), deviceGps.getWgLon());
        }

        // The map view replaces the empty view, and both locate buttons are shown before the map
        // has loaded.
        findViewById(R.id.empty_view).setVisibility(View.GONE);
        findViewById(R.id.map_view).setVisibility(View.VISIBLE);
        initMapFragment();
        // This must run before any fix is requested, because requestLocationWithPermission and
        // stopLocationUpdates use the locationRequest and fusedLocationClient set here.
        createLocationRequest();
        findViewById(R.id.ibMobile).setVisibility(View.VISIBLE);
        findViewById(R.id.ibDevice).setVisibility(View.VISIBLE);
    }

    // Builds a high-accuracy request that ends after one update; the interval values are in
    // milliseconds, and 300000 is five minutes.
    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(300000);
        locationRequest.setMaxWaitTime(300000);
        locationRequest.setFastestInterval(300000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setNumUpdates(1);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        SettingsClient client = LocationServices.getSettingsClient(activity);
        client.checkLocationSettings(builder.build());

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
    }

    private void initMapFragment(){
        // The map fragment is looked up among the child fragments; if it is absent, onMapReady
        // never runs and no marker is shown.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.googleMapContainer);
        if (mapFragment != null)
            mapFragment.getMapAsync(this);
    }

    @Override
    public void onCameraIdle() {
        mScaleView.update(googleMap.getCameraPosition().zoom, googleMap.getCameraPosition().target.latitude);
    }

    @Override
    public void onCameraMove() {
        mScaleView.update(googleMap.getCameraPosition().zoom, googleMap.getCameraPosition().target.latitude);
    }

    //------------------------------------View click aspect ---------------------------------//
    private static JoinPoint.StaticPart clickPointStaticPart;
    // The SingleClick annotation of onClick, read by reflection on the first click and cached here
    // for later clicks.
    private static Annotation cachedClickAnnotation;

    static {
        initJoinPointFactory();
    }

    private static void initJoinPointFactory() {
        Factory factory = new Factory("WifiSelectMapFragment.java", WifiSelectMapFragment.class);
        clickPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dornezo.lagenio.ui.fragment.WifiSelectMapFragment", "android.view.View", "v", "", "void"), 169);
    }

    // Does the click work once the single-click aspect lets the call through. The zoom controls
    // step the zoom by one level, the mobile button requests a fresh fix that will move the
    // marker, and the device button moves the marker to the stored device point or shows a toast
    // when there is none.
    static final void handleControlClick(WifiSelectMapFragment host, View view, JoinPoint proceedingJoinPoint) {
        switch (view.getId()) {
            case R.id.clZoomIn:
                if (host.googleMap != null)
                    host.googleMap.moveCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.clZoomOut:
                if (host.googleMap != null)
                    host.googleMap.moveCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.ibMobile:
                if (host.googleMap != null){
                    host.locateOnNextFix = true;
                    host.requestLocationWithPermission();
                }
                break;
            case R.id.ibDevice:
                if (host.deviceLatLng != null){
                    host.moveMarkerTo(host.deviceLatLng);
                }else{
                    XToastUtils.toast(R.string.no_device_gps_prompt);
                }
                break;
            default:
                break;
        }
    }

    // Routes the click through the single-click aspect, which then calls handleControlClick
    @OnClick({R.id.clZoomIn, R.id.clZoomOut, R.id.ibMobile, R.id.ibDevice})
    @SingleClick
    public void onClick(View view) {
        // The closure carries this, the view and the join point, in the order
        // WifiSelectMapFragment$AjcClosure1.run reads them, so the aspect can proceed into
        // handleControlClick.
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPointStaticPart, this, this, view);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new WifiSelectMapFragment$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = cachedClickAnnotation;
            if (annotation == null) {
                annotation = WifiSelectMapFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                cachedClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any throwable from the aspect or the handler, checked ones included, propagates
            // unchanged.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
    //------------------------------------View click aspect---------------------------------//

    //-------------------------------------injectRouteParams-----------------------------------//
    @Override
    protected void initArgs() {
        // Fills contentArg from the page arguments through the injector.
        XRouter.getInstance().inject(this);
    }

}
