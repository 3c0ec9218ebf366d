package com.dornezo.lagenio.ui.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.tabbar.TabControlView;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.TrackModel;
import com.dornezo.lagenio.dbflow.TrackModel_Table;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Track playback: today's positions of the watch (getTrack, kept as TrackModel rows) drawn as a
 * line; play moves the marker along them at the chosen speed, the progress bar shows and picks the
 * point.
 */
@Page(name = "Navi")
public class NaviFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnCameraMoveListener,
        SeekBar.OnSeekBarChangeListener {

    /** Time between two points at the lowest speed; each speed step halves it. */
    private static final long BASE_INTERVAL = 1600;

    @BindView(R.id.tvInfoTitle)
    TextView mTvInfoTitle;
    @BindView(R.id.tabView)
    TabControlView mTabView;
    @BindView(R.id.scaleView)
    MapScaleView mScaleView;
    @BindView(R.id.xllPlay)
    View mPlayView;
    @BindView(R.id.xllInfo)
    View mInfoView;
    @BindView(R.id.playBtn)
    ImageButton mPlayBtn;
    @BindView(R.id.sbProgress)
    SeekBar mSbProgress;
    @BindView(R.id.sbSpeed)
    SeekBar mSbSpeed;

    private GoogleMap googleMap;
    private Marker marker;
    private final List<TrackModel> points = new ArrayList<>();
    private int index;
    private boolean playing;
    private final Handler playHandler = new Handler();

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.track_playback);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_navi;
    }

    @Override
    protected void initViews() {
        // A single day is shown, so the tab strip has nothing to choose.
        mTabView.setVisibility(View.GONE);
        mSbSpeed.setMax(3);
        mSbSpeed.setProgress(1);
        mSbProgress.setOnSeekBarChangeListener(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.googleMapContainer);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
        showPoints(loadStoredTrack());
        requestTrack();
    }

    @Override
    public void onDestroyView() {
        stop();
        super.onDestroyView();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private void requestTrack() {
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            String day = today();
            CWRequestUtils.getInstance().getTrack(getContext(), user.getToken(), device.getD_id(), day + " 00:00:00", day + " 23:59:59", handler);
        }
    }

    private List<TrackModel> loadStoredTrack() {
        List<TrackModel> result = new ArrayList<>();
        DeviceModel device = getCurrentDevice();
        if (device == null) {
            return result;
        }
        List<TrackModel> rows = SQLite.select().from(TrackModel.class)
                .where(OperatorGroup.y(OperatorGroup.w().t(TrackModel_Table.imei.i(device.getImei()))))
                .queryList(FlowManager.getDatabase(AppDataBase.class));
        String day = today();
        if (rows != null) {
            for (TrackModel row : rows) {
                if (row.getDate() != null && row.getDate().startsWith(day)) {
                    result.add(row);
                }
            }
        }
        return result;
    }

    private void showPoints(List<TrackModel> track) {
        stop();
        points.clear();
        for (TrackModel t : track) {
            if (LocationFragment.toLatLng(t.getLat(), t.getLng()) != null) {
                points.add(t);
            }
        }
        Collections.sort(points, new Comparator<TrackModel>() {
            @Override
            public int compare(TrackModel a, TrackModel b) {
                return Long.compare(a.getUploadtime(), b.getUploadtime());
            }
        });
        index = 0;
        mSbProgress.setMax(Math.max(points.size() - 1, 0));
        mSbProgress.setProgress(0);
        mPlayView.setVisibility(points.size() > 1 ? View.VISIBLE : View.GONE);
        drawTrack();
        showPoint(0);
    }

    private void drawTrack() {
        if (googleMap == null) {
            return;
        }
        googleMap.clear();
        marker = null;
        if (points.isEmpty()) {
            return;
        }
        List<LatLng> line = new ArrayList<>();
        for (TrackModel t : points) {
            line.add(LocationFragment.toLatLng(t.getLat(), t.getLng()));
        }
        googleMap.addPolyline(new PolylineOptions().addAll(line).color(Color.BLUE).width(6f));
    }

    private void showPoint(int i) {
        if (points.isEmpty()) {
            mTvInfoTitle.setText(R.string.no_data_prompt);
            return;
        }
        index = Math.max(0, Math.min(i, points.size() - 1));
        TrackModel point = points.get(index);
        mTvInfoTitle.setText(String.format(Locale.US, "%d/%d  %s", index + 1, points.size(), point.getDate()));
        if (googleMap == null) {
            return;
        }
        LatLng latLng = LocationFragment.toLatLng(point.getLat(), point.getLng());
        if (marker == null) {
            marker = googleMap.addMarker(new MarkerOptions().position(latLng).title(point.getDate()));
        } else {
            marker.setPosition(latLng);
            marker.setTitle(point.getDate());
        }
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    private final Runnable playStep = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (index >= points.size() - 1) {
                stop();
                return;
            }
            showPoint(index + 1);
            mSbProgress.setProgress(index);
            playHandler.postDelayed(this, BASE_INTERVAL >> mSbSpeed.getProgress());
        }
    };

    private void stop() {
        playing = false;
        playHandler.removeCallbacks(playStep);
        if (mPlayBtn != null) {
            mPlayBtn.setSelected(false);
        }
    }

    @OnClick({R.id.playBtn, R.id.clZoomIn, R.id.clZoomOut})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playBtn:
                if (points.size() < 2) {
                    XToastUtils.toast(R.string.no_data_prompt);
                } else if (playing) {
                    stop();
                } else {
                    // A finished playback starts again from the first point.
                    if (index >= points.size() - 1) {
                        showPoint(0);
                        mSbProgress.setProgress(0);
                    }
                    playing = true;
                    mPlayBtn.setSelected(true);
                    playHandler.postDelayed(playStep, BASE_INTERVAL >> mSbSpeed.getProgress());
                }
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

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            showPoint(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setOnCameraMoveListener(this);
        drawTrack();
        showPoint(index);
        onCameraMove();
    }

    @Override
    public void onCameraMove() {
        if (googleMap != null) {
            mScaleView.update(googleMap.getCameraPosition().zoom, googleMap.getCameraPosition().target.latitude);
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                if (msg.what != 16 || msg.obj == null) {
                    return false;
                }
                RequestResultBean resultBean = (RequestResultBean) msg.obj;
                DeviceModel device = getCurrentDevice();
                if (resultBean.getCode() != 0 || device == null) {
                    return false;
                }
                List<TrackModel> track = new ArrayList<>();
                if (resultBean.getList() != null) {
                    for (Object obj : resultBean.getList()) {
                        TrackModel t = gson.fromJson(gson.toJson(obj), TrackModel.class);
                        t.setImei(device.getImei());
                        t.save(FlowManager.getDatabase(AppDataBase.class));
                        track.add(t);
                    }
                }
                showPoints(track);
            } catch (Exception e) {
            }
            return false;
        }
    });
}
