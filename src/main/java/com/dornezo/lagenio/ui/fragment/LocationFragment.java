package com.dornezo.lagenio.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dbflow5.config.FlowManager;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceInfoModel;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.LocationModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.ImageLoadUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 首页-定位: the watch's last position on the map with its battery, location type, address and
 * time. The last fix is kept as a LocationModel row per imei and user; refresh asks the watch to
 * locate (getDeviceLocation) and then reads the last position again (getLastLocation).
 */
@Page(name = "Location")
public class LocationFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener {

    /** Wait after asking the watch to locate before reading its position again. */
    private static final long RELOAD_DELAY = 15000;

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.ivElectric)
    ImageView mIvElectric;
    @BindView(R.id.tvInfoTitle)
    TextView mTvInfoTitle;
    @BindView(R.id.ivLocationType)
    ImageView mIvLocationType;
    @BindView(R.id.tvLocationInfo)
    TextView mTvLocationInfo;
    @BindView(R.id.ivPortrait)
    ImageView mIvPortrait;
    @BindView(R.id.clRefresh)
    View mClRefresh;
    @BindView(R.id.tvRefresh)
    TextView mTvRefresh;
    @BindView(R.id.scaleView)
    MapScaleView mScaleView;
    @BindView(R.id.clNavi)
    ConstraintLayout clNavi;
    @BindView(R.id.ivRefresh)
    AppCompatImageView ivRefresh;

    private GoogleMap googleMap;
    private Marker deviceMarker;

    @Override
    protected TitleBar initTitleBar() {
        mTitleBar.p(R.string.location);
        mTitleBar.o(0);
        mTitleBar.q(mTitleBar.getCenterText().getTextSize());
        mTitleBar.getLeftText().getPaint().setFakeBoldText(true);
        return mTitleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_location;
    }

    @Override
    protected void initViews() {
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.googleMapContainer);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
        refreshLocation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        googleMap = null;
        super.onDestroy();
    }

    /** 101 follows a device switch. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostMessage(PostMessage message) {
        if (message.getType() == 101) {
            deviceMarker = null;
            if (googleMap != null) {
                googleMap.clear();
            }
            refreshLocation();
        }
    }

    /** Shows the stored position at once and asks the server for the watch's last one. */
    public void refreshLocation() {
        if (mTvLocationInfo == null) {
            return;
        }
        showLocation(getStoredLocation());
        requestLastLocation();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setOnCameraMoveListener(this);
        googleMap.setOnCameraIdleListener(this);
        showLocation(getStoredLocation());
        updateScale();
    }

    @Override
    public void onCameraMove() {
        updateScale();
    }

    @Override
    public void onCameraIdle() {
        updateScale();
    }

    private void updateScale() {
        if (googleMap != null && mScaleView != null) {
            mScaleView.update(googleMap.getCameraPosition().zoom, googleMap.getCameraPosition().target.latitude);
        }
    }

    private String getDeviceName() {
        DeviceInfoModel info = getDeviceInfoModel();
        if (info != null && !TextUtils.isEmpty(info.getNickname())) {
            return info.getNickname();
        }
        DeviceModel device = getCurrentDevice();
        return device != null && !TextUtils.isEmpty(device.getName()) ? device.getName() : getString(R.string.baby);
    }

    /** Location types as the watch reports them: 1 GPS, 2 Wi-Fi, anything else base stations. */
    private String getLocationTypeText(int type) {
        if (type == 1) return getString(R.string.location_type_gps);
        if (type == 2) return getString(R.string.location_type_wifi);
        return getString(R.string.location_type_lbs);
    }

    private void showLocation(LocationModel location) {
        if (mTvInfoTitle == null) {
            return;
        }
        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
        int portrait = (deviceType == 0 || deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 7)
                ? R.mipmap.ic_device_portrait : R.mipmap.ic_name_type_tenth;
        DeviceInfoModel info = getDeviceInfoModel();
        ImageLoadUtils.loadImageWithDeviceType(getContext(), info == null ? null : info.getHead(), portrait, mIvPortrait);
        if (location == null) {
            mTvInfoTitle.setText(getDeviceName());
            mIvElectric.setVisibility(View.GONE);
            mIvLocationType.setVisibility(View.GONE);
            mTvLocationInfo.setText(R.string.no_device_gps_prompt);
            return;
        }
        mTvInfoTitle.setText(String.format(Locale.US, "%s  %d%%", getDeviceName(), location.getElectricity()));
        mIvElectric.setVisibility(View.VISIBLE);
        mIvLocationType.setVisibility(location.getLocationType() == 2 ? View.VISIBLE : View.GONE);
        String address = TextUtils.isEmpty(location.getDesc())
                ? String.format("%s, %s", location.getLat(), location.getLng()) : location.getDesc();
        String time = location.getUploadtime() <= 0 ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(location.getUploadtime()));
        mTvLocationInfo.setText(String.format("%s  %s\n%s", getLocationTypeText(location.getLocationType()), address, time));

        LatLng latLng = toLatLng(location.getLat(), location.getLng());
        if (googleMap != null && latLng != null) {
            if (deviceMarker == null) {
                deviceMarker = googleMap.addMarker(new MarkerOptions().position(latLng).title(getDeviceName()).snippet(address));
            } else {
                deviceMarker.setPosition(latLng);
                deviceMarker.setTitle(getDeviceName());
                deviceMarker.setSnippet(address);
            }
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            updateScale();
        }
    }

    static LatLng toLatLng(String lat, String lng) {
        try {
            double la = Double.parseDouble(lat);
            double lo = Double.parseDouble(lng);
            return la == 0 && lo == 0 ? null : new LatLng(la, lo);
        } catch (Exception e) {
            return null;
        }
    }

    private void requestLastLocation() {
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().getLastLocation(getContext(), user.getToken(), device.getImei(), device.getD_id(), handler);
        }
    }


    private void askDeviceLocation(String host) {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            mClRefresh.setEnabled(false);
            CWRequestUtils.getInstance().getDeviceLocation(getContext(), host, user.getToken(), device.getImei(), handler);
        }
    }

    @OnClick({R.id.clRefresh, R.id.clNavi, R.id.clSwitch, R.id.clMore, R.id.clZoomIn, R.id.clZoomOut})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clRefresh:
                askDeviceLocation(getDeviceIp());
                break;
            case R.id.clNavi:
                openPage(NaviFragment.class);
                break;
            case R.id.clSwitch: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                bundle.putString("title", getString(R.string.change_device_title));
                openPageWithBundle(CustomSelectorFragment.class, bundle);
                break;
            }
            case R.id.clMore:
                openPage(LocationSettingsFragment.class);
                break;
            case R.id.clZoomIn:
                if (googleMap != null) googleMap.moveCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.clZoomOut:
                if (googleMap != null) googleMap.moveCamera(CameraUpdateFactory.zoomOut());
                break;
            default:
                break;
        }
    }

    private final Runnable reloadTask = new Runnable() {
        @Override
        public void run() {
            if (mClRefresh != null) {
                mClRefresh.setEnabled(true);
            }
            requestLastLocation();
        }
    };

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                RequestResultBean resultBean = (RequestResultBean) msg.obj;
                switch (msg.what) {
                    case 11: {
                        if (resultBean == null || resultBean.getCode() != 0) {
                            break;
                        }
                        UserModel user = getCurrentUser();
                        DeviceModel device = getCurrentDevice();
                        RequestBean request = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                        // A late reply for a device switched away from is dropped.
                        if (user == null || device == null || !device.getImei().equals(request.getImei())) {
                            break;
                        }
                        LocationModel location = gson.fromJson(gson.toJson(resultBean.getResultBean()), LocationModel.class);
                        location.setImei(device.getImei());
                        location.setU_id(user.getU_id());
                        location.save(FlowManager.getDatabase(AppDataBase.class));
                        showLocation(location);
                        break;
                    }
                    case 43: {
                        if (resultBean == null) {
                            mClRefresh.setEnabled(true);
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                            break;
                        }
                        // The server named another host for this watch: ask again there.
                        if (!TextUtils.isEmpty(resultBean.getService_ip()) && !TextUtils.isEmpty(resultBean.getLast_online_ip()) && !resultBean.getService_ip().equals(resultBean.getLast_online_ip())) {
                            DeviceModel device = getCurrentDevice();
                            if (device != null) {
                                device.setIp(resultBean.getLast_online_ip());
                                askDeviceLocation(resultBean.getLast_online_ip());
                            }
                            break;
                        }
                        if (resultBean.getCode() == 0 || resultBean.getCode() == 4) {
                            XToastUtils.toast(resultBean.getCode() == 4 ? R.string.wait_online_update_prompt : R.string.send_success_prompt);
                            // The watch answers with a new fix after a while; the last position is
                            // read now and once more after the wait.
                            requestLastLocation();
                            handler.removeCallbacks(reloadTask);
                            handler.postDelayed(reloadTask, RELOAD_DELAY);
                        } else {
                            mClRefresh.setEnabled(true);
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
