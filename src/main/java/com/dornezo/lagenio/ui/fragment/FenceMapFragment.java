package com.dornezo.lagenio.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.FenceBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.LocationModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.PermissionUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Adds (addFence) or edits (updateFence) one safety zone: a circle whose centre is picked on the
 * map, at the phone's or the watch's position, and whose radius comes from the slider. Arguments
 * "title", "model" (the FenceBean being edited, null for a new one) and "list" (the JSON of the
 * zones FenceFragment lists); answers FenceFragment's request 1015 with RESULT_OK.
 */
@Page(name = "FenceMap", params = {"title", "model", "list"})
public class FenceMapFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnCameraMoveListener,
        SeekBar.OnSeekBarChangeListener {

    private static final int MIN_RADIUS = 200;
    private static final int RADIUS_STEP = 100;
    private static final int INPUT_NAME = 1;

    @BindView(R.id.sbRadius)
    SeekBar mSbRadius;
    @BindView(R.id.tvRadius)
    TextView mTvRadius;
    @BindView(R.id.scaleView)
    MapScaleView mScaleView;

    private FenceBean fence;
    private GoogleMap googleMap;
    private LatLng center;
    private Marker centerMarker;
    private Circle circle;
    private FusedLocationProviderClient locationClient;

    private final String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult != null && locationResult.getLastLocation() != null) {
                moveCenter(new LatLng(locationResult.getLastLocation().getLatitude(), locationResult.getLastLocation().getLongitude()));
            }
        }
    };

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        Bundle args = getArguments();
        String title = args == null ? null : args.getString("title");
        titleBar.s(TextUtils.isEmpty(title) ? getString(R.string.fence) : title);
        titleBar.addAction(new TitleBar.TextAction(getString(R.string.save)) {
            @Override
            public void performAction(View view) {
                if (center == null) {
                    XToastUtils.toast(R.string.wifi_correct_latlng_error);
                    return;
                }
                String name = fence == null ? "" : fence.getFenceName();
                dialog = DialogUtils.showInputDialog(getContext(), dialog, getString(R.string.fence), null, getString(R.string.fence),
                        name, InputType.TYPE_CLASS_TEXT, 20, 1, getString(R.string.confirm), getString(R.string.cancel), INPUT_NAME, handler);
            }
        });
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fence_map;
    }

    @Override
    protected void initViews() {
        Bundle args = getArguments();
        fence = args == null ? null : (FenceBean) args.getParcelable("model");
        mSbRadius.setMax(18);
        int radius = fence == null ? 500 : fence.getRadius();
        mSbRadius.setProgress(Math.max(0, (radius - MIN_RADIUS) / RADIUS_STEP));
        mSbRadius.setOnSeekBarChangeListener(this);
        showRadius();
        if (fence != null) {
            center = LocationFragment.toLatLng(fence.getLat(), fence.getLng());
        }
        if (center == null) {
            center = getDeviceLatLng();
        }
        locationClient = LocationServices.getFusedLocationProviderClient(activity);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.googleMapContainer);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        googleMap = null;
        super.onDestroy();
    }

    private int getRadius() {
        return MIN_RADIUS + mSbRadius.getProgress() * RADIUS_STEP;
    }

    private void showRadius() {
        mTvRadius.setText(String.format(Locale.US, "%d%s", getRadius(), getString(R.string.metre)));
        if (circle != null) {
            circle.setRadius(getRadius());
        }
    }

    /** The watch's last stored position, or null. */
    private LatLng getDeviceLatLng() {
        LocationModel location = getStoredLocation();
        return location == null ? null : LocationFragment.toLatLng(location.getLat(), location.getLng());
    }

    private void moveCenter(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        center = latLng;
        if (googleMap == null) {
            return;
        }
        if (centerMarker == null) {
            centerMarker = googleMap.addMarker(new MarkerOptions().position(latLng).title(""));
            circle = googleMap.addCircle(new CircleOptions().center(latLng).radius(getRadius())
                    .strokeColor(Color.BLUE).fillColor(0x220000FF).strokeWidth(2f));
        } else {
            centerMarker.setPosition(latLng);
            circle.setCenter(latLng);
        }
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    @SuppressLint("MissingPermission")
    private void requestPhoneLocation() {
        PermissionUtils.requestPermissionsIfNeeded(activity, permissions, 1004, new PermissionUtils.PermissionRequestSuccessCallBack() {
            @Override
            public void onPermissionGranted() {
                LocationRequest request = new LocationRequest();
                request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                request.setNumUpdates(1);
                locationClient.requestLocationUpdates(request, locationCallback, null);
            }
        });
    }

    @OnClick({R.id.clZoomIn, R.id.clZoomOut, R.id.ibMobile, R.id.ibDevice})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clZoomIn:
                if (googleMap != null) googleMap.moveCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.clZoomOut:
                if (googleMap != null) googleMap.moveCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.ibMobile:
                requestPhoneLocation();
                break;
            case R.id.ibDevice: {
                LatLng device = getDeviceLatLng();
                if (device == null) {
                    XToastUtils.toast(R.string.no_device_gps_prompt);
                } else {
                    moveCenter(device);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setOnCameraMoveListener(this);
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                moveCenter(latLng);
            }
        });
        if (center != null) {
            moveCenter(center);
        } else {
            requestPhoneLocation();
        }
        onCameraMove();
    }

    @Override
    public void onCameraMove() {
        if (googleMap != null) {
            mScaleView.update(googleMap.getCameraPosition().zoom, googleMap.getCameraPosition().target.latitude);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        showRadius();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void saveFence(String name) {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user == null || device == null) {
            return;
        }
        String lat = String.format(Locale.US, "%.6f", center.latitude);
        String lng = String.format(Locale.US, "%.6f", center.longitude);
        if (fence == null) {
            // A new zone alerts on entering and leaving and is switched on.
            CWRequestUtils.getInstance().addFence(MainApplication.getAppContext(), user.getToken(), device.getImei(), device.getD_id(),
                    name, lat, lng, getRadius(), 1, 1, 1, handler);
        } else {
            CWRequestUtils.getInstance().updateFence(MainApplication.getAppContext(), user.getToken(), device.getImei(), device.getD_id(),
                    fence.getId(), name, lat, lng, getRadius(), fence.getEntry(), fence.getExit(), fence.getEnable(), handler);
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    case DialogUtils.WHAT_INPUT:
                        if (msg.arg1 == INPUT_NAME && !TextUtils.isEmpty((String) msg.obj)) {
                            saveFence(((String) msg.obj).trim());
                        }
                        break;
                    case 17:
                    case 19: {
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                            break;
                        }
                        RequestResultBean resultBean = (RequestResultBean) msg.obj;
                        if (resultBean.getCode() == 0 || resultBean.getCode() == 4) {
                            XToastUtils.toast(resultBean.getCode() == 4 ? R.string.wait_online_update_prompt : R.string.send_success_prompt);
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", msg.what);
                            intent.putExtras(bundle);
                            setFragmentResult(Activity.RESULT_OK, intent);
                            popToBack();
                        } else if (resultBean.getCode() == 1) {
                            XToastUtils.toast(R.string.send_error_prompt);
                        } else {
                            RequestToastUtils.showRequestResultToast(resultBean.getCode());
                        }
                        break;
                    }
                }
            } catch (Exception e) {
            }
            return false;
        }
    });
}
