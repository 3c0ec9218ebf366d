/*
 * Shows the current device's health dashboard: cards for heart rate, average heart rate, blood
 * oxygen, temperature and steps, plus a 24-hour heart-rate line chart. Cards are first filled from
 * the locally stored HealthModel. Then refreshData or a pull-to-refresh sends requests through
 * CWRequestUtils, and their replies come back to requestHandler. The handler saves each reply with
 * DBFlow and redraws either the cards, through updateHealthViews, or the chart, through
 * showHeartRateData. Hourly heart-rate lists for past days are cached as HealthHourModel rows so
 * loadHourlyData can draw them without a request. The uploadLocalTime flag decides whether dates
 * are built as local or server-converted strings, and selectedDate ties a chart reply to the day
 * last requested.
 */
package com.dornezo.lagenio.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.progress.materialprogressbar.MaterialProgressBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.HealthReportBean;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceInfoModel;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.HealthHourModel;
import com.dornezo.lagenio.dbflow.HealthHourModel_Table;
import com.dornezo.lagenio.dbflow.HealthModel;
import com.dornezo.lagenio.dbflow.PortraitModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.ui.widget.ChartMarkerView;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DBUtils;
import com.dornezo.lagenio.utils.PortraitUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.TimeUtils;
import com.zhouyou.view.segmentedbar.Segment;
import com.zhouyou.view.segmentedbar.SegmentedBarView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Registered as the page named "Health" with no transition animation; which cards are visible
 * depends on the device's device_type, checked both in initViews and in refreshData.
 */
@SuppressLint("NonConstantResourceId")
@Page(anim = CoreAnim.none, name = "Health")
public class HealthFragment extends BaseFragment {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.clHeartRate)
    View mHeartRateView;
    @BindView(R.id.clHeartRateAvg)
    View mHeartRateAvgView;
    @BindView(R.id.clBloodPressure)
    View mBloodPressureView;
    @BindView(R.id.clTemperature)
    View mTemperatureView;
    @BindView(R.id.clBloodOxygen)
    View mBloodOxygenView;
    @BindView(R.id.clStep)
    View mStepView;
    @BindView(R.id.clSleep)
    View mSleepView;

    @BindView(R.id.tvDate)
    TextView mTvDate;
    @BindView(R.id.tvDay)
    TextView mTvDay;
    @BindView(R.id.tvHeartRateNum)
    TextView mTvHeartRateNum;
    @BindView(R.id.tvHeartRateDate)
    TextView mTvHeartRateDate;
    @BindView(R.id.tvHeartRateAvgNum)
    TextView mTvHeartRateAvgNum;
    @BindView(R.id.tvHeartRateAvgDate)
    TextView mTvHeartRateAvgDate;
    /**
     * Colored bar whose five bands are set in setupHeartRateSegments; updateHealthViews moves its
     * value into the 100 to 200 range those bands cover.
     */
    @BindView(R.id.segmentedBarView)
    SegmentedBarView mSegmentedBarView;
    /**
     * Blood-oxygen gauge; updateHealthViews maps readings of 80 to 100 onto progress 0 to 100.
     */
    @BindView(R.id.mpbBloodOxygen)
    MaterialProgressBar mMpbBloodOxygen;
    @BindView(R.id.tvBloodOxygenNum)
    TextView mTvBloodOxygenNum;
    @BindView(R.id.tvBloodOxygenDate)
    TextView mTvBloodOxygenDate;
    @BindView(R.id.tvBloodPressureNum)
    TextView mTvBloodPressureNum;
    @BindView(R.id.tvBloodPressureDate)
    TextView mTvBloodPressureDate;
    @BindView(R.id.tvTemperatureNum)
    TextView mTvTemperature;
    @BindView(R.id.tvTemperatureDate)
    TextView mTvTemperatureDate;
    @BindView(R.id.tvStepUnit)
    TextView mTvStepUnit;
    @BindView(R.id.tvStepConstant)
    TextView mTvStepConstant;
    @BindView(R.id.tvStepNum)
    TextView mTvStepNum;
    @BindView(R.id.tvStepDate)
    TextView mTvStepDate;
    @BindView(R.id.tvStepMetre)
    TextView mTvStepMetre;
    @BindView(R.id.tvStepCalorie)
    TextView mTvStepCalorie;
    @BindView(R.id.tvStepTime)
    TextView mTvStepTime;

    /**
     * Hourly heart-rate chart; it stays GONE until showHeartRateData receives at least one report.
     */
    @BindView(R.id.lbHeartRate)
    LineChart mLcHeartRate;
    /**
     * Shown in place of the chart whenever showHeartRateData gets an empty list.
     */
    @BindView(R.id.clHeartRateAvgNoData)
    View mHeartRateAvgNoData;

    /**
     * Time of the last requestDailyData call that actually sent requests; refreshData skips the
     * network within 60 000 ms of it. It starts at 0, so the first refresh always requests.
     */
    private long lastRefreshTime;
    /**
     * IMEI of the device last refreshed; a different current device forces new requests regardless
     * of lastRefreshTime.
     */
    private String lastImei;
    private MainActivity mainActivity;
    /**
     * Set only by requestHealthByDate, before the request is sent; once set, requestDailyData also
     * rewrites the date header.
     */
    private String selectedDate; // Date of the last hourly request; only a matching response is charted
    /**
     * Copied from the device's device_step_is_upload_local_time. A value of 1 means dates are
     * built and compared as local time; any other value sends them through the server-time helpers
     * of TimeUtils.
     */
    int uploadLocalTime = 0;
    /**
     * Hour at which the chart's first x position starts; shared by the axis label formatter and
     * the marker, and rewritten on every showHeartRateData call.
     */
    private int chartHourOffset = 0;
    /**
     * Created in setupHeartRateChart and used by showHeartRateData, so the chart must be set up
     * before any data is shown.
     */
    private ChartMarkerView heartRateMarker;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast is needed for getBottomNavigationView; it throws ClassCastException if the host
        // is not a MainActivity. Until this runs, onResume and onPostMessage do nothing because
        // they check mainActivity for null.
        mainActivity = (MainActivity) getHostActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, so events can arrive while the view is not
        // bound; refreshData and updateHealthViews check bound views for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate, so the default bus stops delivering events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostMessage(PostMessage message) {
        // Only events of type 101 cause work. A refresh runs only when the tab checked for this
        // device_type is selected: navFind for types 4, 5 and 7, and navChat for every other type.
        if (101 == message.getType() && mainActivity != null && mainActivity.getBottomNavigationView() != null) {
            int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
            if (deviceType == 4 || deviceType == 5 || deviceType == 7) {
                if (mainActivity.getBottomNavigationView().getSelectedItemId() == R.id.navFind) {
                    refreshData();
                }
            } else if (mainActivity.getBottomNavigationView().getSelectedItemId() == R.id.navChat) {
                refreshData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same tab rule as onPostMessage; refreshData then applies its 60-second throttle
        // to decide whether to call the network.
        if (mainActivity != null && mainActivity.getBottomNavigationView() != null) {
            int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
            if (deviceType == 4 || deviceType == 5 || deviceType == 7) {
                if (mainActivity.getBottomNavigationView().getSelectedItemId() == R.id.navFind) {
                    refreshData();
                }
            } else if (mainActivity.getBottomNavigationView().getSelectedItemId() == R.id.navChat) {
                refreshData();
            }
        }
    }

    /**
     * Receives the CWRequestUtils replies as a RequestResultBean in msg.obj, with the original
     * request echoed by getRequestObject, and dispatches them on msg.what. Any exception in a
     * branch is swallowed by the catch below. A bad reply therefore stops its branch at the
     * failing step, possibly after some rows were already saved.
     */
    private final Handler requestHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    case 21: // device info
                        if (msg.obj != null) {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            if (resultBean.getCode() == 0) {
                                UserModel currentUser = getCurrentUser();
                                if (currentUser != null) {
                                    // A Gson round trip turns the untyped request and result
                                    // objects into typed beans; the IMEI is taken from the echoed
                                    // request, not from the result.
                                    RequestBean requestObj = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                    DeviceInfoModel deviceInfo = gson.fromJson(gson.toJson(resultBean.getResultBean()), DeviceInfoModel.class);
                                    deviceInfo.setImei(requestObj.getImei());
                                    // Tags the info row with the current user's id before it is
                                    // saved.
                                    deviceInfo.setU_id(currentUser.getU_id());
                                    deviceInfo.save(FlowManager.getDatabase(AppDataBase.class));

                                    // Builds a portrait entry for the device from its nickname.
                                    // When the nickname is empty, a generic label is chosen by
                                    // device_type: baby for types 0, 2, 3, 4, 6 and 7, device for
                                    // the rest. The entry is then saved and cached.
                                    PortraitModel localPortraitModel = new PortraitModel();
                                    localPortraitModel.setImei(deviceInfo.getImei());
                                    localPortraitModel.setUserId(deviceInfo.getImei());
                                    if (TextUtils.isEmpty(deviceInfo.getNickname())) {
                                        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
                                        if (deviceType == 0 || deviceType == 2 || deviceType == 3
                                            || deviceType == 4 || deviceType == 6 || deviceType == 7) {
                                            localPortraitModel.setName(getString(R.string.baby));
                                        } else {
                                            localPortraitModel.setName(getString(R.string.device));
                                        }
                                    } else {
                                        localPortraitModel.setName(deviceInfo.getNickname());
                                    }
                                    localPortraitModel.setUrl(deviceInfo.getHead());
                                    localPortraitModel.save(FlowManager.getDatabase(AppDataBase.class));

                                    PortraitUtils.getInstance().cachePortrait(localPortraitModel);

                                    // Redraws the cards from the stored health record, so values
                                    // that use device info, such as step distance and calories
                                    // from height, weight and sex, pick up the new data.
                                    HealthModel localDbHealth = DBUtils.getHealthModel(deviceInfo.getImei());
                                    if (localDbHealth != null) {
                                        updateHealthViews(localDbHealth);
                                    }
                                }
                            }
                        }
                        break;
                    case 87:
                    case 128: // health summary
                        // Closes the pull-to-refresh indicator before any check, so it stops even
                        // when the reply is empty or carries an error code.
                        mRefreshLayout.finishRefresh();

                        if (msg.obj != null) {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            if (resultBean.getCode() == 0) {

                                RequestBean requestObj = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                // The stored record is read first so that heartRateTest and
                                // fallOff can be copied into the parsed summary; saving the new
                                // record then keeps their local values.
                                HealthModel localDbHealth = DBUtils.getHealthModel(requestObj.getImei());

                                HealthModel health = gson.fromJson(gson.toJson(resultBean.getResultBean()), HealthModel.class);
                                health.setImei(requestObj.getImei());
                                if (localDbHealth != null) {
                                    health.setHeartRateTest(localDbHealth.getHeartRateTest());
                                    health.setFallOff(localDbHealth.getFallOff());
                                }

                                // The summary's step count is also written into the device
                                // settings, because updateHealthViews reads steps from there and
                                // not from HealthModel.
                                DeviceSettingsModel deviceSettings = DBUtils.getDeviceSettings(getCurrentUser(), requestObj.getImei());
                                if (deviceSettings != null) {
                                    deviceSettings.setDevicestep(health.getDevicestep());
                                    deviceSettings.save(FlowManager.getDatabase(AppDataBase.class));
                                }

                                health.save(FlowManager.getDatabase(AppDataBase.class));

                                DeviceModel deviceModel = getCurrentDevice();
                                // Redraws only when the reply belongs to the currently selected
                                // device, compared by d_id; a late reply for another device is
                                // stored but not shown.
                                if (deviceModel != null && deviceModel.getD_id() == requestObj.getD_id()) {
                                    updateHealthViews(health);
                                }
                            }
                        }
                        break;
                    case 89:
                    case 129:
                        // 处理心率数据保存到healthhour表中的逻辑
                        if (msg.obj != null) {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            // Code 2 is accepted as well as 0; both lead to charting and caching
                            // the list.
                            if (resultBean.getCode() == 0 || resultBean.getCode() == 2) {

                                RequestBean requestObj = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                // Day part of the request's start time: a "yyyy-MM-dd HH:mm:ss"
                                // string yields its first ten characters. A shorter string throws,
                                // and the catch below swallows the exception.
                                String date = requestObj.getStartTime().substring(0, 10);

                                // Today's date in the same form the request used: server-converted
                                // by default, local when uploadLocalTime is 1.
                                String dateNow = TimeUtils.formatServerDate(System.currentTimeMillis(), "yyyy-MM-dd");
                                if (uploadLocalTime == 1){
                                    dateNow = TimeUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                                }

                                // 显示当天或选中日期的详细图表数据
                                if (TextUtils.equals(selectedDate, date)) {
                                    showHeartRateData(resultBean.getList());
                                }

                                // 非当天数据需要同步保存一份到healthhour表中
                                if (TextUtils.equals(date,dateNow)){
                                    // Today's list is charted but never cached, so loadHourlyData
                                    // finds no rows for today and asks the server each time.
                                    break;
                                }

                                // Writes one row for each hour from 1 to 24 with type 0 and msg
                                // "0", unless a report's time string equals that hour; the first
                                // matching report wins. A report with time "0" is never stored
                                // because the loop starts at 1.
                                for (int h = 1; h <= 24; h++) {
                                    HealthHourModel healthHourModel = new HealthHourModel();
                                    healthHourModel.setImei(requestObj.getImei());
                                    healthHourModel.setDate(date);
                                    healthHourModel.setTime(String.valueOf(h));
                                    healthHourModel.setType(0);
                                    healthHourModel.setMsg("0");
                                    if (resultBean.getList() != null && resultBean.getList().size() > 0) {
                                        for (Object item : resultBean.getList()) {
                                            HealthReportBean healthReport = gson.fromJson(gson.toJson(item), HealthReportBean.class);
                                            if (String.valueOf(h).equals(healthReport.getTime())) {
                                                healthHourModel.setMsg(String.valueOf(healthReport.getMsg()));
                                                break;
                                            }
                                        }
                                    }
                                    healthHourModel.save(FlowManager.getDatabase(AppDataBase.class));
                                }
                            }
                        }
                        break;
                }
            } catch (Exception ignored) {
            }
            // Returning false lets the Handler's own handleMessage run as well, per the
            // Handler.Callback contract; the plain Handler built here adds nothing there.
            return false;
        }
    });

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = mTitleBar;
        titleBar.p(R.string.health);
        titleBar.o(0);
        titleBar.q(titleBar.getCenterText().getTextSize());
        titleBar.getLeftText().getPaint().setFakeBoldText(true);
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_notify) {
            @Override
            public void performAction(View view) {
                openPage(DeviceMessageFragment.class);
            }
        });
        return titleBar;
    }

    @Override
    protected void initListeners() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Without a connection the indicator is closed at once, since no reply will arrive
                // to close it.
                if (!NetworkUtils.b()) {
                    RequestToastUtils.showNetworkErrorToast();
                    refreshLayout.finishRefresh();
                    return;
                }
                // A manual pull bypasses refreshData's 60-second throttle and reloads today's
                // chart using the local date.
                requestDailyData();
                loadHourlyData(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health;
    }

    @Override
    protected void initViews() {
        // Blood pressure and sleep cards are hidden here, and nothing in this class shows them
        // again; the chart waits for showHeartRateData.
        mBloodPressureView.setVisibility(View.GONE);
        mSleepView.setVisibility(View.GONE);
        mTemperatureView.setVisibility(View.GONE);
        mLcHeartRate.setVisibility(View.GONE);
        mRefreshLayout.setBackgroundResource(R.color.colorLayoutBackground);
        mRefreshLayout.y(false);

        // The device is read once here; uploadLocalTime is read from the device again before each
        // request.
        DeviceModel deviceModel = getCurrentDevice();
        if(deviceModel != null){
            uploadLocalTime = deviceModel.getDevice_step_is_upload_local_time();
        }

        // With no device, every measurement card ends up hidden. Types 6 and 91 lose the
        // heart-rate, average and blood-oxygen cards. Types 22, 26 and 27 lose the average and
        // step cards.
        if (deviceModel == null || deviceModel.getDevice_type() == 6 || deviceModel.getDevice_type() == 91) {
            mHeartRateView.setVisibility(View.GONE);
            mHeartRateAvgView.setVisibility(View.GONE);
            mBloodOxygenView.setVisibility(View.GONE);
        } else {
            mHeartRateView.setVisibility(View.VISIBLE);
            mHeartRateAvgView.setVisibility(View.VISIBLE);
            mBloodOxygenView.setVisibility(View.VISIBLE);
        }
        if (deviceModel == null || deviceModel.getDevice_type() == 22 || deviceModel.getDevice_type() == 26 || deviceModel.getDevice_type() == 27) {
            mHeartRateAvgView.setVisibility(View.GONE);
            mStepView.setVisibility(View.GONE);
        } else {
            mStepView.setVisibility(View.VISIBLE);
        }

        // Only types 5, 29 and 30 show the temperature card; refreshData repeats the same switch.
        if (deviceModel != null) {
            switch (deviceModel.getDevice_type()) {
                case 5:
                case 29:
                case 30:
                    mTemperatureView.setVisibility(View.VISIBLE);
                    break;
                default:
                    mTemperatureView.setVisibility(View.GONE);
                    break;
            }
        } else {
            mTemperatureView.setVisibility(View.GONE);
        }

        Date nowDate = new Date();
        // Date.getDay counts Sunday as 0, so this maps Monday to 0 and Sunday to 6 before asking
        // TimeUtils for the weekday name; a Wednesday gives getDay 3 and index 2.
        mTvDate.setText(TimeUtils.formatDate(System.currentTimeMillis(), "MM/dd") + "," + TimeUtils.getWeekDay(getContext(), nowDate.getDay() == 0 ? 6 : nowDate.getDay() - 1));
        mTvDay.setText(R.string.today);
        // Placeholders until a stored or fetched HealthModel arrives; updateHealthViews writes the
        // same ones when given null, and 8000 is the step goal used whenever settings hold none.
        mTvHeartRateNum.setText("--");
        mTvHeartRateDate.setText(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
        mTvHeartRateAvgNum.setText("--");
        mTvHeartRateAvgDate.setText(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
        mTvBloodPressureNum.setText("--/--");
        mTvBloodPressureDate.setText(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
        mTvBloodOxygenNum.setText("--");
        mTvBloodOxygenDate.setText(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
        mTvStepUnit.setText(getString(R.string.step_unit, ""));
        mTvStepConstant.setText(getString(R.string.step_unit, "8000"));
        mTvStepNum.setText("--");
        mTvStepDate.setText(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
        mTvStepMetre.setText(String.format("--%s", getString(R.string.metre)));
        mTvStepCalorie.setText(String.format("--%s", getString(R.string.kilocalorie)));
        mTvStepTime.setText(getString(R.string.minutes, "--"));
        mTvTemperature.setText("--");
        mTvTemperatureDate.setText(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));

        // Order matters here: the marker created in setupHeartRateChart is needed by
        // showHeartRateData, and the sample data goes onto the chart after its axes are set.
        setupHeartRateSegments();
        setupHeartRateChart();
        loadDemoHeartRateData();

        // Shows cached values at once; network data follows later through onResume or a pull.
        if (deviceModel != null) {
            HealthModel localDbHealth = DBUtils.getHealthModel(deviceModel.getImei());
            if (localDbHealth != null) {
                updateHealthViews(localDbHealth);
            }
        }
    }

    /**
     * 配置心率数据分段
     */
    private void setupHeartRateSegments() {
        // Five adjoining bands cover 100 to 200, each sharing its edge value with the next one.
        // updateHealthViews squeezes readings below 119 into the first band and caps readings at
        // 200.
        List<Segment> segments = new ArrayList<>();
        segments.add(new Segment(100, 119, getString(R.string.heart_rate_type_first), Color.parseColor("#FFD700")));
        segments.add(new Segment(119, 139, getString(R.string.heart_rate_type_second), Color.parseColor("#FFA500")));
        segments.add(new Segment(139, 159, getString(R.string.heart_rate_type_third), Color.parseColor("#FF8C00")));
        segments.add(new Segment(159, 179, getString(R.string.heart_rate_type_forth), Color.parseColor("#FF4500")));
        segments.add(new Segment(179, 200, getString(R.string.heart_rate_type_fifth), Color.parseColor("#FF0000")));
        mSegmentedBarView.setSegments(segments);
    }

    /**
     * 配置心率图表
     */
    private void setupHeartRateChart() {
        // Configure LineChart
        mLcHeartRate.getDescription().g(false);
        mLcHeartRate.setMaxVisibleValueCount(24);
        // Zoom and scaling are turned off, but touch and per-tap highlighting stay on, so tapping
        // a point shows heartRateMarker.
        mLcHeartRate.setPinchZoom(false);
        mLcHeartRate.setDrawGridBackground(false);
        mLcHeartRate.setScaleEnabled(false);
        mLcHeartRate.setTouchEnabled(true);
        mLcHeartRate.setDrawBorders(false);
        mLcHeartRate.setHighlightPerTapEnabled(true);

        // Set Y-axis range
        mLcHeartRate.getAxisLeft().J(0f);
        mLcHeartRate.getAxisLeft().I(120f);
        mLcHeartRate.getAxisRight().J(0f);
        mLcHeartRate.getAxisRight().I(120f);

        // Set X-axis
        mLcHeartRate.getXAxis().g(true);
        mLcHeartRate.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mLcHeartRate.getXAxis().N(24);
        mLcHeartRate.getXAxis().G(ContextCompat.getColor(getContext(), R.color.health_heart_rate));
        // The marker is handed the same hour offset as the label formatter whenever
        // showHeartRateData redraws the chart.
        heartRateMarker = new ChartMarkerView(getContext(), 1);
        mLcHeartRate.setMarker(heartRateMarker);
        // X values run from 1 to 24, and value v stands for hour (v - 1 + chartHourOffset) mod 24.
        // With an offset of 14, v = 5 gives 18 and the label "18:00", while v = 1 gives 14 and no
        // label.
        mLcHeartRate.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Only label every sixth hour
                int index = (Math.round(value) - 1 + chartHourOffset) % 24;
                switch (index) {
                    case 0:
                    case 24:
                        return "00:00";
                    case 6:
                        return "06:00";
                    case 12:
                        return "12:00";
                    case 18:
                        return "18:00";
                    default:
                        return "";
                }
            }
        });

        // Configure legend
        Legend legend = mLcHeartRate.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.G(false);
        legend.setForm(Legend.LegendForm.EMPTY);
        legend.K(9f);
        legend.i(11f);
        legend.O(4f);
    }

    /**
     * 加载示例心率数据
     */
    private void loadDemoHeartRateData() {
        // Fixed sample values at x positions 1 to 24, with zeros where no reading is set; the data
        // set is styled the same way showHeartRateData styles real data.
        List<ILineDataSet> dataList = new ArrayList<>();
        ArrayList<Entry> values = new ArrayList<>();
        values.add(new Entry(1, 69));
        values.add(new Entry(2, 88));
        values.add(new Entry(3, 100));
        values.add(new Entry(4, 60));
        values.add(new Entry(5, 66));
        values.add(new Entry(6, 88));
        values.add(new Entry(7, 79));
        values.add(new Entry(8, 77));
        values.add(new Entry(9, 55));
        values.add(new Entry(10, 0));
        values.add(new Entry(11, 0));
        values.add(new Entry(12, 0));
        values.add(new Entry(13, 0));
        values.add(new Entry(14, 0));
        values.add(new Entry(15, 66));
        values.add(new Entry(16, 58));
        values.add(new Entry(17, 99));
        values.add(new Entry(18, 0));
        values.add(new Entry(19, 0));
        values.add(new Entry(20, 33));
        values.add(new Entry(21, 58));
        values.add(new Entry(22, 22));
        values.add(new Entry(23, 11));
        values.add(new Entry(24, 8));
        // 创建数据集
        LineDataSet d = new LineDataSet(values, "");
        d.o1(0.2f);
        d.p1(false);
        d.h1(true);
        // Cubic Bezier mode smooths the line between hourly points; where an hour holds 0, the
        // curve dips to the axis.
        d.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        d.W0(false);
        d.k1(1.8f);
        d.n1(4f);
        d.m1(ContextCompat.getColor(getContext(), R.color.health_heart_rate));
        d.f1(ContextCompat.getColor(getContext(), R.color.white));
        d.U0(ContextCompat.getColor(getContext(), R.color.health_heart_rate));
        d.j1(ContextCompat.getColor(getContext(), R.color.health_heart_rate_second));
        d.i1(100);
        d.g1(false);
        // The fill formatter is asked for the fill baseline at draw time and reads it from the
        // left axis each time, so later axis changes made in showHeartRateData apply without
        // rebuilding it.
        d.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return mLcHeartRate.getAxisLeft().o();
            }
        });
        dataList.add(d);
        LineData lineData = new LineData(dataList);
        mLcHeartRate.setData(lineData);
        mLcHeartRate.invalidate(); // refresh
    }

    /**
     * 显示心率数据到图表中
     */
    private void showHeartRateData(List list) {
        // Can be reached from requestHandler after the view is gone, so the bound chart is checked
        // for null first.
        if (mLcHeartRate == null) {
            return;
        }

        // getContext returns null once the fragment is detached; the application context is then
        // used, only to resolve colors.
        Context localContext = getContext();
        if (localContext == null) {
            localContext = MainApplication.getInstance();
        }

        // Each raw list item goes through a Gson round trip into a HealthReportBean; a null list
        // behaves like an empty one.
        List<HealthReportBean> dataList = new ArrayList<>();
        if (list != null) {
            for (Object item : list) {
                dataList.add(gson.fromJson(gson.toJson(item), HealthReportBean.class));
            }
        }
        // An empty list swaps the chart for the no-data view, but the chart still receives 24 zero
        // entries below.
        if (dataList.size() == 0) {
            mLcHeartRate.setVisibility(View.GONE);
            mHeartRateAvgNoData.setVisibility(View.VISIBLE);
        } else {
            mLcHeartRate.setVisibility(View.VISIBLE);
            mHeartRateAvgNoData.setVisibility(View.GONE);
        }

        List<ILineDataSet> dataSets = new ArrayList<>();
        ArrayList<Entry> values = new ArrayList<>();
        // The chart starts at the current hour, so its last point is the hour before it; devices
        // on local time start at hour 0 instead.
        float currentHour = TimeUtils.getHour(System.currentTimeMillis());
        if (uploadLocalTime == 1){
            currentHour = 0;
        }
        chartHourOffset = (int) currentHour;
        heartRateMarker.setHourOffset(chartHourOffset);

        // The axis maximum starts at 120 and only grows to fit the largest reading.
        long maxNum = 120l;

        // Place each report at its hour offset from the current hour, wrapping into the previous day
        for(int index = 1; index <= 24; index++){
            boolean hasCollect = false;
            for (HealthReportBean healthReport: dataList){
                // A time string that is not a number throws NumberFormatException out of this
                // method.
                int newTime = Integer.parseInt(healthReport.getTime());
                float differenceFloat = newTime - currentHour;
                if (!(differenceFloat > 0)){
                    newTime += 24;
                    differenceFloat = newTime - currentHour;
                }
                int difference = (int)differenceFloat;
                if(index == 1 && 24 == difference){
                    if(healthReport.getMsg() > maxNum){
                        maxNum = healthReport.getMsg();
                    }
                    values.add(new Entry(index, healthReport.getMsg()));
                    hasCollect = true;
                    break;
                }
                if (index-1 == difference){
                    if(healthReport.getMsg() > maxNum){
                        maxNum = healthReport.getMsg();
                    }
                    values.add(new Entry(index, healthReport.getMsg()));
                    hasCollect = true;
                    break;
                }
            }
            if(!hasCollect){
                values.add(new Entry(index, 0));
            }
        }

        // Round the axis maximum up to a multiple of 120
        maxNum = (long) (Math.ceil(maxNum/120.0f))*120;
        mLcHeartRate.getAxisLeft().I(maxNum);
        mLcHeartRate.getAxisRight().I(maxNum);

        // 创建数据集
        LineDataSet d = new LineDataSet(values, "");
        // Same styling as the sample data set, but colors resolve through localContext so they
        // still work while detached.
        d.o1(0.2f);
        d.p1(false);
        d.h1(true);
        d.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        d.W0(false);
        d.k1(1.8f);
        d.n1(4f);
        d.m1(ContextCompat.getColor(localContext, R.color.health_heart_rate));
        d.f1(ContextCompat.getColor(localContext, R.color.white));
        d.U0(ContextCompat.getColor(localContext, R.color.health_heart_rate));
        d.j1(ContextCompat.getColor(localContext, R.color.health_heart_rate_second));
        d.i1(100);
        d.g1(false);
        d.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return mLcHeartRate.getAxisLeft().o();
            }
        });
        dataSets.add(d);
        LineData lineData = new LineData(dataSets);
        mLcHeartRate.setData(lineData);
        mLcHeartRate.invalidate(); // refresh
    }

    /**
     * 加载每小时的数据
     *
     * @param date 日期字符串 "yyyy-MM-dd"
     */
    private void loadHourlyData(String date) {
        DeviceModel deviceModel = getCurrentDevice();

        if (deviceModel != null) {
            // Reads uploadLocalTime from the device again; both the date lookup below and
            // showHeartRateData depend on it.
            uploadLocalTime = deviceModel.getDevice_step_is_upload_local_time();
            // Types 18, 22, 26 and 27 return before touching the chart, which keeps whatever it
            // showed before.
            switch (deviceModel.getDevice_type()) {
                case 18:
                case 22:
                case 26:
                case 27:
                    // These device types have no hourly heart rate chart
                    return;
                default:
                    // 如果本地没有，则去请求
                    List<HealthHourModel> genderDbList = SQLite.select().from(HealthHourModel.class)
                        .where(OperatorGroup.y(OperatorGroup.w().t(HealthHourModel_Table.type.i(0))
                            .t(HealthHourModel_Table.imei.i(deviceModel.getImei()))
                            .t(HealthHourModel_Table.date.i(uploadLocalTime == 1 ? date : TimeUtils.toServerDate(date, "yyyy-MM-dd"))))).x(HealthHourModel_Table.time, true)
                        .queryList(FlowManager.getDatabase(AppDataBase.class));

                    // Stored rows match on type 0, the IMEI and the date in the local-or-server
                    // form the handler writes. When no rows exist a request is sent, and the empty
                    // list still goes to showHeartRateData. The no-data view then stays until
                    // requestHandler charts the reply.
                    if (genderDbList.size() == 0) {
                        requestHealthByDate(date);
                    }

                    // Rows are turned back into HealthReportBean objects; a msg that does not
                    // parse as an integer becomes 0, which the chart draws like a missing hour.
                    List dataList = new ArrayList<HealthReportBean>();
                    int msg = 0;
                    for (HealthHourModel healthHourModel : genderDbList) {
                        HealthReportBean healthReportBean = new HealthReportBean();
                        msg = 0;
                        try {
                            msg = Integer.parseInt(healthHourModel.getMsg());
                        } catch (NumberFormatException ignored) {
                        }
                        healthReportBean.setMsg(msg);
                        healthReportBean.setTime(healthHourModel.getTime());
                        dataList.add(healthReportBean);
                    }
                    showHeartRateData(dataList);
            }
        }
    }

    /**
     * 请求每日数据
     */
    private void requestDailyData() {
        UserModel currentUser = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        Date nowDate = new Date();
        long currentTime = nowDate.getTime();

        // The date header is rewritten only after a day-specific request has set selectedDate.
        if (selectedDate != null) {
            mTvDate.setText(TimeUtils.formatDate(currentTime, "MM/dd") + "," + TimeUtils.getWeekDay(getContext(), nowDate.getDay() == 0 ? 6 : nowDate.getDay() - 1));
        }

        if (currentUser != null && deviceModel != null) {
            uploadLocalTime = deviceModel.getDevice_step_is_upload_local_time();
            // Recorded before the requests are sent, so refreshData's throttle counts from this
            // attempt even if the requests fail.
            lastRefreshTime = currentTime;
            lastImei = deviceModel.getImei();
            // The window runs from midnight to now, formatted as server time by default; when
            // uploadLocalTime is 1 it is replaced below with local-time strings, and getLastAll's
            // last argument matches that choice.
            String currentDbDate = TimeUtils.formatServerDate(currentTime, "yyyy-MM-dd 00:00:00");
            String currentMaxDate = TimeUtils.formatServerDate(currentTime, "yyyy-MM-dd HH:mm:ss");

            // Device info is requested on every daily refresh, and its reply is delivered to
            // requestHandler.
            CWRequestUtils.getInstance().getWatchInfo(getContext(), currentUser.getToken(), deviceModel.getD_id(), deviceModel.getImei(), requestHandler);

            if (uploadLocalTime == 1) {
                currentDbDate = TimeUtils.formatDate(currentTime, "yyyy-MM-dd 00:00:00");
                currentMaxDate = TimeUtils.formatDate(currentTime, "yyyy-MM-dd HH:mm:ss");
                CWRequestUtils.getInstance().getLastAll(getContext(), currentUser.getToken(), deviceModel.getD_id(), deviceModel.getImei(),
                    currentDbDate, currentMaxDate, requestHandler, true);
            } else {
                CWRequestUtils.getInstance().getLastAll(getContext(), currentUser.getToken(), deviceModel.getD_id(), deviceModel.getImei(),
                    currentDbDate, currentMaxDate, requestHandler, false);
            }


        } else if (mRefreshLayout != null) {
            // With no user or device nothing is requested, so the indicator is closed after a 1000
            // ms delay rather than by a reply.
            mRefreshLayout.finishRefresh(1000);
        }
    }

    /**
     * 请求特定日期的健康数据
     *
     * @param date 日期字符串 "yyyy-MM-dd"
     */
    private void requestHealthByDate(String date) {
        UserModel currentUser = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();

        if (currentUser != null && deviceModel != null) {
            uploadLocalTime = deviceModel.getDevice_step_is_upload_local_time();
            long currentTime = System.currentTimeMillis();
            // selectedDate is set before sending, in the same form the handler derives from the
            // echoed start time, so only the reply for the latest requested day reaches the chart.
            selectedDate = uploadLocalTime == 1 ? date : TimeUtils.toServerDate(date, "yyyy-MM-dd");

            // Today is detected with the local date, which matches the local date that refresh
            // paths pass in.
            String currentDate = TimeUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");

            // The start is the day's midnight; the end is the current time for today and 23:59:59
            // for past days.
            String currentDbDate = String.format("%s 00:00:00", date);
            String currentMaxDate;
            if (TextUtils.equals(date, currentDate)) {
                // Today: use current time as end time
                if (uploadLocalTime == 1) {
                    currentMaxDate = TimeUtils.formatDate(currentTime, "yyyy-MM-dd HH:mm:ss");
                } else {
                    currentMaxDate = TimeUtils.formatDate(currentTime, "yyyy-MM-dd HH:mm:ss");
                }
            } else {
                // Past date: use 23:59:59 as end time
                currentMaxDate = String.format("%s 23:59:59", date);
            }
            // Server-converted bounds are used only when uploadLocalTime is not 1; local-time
            // devices get the raw local strings.
            String beginDate = TimeUtils.toServerDate(currentDbDate, "yyyy-MM-dd HH:mm:ss");
            String finishDate = TimeUtils.toServerDate(currentMaxDate, "yyyy-MM-dd HH:mm:ss");

            if (uploadLocalTime == 1) {
                CWRequestUtils.getInstance().getHeartDayList(getContext(), currentUser.getToken(), deviceModel.getD_id(), deviceModel.getImei(),
                    currentDbDate, currentMaxDate, requestHandler, true);
            } else {
                CWRequestUtils.getInstance().getHeartDayList(getContext(), currentUser.getToken(), deviceModel.getD_id(), deviceModel.getImei(),
                    beginDate, finishDate, requestHandler, false);
            }
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        DeviceModel deviceModel = getCurrentDevice();
        // A null mHeartRateView means the views are not bound, so nothing is done.
        if (deviceModel != null && mHeartRateView != null) {
            // Cards are redrawn from the stored record first; a missing record resets them to
            // placeholders.
            updateHealthViews(DBUtils.getHealthModel(deviceModel.getImei()));
            if (deviceModel.getDevice_type() == 6 || deviceModel.getDevice_type() == 91) {
                mHeartRateView.setVisibility(View.GONE);
                mHeartRateAvgView.setVisibility(View.GONE);
                mBloodOxygenView.setVisibility(View.GONE);
            } else {
                mHeartRateView.setVisibility(View.VISIBLE);
                mHeartRateAvgView.setVisibility(View.VISIBLE);
                mBloodOxygenView.setVisibility(View.VISIBLE);
            }
            // Type 18 hides the average heart rate card here but not in initViews. The step card
            // is not toggled here.
            if (deviceModel.getDevice_type() == 22 || deviceModel.getDevice_type() == 18 || deviceModel.getDevice_type() == 26 || deviceModel.getDevice_type() == 27) {
                mHeartRateAvgView.setVisibility(View.GONE);
            }

            switch (deviceModel.getDevice_type()) {
                case 5:
                case 29:
                case 30:
                    mTemperatureView.setVisibility(View.VISIBLE);
                    break;
                default:
                    mTemperatureView.setVisibility(View.GONE);
                    break;
            }

            // Network work runs only if more than 60 000 ms have passed since requestDailyData
            // last sent, or if the selected device's IMEI changed. For example, resuming 30 s
            // after a refresh of the same device shows stored data only.
            if (System.currentTimeMillis() - lastRefreshTime > 60000 || !TextUtils.equals(deviceModel.getImei(), lastImei)) {
                requestDailyData();
                loadHourlyData(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
            }
        }
    }

    /**
     * 更新健康数据视图
     *
     * @param health 健康数据
     */
    private void updateHealthViews(HealthModel health) {
        // Reached from the handler and from lifecycle paths, so it returns when the views are not
        // bound.
        if (mTvHeartRateNum == null) {
            return;
        }

        // Null health resets every card to placeholders; the step goal then comes from
        // getDeviceSettings instead of the per-user lookup used further down.
        if (health == null) {
            mTvHeartRateNum.setText("--");
            mTvHeartRateDate.setText(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
            mTvHeartRateAvgNum.setText("--");
            mTvHeartRateAvgDate.setText(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
            mTvBloodPressureNum.setText("--/--");
            mTvBloodPressureDate.setText(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
            mTvBloodOxygenNum.setText("--");
            mTvBloodOxygenDate.setText(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
            mTvStepUnit.setText(getString(R.string.step_unit, ""));
            DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
            if (deviceSettingsModel != null && !TextUtils.isEmpty(deviceSettingsModel.getStep()) && !"0".equals(deviceSettingsModel.getStep())) {
                mTvStepConstant.setText(getString(R.string.step_unit, deviceSettingsModel.getStep()));
            } else {
                mTvStepConstant.setText(getString(R.string.step_unit, "8000"));
            }
            mTvStepNum.setText("--");
            mTvStepDate.setText(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
            mTvStepMetre.setText(String.format("--%s", getString(R.string.metre)));
            mTvStepCalorie.setText(String.format("--%s", getString(R.string.kilocalorie)));
            mTvStepTime.setText(getString(R.string.minutes, "--"));
            mTvTemperature.setText("--");
            mTvTemperatureDate.setText(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
        } else {
            // A heart-rate system time of 0 is treated as no reading: both heart-rate cards show
            // placeholders and the bar drops to 0.
            if (health.getHeart_rate_system_time() == 0) {
                mTvHeartRateNum.setText("--");
                mTvHeartRateDate.setText(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
                mTvHeartRateAvgNum.setText("--");
                mSegmentedBarView.setValue(0f);
                mTvHeartRateAvgDate.setText(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
            } else {
                if (health.getHeart_rate() == 0) {
                    mTvHeartRateNum.setText("--");
                    mSegmentedBarView.setValue(0f);
                } else {
                    mTvHeartRateNum.setText(String.valueOf(health.getHeart_rate()));
                    int heartRateValue = health.getHeart_rate();
                    float segmentValue = heartRateValue;
                    // The bar covers 100 to 200, so lower rates are scaled into the first band: 60
                    // gives 100 + 60/119 × 19 ≈ 109.6. Rates above 200 pin to 200, and 119 to 200
                    // map to themselves; for example, 190 gives 179 + 11/21 × 21 = 190.
                    if (heartRateValue < 119) {
                        // 值越小越接近100
                        segmentValue = 100f + (heartRateValue / 119f) * 19f;
                    } else if (heartRateValue > 200) {
                        // 值大于200时，进度最大
                        segmentValue = 200f;
                    } else if (heartRateValue > 179) {
                        segmentValue = 179f + ((heartRateValue - 179) / 21f) * 21f;
                    }
                    mSegmentedBarView.setValue(segmentValue);
                }
                // A non-empty upload time string is shown as it is; otherwise the system time is
                // formatted. The average card reuses the same time unless ersi_heart_rate is 0.
                if (!TextUtils.isEmpty(health.getHeart_rate_upload_time())) {
                    mTvHeartRateDate.setText(health.getHeart_rate_upload_time());
                    if (health.getErsi_heart_rate() == 0) {
                        mTvHeartRateAvgNum.setText("--");
                        mTvHeartRateAvgDate.setText(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
                    } else {
                        mTvHeartRateAvgNum.setText(String.valueOf(health.getErsi_heart_rate()));
                        mTvHeartRateAvgDate.setText(health.getHeart_rate_upload_time());
                    }
                } else {
                    mTvHeartRateDate.setText(TimeUtils.formatDate(health.getHeart_rate_system_time(), "yyyy/MM/dd HH:mm"));
                    if (health.getErsi_heart_rate() == 0) {
                        mTvHeartRateAvgNum.setText("--");
                        mTvHeartRateAvgDate.setText(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
                    } else {
                        mTvHeartRateAvgNum.setText(String.valueOf(health.getErsi_heart_rate()));
                        mTvHeartRateAvgDate.setText(TimeUtils.formatDate(health.getHeart_rate_system_time(), "yyyy/MM/dd HH:mm"));
                    }
                }
            }

            // Same pattern for blood oxygen: a system time of 0 or a value of 0 shows placeholders
            // and an empty gauge.
            if (health.getBlood_oxygen_system_time() == 0) {
                mTvBloodOxygenNum.setText("--");
                mTvBloodOxygenDate.setText(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
                mMpbBloodOxygen.setProgress(0);
            } else {
                if (health.getBlood_oxygen() == 0) {
                    mTvBloodOxygenNum.setText("--");
                    mMpbBloodOxygen.setProgress(0);
                } else {
                    mTvBloodOxygenNum.setText(String.valueOf(health.getBlood_oxygen()));

                    // Maps 80 to 100 onto the gauge at 5 per point: 98 gives 90, 80 or below gives
                    // 0, and 100 or above gives 100.
                    int progress = (health.getBlood_oxygen() - 80) * 5;
                    if (progress < 0) {
                        progress = 0;
                    } else if (progress > 100) {
                        progress = 100;
                    }
                    mMpbBloodOxygen.setProgress(progress);
                }
                if (!TextUtils.isEmpty(health.getBlood_oxygen_upload_time())) {
                    mTvBloodOxygenDate.setText(health.getBlood_oxygen_upload_time());
                } else {
                    mTvBloodOxygenDate.setText(TimeUtils.formatDate(health.getBlood_oxygen_system_time(), "yyyy/MM/dd HH:mm"));
                }
            }

            if (health.getBody_temperature_system_time() == 0) {
                mTvTemperature.setText("--");
                mTvTemperatureDate.setText(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
            } else {
                // Temperature is stored as a string in tenths of a degree, so "365" shows 36.5; an
                // empty string or "0" shows a placeholder.
                if (!TextUtils.isEmpty(health.getBody_temperature()) && !health.getBody_temperature().equals("0")) {
                    mTvTemperature.setText(Integer.parseInt(health.getBody_temperature()) / 10f + "");
                } else {
                    mTvTemperature.setText("--");
                }

                if (!TextUtils.isEmpty(health.getBody_temperature_test_time())) {
                    mTvTemperatureDate.setText(health.getBody_temperature_test_time());
                } else {
                    mTvTemperatureDate.setText(TimeUtils.formatDate(health.getBody_temperature_system_time(), "yyyy/MM/dd HH:mm"));
                }
            }

            // The goal and the step count both come from device settings looked up for the current
            // user and this record's IMEI; an empty or "0" goal falls back to 8000.
            DeviceSettingsModel deviceSettingsModel = DBUtils.getDeviceSettings(getCurrentUser(), health.getImei());
            if (deviceSettingsModel != null && !TextUtils.isEmpty(deviceSettingsModel.getStep()) && !"0".equals(deviceSettingsModel.getStep())) {
                mTvStepConstant.setText(getString(R.string.step_unit, deviceSettingsModel.getStep()));
            } else {
                mTvStepConstant.setText(getString(R.string.step_unit, "8000"));
            }

            // Steps come from devicestep, which the summary branch of requestHandler writes into
            // the settings; empty or "0" means there is no step data.
            if (deviceSettingsModel != null && !TextUtils.isEmpty(deviceSettingsModel.getDevicestep()) && !"0".equals(deviceSettingsModel.getDevicestep())) {
                mTvStepNum.setText(deviceSettingsModel.getDevicestep());

                DeviceInfoModel deviceInfoModel = getDeviceInfoModel();
                // Defaults of 1.75 m and 60 kg apply unless device info has both height, in
                // centimetres, and weight. If only the weight fails to parse, the parsed height is
                // kept with the default weight. If the step count fails to parse, it stays 0.
                double height = 1.75d;
                int weight = 60;
                long stepCount = 0L;

                try {
                    stepCount = Long.parseLong(deviceSettingsModel.getDevicestep());

                    if (deviceInfoModel != null && !TextUtils.isEmpty(deviceInfoModel.getHeight()) && !TextUtils.isEmpty(deviceInfoModel.getWeight())) {
                        height = Integer.parseInt(deviceInfoModel.getHeight()) / 100f;
                        weight = Integer.parseInt(deviceInfoModel.getWeight());
                    }
                } catch (Exception ignored) {
                }

                // Stride is height × 0.413 when sex is 1, otherwise × 0.415. With the defaults and
                // 10 000 steps: distance 1.75 × 0.415 × 10 000 = 7262.5 m, calories 60 × 7262.5 ×
                // 1.036 × 0.001 ≈ 451 kcal, time floor(10 000 / 120) = 83 minutes. All three are
                // truncated to integers for display.
                double distance = height * (deviceInfoModel != null && deviceInfoModel.getSex() == 1 ? 0.413 : 0.415) * stepCount;
                double calorie = weight * (distance) * 1.036 * 0.001;

                mTvStepMetre.setText(String.format("%s%s", (int) distance, getString(R.string.metre)));
                mTvStepCalorie.setText(String.format("%s%s", (int) (calorie), getString(R.string.kilocalorie)));
                mTvStepTime.setText(getString(R.string.minutes, String.valueOf((int) Math.floor(stepCount / 120f))));
            } else {
                mTvStepNum.setText("--");
                mTvStepMetre.setText(String.format("--%s", getString(R.string.metre)));
                mTvStepCalorie.setText(String.format("--%s", getString(R.string.kilocalorie)));
                mTvStepTime.setText(getString(R.string.minutes, "--"));
            }

            // A step time of 0 shows the current time. Otherwise the upload time string is
            // reparsed and shown with seconds. If it does not parse, step_time is formatted as
            // local time, and without an upload time it goes through formatServerDate.
            if (health.getStep_time() == 0) {
                mTvStepDate.setText(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
            } else {
                if (!TextUtils.isEmpty(health.getDevice_upload_time())) {
                    Date date = TimeUtils.parseDate(health.getDevice_upload_time(), "yyyy-MM-dd HH:mm:ss");
                    if (date != null) {
                        mTvStepDate.setText(TimeUtils.formatDate(date.getTime(), "yyyy/MM/dd HH:mm:ss"));
                    } else {
                        mTvStepDate.setText(TimeUtils.formatDate(health.getStep_time(), "yyyy/MM/dd HH:mm"));
                    }
                } else {
                    mTvStepDate.setText(TimeUtils.formatServerDate(health.getStep_time(), "yyyy/MM/dd HH:mm"));
                }
            }
        }
    }

    /**
     * Icon buttons and card backgrounds share cases, so tapping either one opens the same page.
     */
    @OnClick({R.id.ibHeartRate, R.id.ibHeartRateAvg, R.id.ibBloodPressure, R.id.ibBloodOxygen, R.id.ibStep, R.id.ibTemperature, R.id.ibSleep, R.id.clHeartRateBg, R.id.clHeartRateAvgBg, R.id.clBloodPressureBg, R.id.clBloodOxygenBg, R.id.clStepBg, R.id.clTemperatureBg, R.id.clSleepBg})
    @SingleClick
    public void onClick(View view) {
        // Detail pages receive the card's displayed text as title and content, so they get
        // placeholders such as "--" when the card shows no data.
        switch (view.getId()) {
            case R.id.ibHeartRate:
            case R.id.clHeartRateBg: // 心率
                Bundle bundle = new Bundle();
                bundle.putString("title", mTvHeartRateDate.getText().toString());
                bundle.putString("content", mTvHeartRateNum.getText().toString());
                openPageWithBundle(HeartRateFragment.class, bundle);
                break;
            case R.id.ibHeartRateAvg:
            case R.id.clHeartRateAvgBg: // 平均心率
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", mTvHeartRateAvgDate.getText().toString());
                bundle2.putString("content", mTvHeartRateAvgNum.getText().toString());
                openPageWithBundle(HeartRateAvgFragment.class, bundle2);
                break;
            case R.id.ibBloodOxygen:
            case R.id.clBloodOxygenBg: // 血氧
                Bundle bundle3 = new Bundle();
                bundle3.putString("title", mTvBloodOxygenDate.getText().toString());
                bundle3.putString("content", mTvBloodOxygenNum.getText().toString());
                openPageWithBundle(BloodOxygenFragment.class, bundle3);
                break;
            // Blood pressure, temperature and sleep pages open without arguments.
            case R.id.ibBloodPressure:
            case R.id.clBloodPressureBg: // 血压
                openPage(BloodPressureFragment.class);
                break;
            case R.id.ibTemperature:
            case R.id.clTemperatureBg: // 体温
                openPage(TemperatureFragment.class);
                break;
            case R.id.ibStep:
            case R.id.clStepBg: // 计步
                Bundle bundle1 = new Bundle();
                // The step page's title joins distance, calories and walking time with commas.
                bundle1.putString("title", String.format("%s,%s,%s", mTvStepMetre.getText().toString(), mTvStepCalorie.getText().toString(), mTvStepTime.getText().toString()));
                bundle1.putString("content", mTvStepNum.getText().toString());
                openPageWithBundle(StepFragment.class, bundle1);
                break;
            case R.id.ibSleep:
            case R.id.clSleepBg: // 睡眠
                openPage(SleepFragment.class);
                break;
        }
    }
}
