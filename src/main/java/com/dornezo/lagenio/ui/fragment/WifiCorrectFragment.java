/*
 * Shows a device's saved Wi-Fi correction points as markers on a Google map with a scale bar, and
 * opens ChangeWifiCorrectFragment to add or edit a point. initViews starts loading the map and
 * requests the list. The reply reaches requestHandler, which parses the stored string into
 * wifiList, saves that string into the current device's settings when the reply is for that
 * device, and calls updateMarkers. The map and the reply may arrive in either order, so both
 * requestHandler and onMapReady redraw, and updateMarkers shows the empty view until both are
 * present. Zoom clicks pass through the single-click aspect before handleZoomClick runs, and an OK
 * result for request code 100 reloads the list.
 */
package com.dornezo.lagenio.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dbflow5.config.FlowManager;
import com.github.pengrad.mapscaleview.MapScaleView;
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
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.WifiCorrectBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

@Page(name = "WifiCorrect")
@SuppressLint("NonConstantResourceId")
public class WifiCorrectFragment extends BaseFragment
        implements OnMapReadyCallback, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener {

    /**
     * Built once in the static block and shared by every onClick join point.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;
    /**
     * The SingleClick annotation of onClick, looked up by reflection on the first click and reused
     * after that.
     */
    private static Annotation singleClickAnnotation;

    @BindView(R.id.empty_view)
    ConstraintLayout emptyView;
    @BindView(R.id.map_view)
    ConstraintLayout mapView;
    @BindView(R.id.scaleView)
    MapScaleView mScaleView;

    private GoogleMap googleMap;
    private UiSettings uiSettings;
    /**
     * Filled only by requestHandler from the server string. updateMarkers draws it, the info
     * window listener looks beans up in it, and it is sent as JSON to ChangeWifiCorrectFragment.
     */
    private ArrayList<WifiCorrectBean> wifiList = new ArrayList<>();


    /**
     * getInfoWindow supplies the whole window, with the SSID as title and the address as snippet,
     * so the null from getInfoContents is not used for these markers.
     */
    private GoogleMap.InfoWindowAdapter infoWindowAdapter = new GoogleMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            View contentsView = getLayoutInflater().inflate(R.layout.info_window_wifi_address, null, false);
            TextView wifiName = contentsView.findViewById(R.id.tvWifiName);
            TextView wifiAddress = contentsView.findViewById(R.id.tvAddress);

            wifiName.setText(marker.getTitle());
            wifiAddress.setText(marker.getSnippet());

            return contentsView;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    private GoogleMap.OnInfoWindowClickListener infoWindowClickListener = new GoogleMap.OnInfoWindowClickListener() {
        @Override
        public void onInfoWindowClick(Marker marker) {
            // Markers are matched to beans by SSID, so with duplicate SSIDs the first match is
            // opened.
            for (WifiCorrectBean bean : wifiList) {
                if (bean.getSsid().equals(marker.getTitle())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.wifi_correct_set));
                    bundle.putParcelable("model", bean);
                    bundle.putString("list", gson.toJson(wifiList));
                    // Opens the edit page with the chosen bean and the full list; onFragmentResult
                    // checks the same code 100 before reloading.
                    openPageWithBundleForResult(ChangeWifiCorrectFragment.class, bundle, 100);
                    break;
                }
            }
        }
    };

    /**
     * Receives the getWifiAddress reply on the handler's thread and handles only what == 102;
     * returning false lets the Handler's own handleMessage run as well.
     */
    private Handler requestHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                if (msg.what == 102) {
                    if (msg.obj == null) {
                        // A null obj means no result reached the handler, so only a generic prompt
                        // is shown and the list stays as it was.
                        XToastUtils.toast(R.string.request_unkonow_prompt);
                    } else {
                        RequestResultBean resultBean = (RequestResultBean) msg.obj;
                        if (resultBean.getCode() == 0) {
                            // The list is cleared before parsing, so a successful reply replaces
                            // the old points instead of adding to them, and an empty stored string
                            // leaves no points.
                            wifiList.clear();

                            UserModel currentUser = getCurrentUser();
                            DeviceModel currentDevice = getCurrentDevice();

                            // Round-tripping through Gson reads each object as a RequestBean: the
                            // request side supplies the device id and the result side the stored
                            // string.
                            RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                            RequestBean resultDataBean = gson.fromJson(gson.toJson(resultBean.getResultBean()), RequestBean.class);

                            //允许是否配置当前设备信息
                            if (currentUser != null && currentDevice != null && currentDevice.getD_id() == requestBean.getD_id()) {
                                // The cached settings are updated only when the reply is for the
                                // currently selected device, so a late reply for another device
                                // does not overwrite them.
                                DeviceSettingsModel deviceSettings = getDeviceSettings();
                                //更新设备的设置信息
                                deviceSettings.setWificorrect(resultDataBean.getWificorrect());
                                deviceSettings.save(FlowManager.getDatabase(AppDataBase.class));
                            }

                            if (!TextUtils.isEmpty(resultDataBean.getWificorrect())) {

                                // The stored string holds entries split by "LW7YcP3M", each with
                                // five fields split by "U87acP3z" (lat, lng, mac, ssid, address),
                                // as ChangeWifiCorrect writes it; other field counts are skipped.
                                String[] keyValues = resultDataBean.getWificorrect().split("LW7YcP3M");
                                for (String keyValue : keyValues) {

                                    String[] objs = keyValue.split("U87acP3z");
                                    // Java's split drops trailing empty strings, so an entry whose
                                    // last field is empty yields four parts and is skipped.
                                    if (objs != null && objs.length == 5) {

                                        WifiCorrectBean wifiCorrectBean = new WifiCorrectBean(objs[0],
                                                objs[1],
                                                objs[2],
                                                objs[3],
                                                objs[4]
                                        );
                                        wifiList.add(wifiCorrectBean);
                                    }
                                }
                            }

                            // Redraws from the new list after every successful reply, including an
                            // empty one, which switches back to the empty view.
                            updateMarkers();

                        } else {
                            // A non-zero code leaves wifiList and the map unchanged and only shows
                            // a toast for that code.
                            RequestToastUtils.showRequestResultToast(resultBean.getCode());
                        }
                    }
                }
            } catch (Exception error) {
            }

            return false;
        }
    });

    static {
        initJoinPoints();
    }

    /**
     * The list is requested only when there is a logged-in user and a selected device; otherwise
     * nothing is sent and the empty view stays.
     */
    private void loadWifiCorrectList() {
        UserModel currentUser = getCurrentUser();
        DeviceModel currentDevice = getCurrentDevice();

        if (currentUser != null && currentDevice != null) {
            CWRequestUtils.getInstance().getWifiAddress(getContext(), currentUser.getToken(), currentDevice.getD_id(), requestHandler);
        }
    }

    /**
     * The map fragment is looked up as a child of this fragment; if it is absent, getMapAsync is
     * never called, so onMapReady never runs and no markers are drawn.
     */
    private void initMap() {
        SupportMapFragment mapFragment =
                (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.googleMapContainer);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Redraws every marker from wifiList and then centres the camera on the last entry, keeping
     * the zoom that onMapReady or the zoom buttons set.
     */
    private void updateMarkers() {
        if (googleMap != null) {
            // Clearing first removes the markers from an earlier reply, because each call adds
            // every point again.
            googleMap.clear();
        }

        // Without a ready map the empty view shows even if data arrived; onMapReady draws again.
        if (wifiList != null && googleMap != null && wifiList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            mapView.setVisibility(View.VISIBLE);

            for (WifiCorrectBean wifiCorrectBean : wifiList) {
                //遇到无效数据时停止绘制
                if (wifiCorrectBean == null || TextUtils.isEmpty(wifiCorrectBean.getLat()) || TextUtils.isEmpty(wifiCorrectBean.getLng())
                        || TextUtils.isEmpty(wifiCorrectBean.getSsid()) || TextUtils.isEmpty(wifiCorrectBean.getAddress())
                        || TextUtils.isEmpty(wifiCorrectBean.getMac())) {
                    // Returning here ends the whole method: the remaining beans are not drawn and
                    // the camera does not move, while markers already added stay on the map.
                    return;
                }

                // Lat and lng are decimal strings; parseDouble throws NumberFormatException on
                // other text, and when the call comes from requestHandler its catch swallows that
                // exception.
                LatLng wifiLatLng = new LatLng(Double.parseDouble(wifiCorrectBean.getLat()),
                        Double.parseDouble(wifiCorrectBean.getLng()));

                final MarkerOptions locationMarkerOptions = new MarkerOptions()
                        .position(wifiLatLng)
                        .draggable(false)
                        .title(wifiCorrectBean.getSsid())
                        .snippet(wifiCorrectBean.getAddress());

                locationMarkerOptions.flat(true);

                Marker marker = googleMap.addMarker(locationMarkerOptions);
                // Each marker opens its window as it is added; the map shows only one info window
                // at a time, so the last marker's window is the one left open.
                marker.showInfoWindow();
            }

            //地图移动到最后一个地址
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(wifiList.get(wifiList.size() - 1).getLat()),
                    Double.parseDouble(wifiList.get(wifiList.size() - 1).getLng()))));

        } else {
            // Reached when the map is not ready or the list is empty; the map container is hidden
            // behind the empty view.
            emptyView.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Reloads from the server only when the edit page returned OK with extras for request code
        // 100; the extras themselves are not read, and a fresh list is fetched instead.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            if (data.getExtras() != null) {
                loadWifiCorrectList();
            }
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.s(getString(R.string.wifi_correct));

        // The add action opens the same edit page with a null model in place of a bean and passes
        // the current list as JSON.
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_add) {
            @Override
            public void performAction(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.wifi_correct_set));
                bundle.putString("model", null);
                bundle.putString("list", gson.toJson(wifiList));
                openPageWithBundleForResult(ChangeWifiCorrectFragment.class, bundle, 100);
            }
        });

        return titleBar;
    }

    @Override
    public void onDestroy() {
        // With the reference gone, updateMarkers and the zoom handler treat the map as not ready.
        googleMap = null;

        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // Zoom 15 is set before the scale view reads the camera, so the first scale matches that
        // zoom.
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
        googleMap.setIndoorEnabled(true);
        googleMap.setBuildingsEnabled(true);
        googleMap.setTrafficEnabled(true);

        uiSettings = googleMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setIndoorLevelPickerEnabled(true);
        uiSettings.setMapToolbarEnabled(false);

        //指定自定义InfoWindow窗口
        this.googleMap.setInfoWindowAdapter(infoWindowAdapter);
        //设置Info窗口点击事件
        this.googleMap.setOnInfoWindowClickListener(infoWindowClickListener);
        //注册地图移动监听
        this.googleMap.setOnCameraMoveListener(this);
        this.googleMap.setOnCameraIdleListener(this);

        //计算地图比例尺
        mScaleView.update(googleMap.getCameraPosition().zoom, googleMap.getCameraPosition().target.latitude);
        // Draws the points when the 102 reply came before the map was ready.
        updateMarkers();
    }

    @Override
    protected void initViews() {
        initMap();

        // The empty view stays up until a reply and a ready map both exist; initMap runs first, so
        // map loading starts before the request is sent.
        emptyView.setVisibility(View.VISIBLE);
        mapView.setVisibility(View.GONE);

        loadWifiCorrectList();
    }

    /**
     * Describes onClick as a method-execution join point for the aspect runtime, using the source
     * file, signature strings and line value given here.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("WifiCorrectFragment.java", WifiCorrectFragment.class);
        joinPointStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onClick", "com.dornezo.lagenio.ui.fragment.WifiCorrectFragment", "android.view.View", "v", "", "void"),
                119);
    }

    /**
     * Called through the closure once the aspect lets the click through. Each button moves the
     * zoom by one level, and nothing happens while the map is not ready or after onDestroy.
     */
    static final void handleZoomClick(WifiCorrectFragment wifiCorrectFragment, View v, JoinPoint joinPoint) {
        int id = v.getId();
        switch (id) {
            case R.id.clZoomIn:
                if (null != wifiCorrectFragment.googleMap) {
                    wifiCorrectFragment.googleMap.moveCamera(CameraUpdateFactory.zoomIn());
                }
                break;
            case R.id.clZoomOut:
                if (null != wifiCorrectFragment.googleMap) {
                    wifiCorrectFragment.googleMap.moveCamera(CameraUpdateFactory.zoomOut());
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wifi_correct;
    }

    @Override
    public void onCameraIdle() {
        // Keeps the scale bar in step with the zoom and the centre latitude, because metres per
        // pixel change with latitude on the map's projection.
        mScaleView.update(googleMap.getCameraPosition().zoom, googleMap.getCameraPosition().target.latitude);
    }

    @Override
    public void onCameraMove() {
        // Also updated during movement, so the scale follows the gesture instead of changing only
        // when the camera comes to rest.
        mScaleView.update(googleMap.getCameraPosition().zoom, googleMap.getCameraPosition().target.latitude);
    }

    @OnClick(value = {R.id.clZoomIn, R.id.clZoomOut})
    @SingleClick
    public void onClick(View view) {
        /** aop **/
        try {
            // Builds the join point for this call, wraps the real handler in a closure and hands
            // both to SingleClickAspectJ's around advice, which decides whether handleZoomClick
            // runs for this click.
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            Object[] closureArgs = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new WifiCorrectFragment$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = WifiCorrectFragment.singleClickAnnotation;
            if (annotation == null) {
                annotation = WifiCorrectFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                WifiCorrectFragment.singleClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so its return value is never used; the outer throw only
            // ends the method's flow, and any Throwable, including checked ones, leaves unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void initArgs() {
        // Lets XRouter inject route arguments into this fragment.
        XRouter.getInstance().inject(this);
    }

    //不声明受检异常而将其原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast never fails and the original Throwable object is
        // thrown.
        throw (T) thrown;
    }
}
