/*
 * Heart-rate screen for the current device. It shows the latest reading as a number and on a
 * five-band segmented bar, shows recent readings in a bar chart padded to at least seven bars, and
 * has a button that asks the server to start a measurement. Readings come from local database
 * records and from server replies delivered to messageHandler, which saves them and rebuilds the
 * chart. Starting a test stores its start time under a per-IMEI settings key and runs a 40-second
 * countdown on the button, ticked once a second by message 1. Device messages arriving through
 * EventBus end or cancel the test, and clicks pass through the SingleClick aspect before they
 * reach handleClick.
 */
package com.dornezo.lagenio.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.DeviceSysMsgBean;
import com.dornezo.lagenio.bean.HealthReportBean;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.HealthModel;
import com.dornezo.lagenio.dbflow.HealthRecordModel;
import com.dornezo.lagenio.dbflow.HealthRecordModel_Table;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DBUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.TimeUtils;
import com.dornezo.lagenio.utils.XToastUtils;
import com.zhouyou.view.segmentedbar.Segment;
import com.zhouyou.view.segmentedbar.SegmentedBarView;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * @description 心率
 */
@Page(name = "HeartRate", params = {"title", "content"})
@SuppressLint("NonConstantResourceId")
public class HeartRateFragment extends BaseFragment {
    // Static join point that describes onClick's execution; initJoinPoints builds it once and
    // every click reuses it.
    private static JoinPoint.StaticPart clickJoinPoint;
    // SingleClick annotation of onClick, looked up by reflection on the first click and cached
    // here for later clicks.
    private static Annotation singleClickAnnotation;

    @BindView(R.id.bcHeartRate)
    BarChart mBcHeartRate;
    @BindView(R.id.segmentedBarView)
    SegmentedBarView mSegmentedBarView;
    @BindView(R.id.startBtn)
    Button mStartBtn;

    @BindView(R.id.tvHeartRateNum)
    TextView mTvHeartRateNum;
    @BindView(R.id.tvHeartRateDate)
    TextView mTvHeartRateDate;

    @AutoWired
    String pageTitle;
    @AutoWired
    String pageContent;

    // Start time in ms of the pending test; 0 means no test is pending, so the 40-second checks in
    // handleClick and messageHandler both treat the button as free.
    private long lastTestTime;

    static {
        // The static join point must exist before any click builds a join point from it.
        initJoinPoints();
    }

    // Asks the server for heart-rate data and does nothing at all when there is no current user or
    // device.
    private void requestHeartRate() {
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        if (userModel == null || deviceModel == null) {
            return;
        }

        // Token, device id and IMEI come from the current user and device; the reply arrives as a
        // message on messageHandler.
        CWRequestUtils.getInstance().getHeartRate(getContext(), userModel.getToken(), deviceModel.getD_id(), deviceModel.getImei(), messageHandler);
    }

    private void startHeartRateTest(int type) {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        if (userModel == null || deviceModel == null) {
            return;
        }
        // Set before the request so that the success branch of message 78 can persist it; every
        // failure branch there resets it to 0.
        lastTestTime = System.currentTimeMillis();
        // Unlike requestHeartRate, this request also passes the server host; the type argument is
        // forwarded unchanged, and the button path uses 6.
        CWRequestUtils.getInstance().setHeartSetting(getContext(), getServerHost(), userModel.getToken(), deviceModel.getImei(), type, messageHandler);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // 1025 is the request code that the title-bar note action uses when it opens
        // HealthRecordFragment.
        if (requestCode == 1025 && resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                HealthRecordModel healthRecordModel = gson.fromJson(
                        bundle.getString("model", ""),
                        HealthRecordModel.class);
                mTvHeartRateNum.setText(healthRecordModel.getMsg());
                // A non-numeric msg leaves heartRate at 0, which the mapping below turns into the
                // bar's floor of 100.
                int heartRate = 0;
                try {
                    heartRate = Integer.parseInt(healthRecordModel.getMsg());
                } catch (Exception ignored) {
                }
                float value = heartRate;
                // Maps the reading onto the segmented bar's 100–200 scale: readings below 119 are
                // squeezed into the first band (60 gives 100 + 60/119*19 ≈ 109.6), 119–179 pass
                // unchanged, above 200 is clamped to 200, and 180–200 come out equal to the
                // reading (190 gives 179 + 11/21*21 = 190).
                if (heartRate < 119) {
                    value = 100.0f + value / 119.0f * (119 - 100);
                } else if (heartRate > 200) {
                    value = 200;
                } else if (heartRate > 179) {
                    value = 179.0f + (heartRate - 179) / (200 - 179.0f) * (200 - 179);
                }

                mSegmentedBarView.setValue(value);

                // Formats the timestamp and parses it back to get a Date for the date line.
                Date date = TimeUtils.parseDate(TimeUtils.formatDate(healthRecordModel.getUpdateTime(), null), null);
                String dateStr = TimeUtils.formatDate(date.getTime(), "yyyy/MM/dd");
                // Date.getDay counts Sunday as 0; this turns it into a Monday-first index, so
                // Monday is 0 and Sunday is 6.
                String weekDay = TimeUtils.getWeekDay(getContext(), date.getDay() == 0 ? 6 : date.getDay() - 1);
                mTvHeartRateDate.setText(String.format("%s %s", dateStr, weekDay));
            }
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.u(ContextCompat.getColor(activity, R.color.white));
        titleBar.o(R.drawable.ic_back_white);
        titleBar.setBackgroundResource(R.color.health_heart_rate);
        titleBar.r(R.string.heart_rate);
        // The note icon opens the record list for type 0, the same type this fragment writes and
        // queries for heart-rate records; the chosen record comes back to onFragmentResult under
        // code 1025.
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_note) {
            @Override
            public void performAction(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                openPageWithBundleForResult(HealthRecordFragment.class, bundle, 1025);
            }
        });
        return titleBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onDeviceSysMsg only receives while the
        // fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (messageHandler != null) {
            // Drops a pending countdown tick so the handler does not update the button after the
            // fragment is destroyed.
            messageHandler.removeMessages(1);
        }
        super.onDestroy();
    }

    // Delivered on the main thread because the branches below change the button.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSysMsg(DeviceSysMsgBean deviceSysMsgBean) {
        // Ignores messages that have no IMEI or that belong to a device other than the current
        // one.
        if (deviceSysMsgBean == null
                || TextUtils.isEmpty(deviceSysMsgBean.getImei())
                || getCurrentDevice() == null
                || TextUtils.isEmpty(getCurrentDevice().getImei())
                || !deviceSysMsgBean.getImei().equals(getCurrentDevice().getImei())) {
            return;
        }
        // Type 100 with msg_type 2 or 3 clears the test time in memory and in settings, so a
        // reopened screen restores no countdown.
        if (100 == deviceSysMsgBean.getType()) {
            if (deviceSysMsgBean.getMsg_type() == 2 || deviceSysMsgBean.getMsg_type() == 3) {
                lastTestTime = 0;
                SettingSPUtils.getInstance().putLong("heart_rate_test" + deviceSysMsgBean.getImei(), lastTestTime);
            }
        } else if (90 == deviceSysMsgBean.getType()) {
            // Type 90 ends the test: the button is freed and the stored start time is cleared
            // before the payload is checked.
            lastTestTime = 0;
            mStartBtn.setText(R.string.heart_rate_start_test);
            mStartBtn.setEnabled(true);
            SettingSPUtils.getInstance().putLong("heart_rate_test" + deviceSysMsgBean.getImei(), lastTestTime);
            // An empty or all-zero payload counts as a failed measurement; otherwise a non-empty,
            // non-zero first comma field triggers a fresh fetch, whose reply is handled in case
            // 88.
            if (TextUtils.isEmpty(deviceSysMsgBean.getMsg()) || "0,0,0,0,0".equals(deviceSysMsgBean.getMsg())) {
                XToastUtils.toast(R.string.msg_health_data_test_fail);
            } else {
                String[] msg = deviceSysMsgBean.getMsg().split(",");
                if (msg.length > 0) {
                    if (!TextUtils.isEmpty(msg[0]) && !"0".equals(msg[0])) {
                        requestHeartRate();
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_heart_rate;
    }

    @Override
    protected void initArgs() {
        // Fills pageTitle and pageContent from the fragment arguments before the views are built.
        XRouter.getInstance().inject(this);
    }

    @Override
    protected void initViews() {
        // Order matters: the bands must exist before a value is set, and the chart must be
        // configured before updateChartData gives it data.
        setupSegmentedBar();
        setupChart();
        updateChartData();
        DeviceModel deviceModel = getCurrentDevice();
        if (deviceModel != null) {
            // The saved HealthModel then overrides the number, bar and date that updateChartData
            // set from records; a heart-rate system time of 0 counts as no reading.
            HealthModel healthModel = DBUtils.getHealthModel(deviceModel.getImei());
            Date date;
            if (healthModel == null || healthModel.getHeart_rate_system_time() == 0) {
                mTvHeartRateNum.setText("--");
                mSegmentedBarView.setValue(0f);
                date = new Date();
            } else {
                date = TimeUtils.parseDate(TimeUtils.formatDate(healthModel.getHeart_rate_system_time(), null), null);
                mTvHeartRateNum.setText(String.valueOf(healthModel.getHeart_rate()));
                int heartRate = healthModel.getHeart_rate();
                float value = heartRate;
                if (heartRate < 119) {
                    value = 100.0f + value / 119.0f * (119 - 100);
                } else if (heartRate > 200) {
                    value = 200;
                } else if (heartRate > 179) {
                    value = 179.0f + (heartRate - 179) / (200 - 179.0f) * (200 - 179);
                }

                mSegmentedBarView.setValue(value);
            }
            String dateStr = TimeUtils.formatDate(date.getTime(), "yyyy/MM/dd");
            String weekDay = TimeUtils.getWeekDay(getContext(), date.getDay() == 0 ? 6 : date.getDay() - 1);
            mTvHeartRateDate.setText(String.format("%s %s", dateStr, weekDay));

            // Fetches fresh data from the server even when a local reading exists.
            requestHeartRate();
            // Restores a countdown that was started before the screen was reopened: a test started
            // 12.4 s ago leaves 27 600 ms, shown as 28.
            lastTestTime = SettingSPUtils.getInstance().getLong("heart_rate_test" + deviceModel.getImei(), 0);
            long unit = lastTestTime + 40 * 1000 - System.currentTimeMillis();
            // Only a test that is still running (a positive remainder) disables the button and
            // schedules the first tick one second later.
            if (unit > 0) {
                mStartBtn.setText(String.format("%s(%s)", getString(R.string.health_testing), Math.round(unit / 1000f)));
                mStartBtn.setEnabled(false);
                messageHandler.sendEmptyMessageDelayed(1, 1_000);
            }
        }
    }

    // Builds the static join point for onClick's execution once, when the class is loaded.
    private static void initJoinPoints() {
        Factory factory = new Factory("HeartRateFragment.java", HeartRateFragment.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dornezo.lagenio.ui.fragment.HeartRateFragment", "android.view.View", "v", "",
                        "void"), 407);
    }

    //防止快速点击
    @OnClick(R.id.startBtn)
    @SingleClick
    public void onClick(View v) {
        try {
            // Each click gets a new join point made from the shared static part, this fragment and
            // the clicked view.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            Object[] args = {this, v, joinPoint};
            // The closure holds the fragment, the view and the join point; if the aspect proceeds,
            // the closure's run calls handleClick.
            ProceedingJoinPoint proceedingJoinPoint = new HeartRateFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = HeartRateFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            // The aspect uses the SingleClick annotation to decide whether this click proceeds.
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Rethrows any throwable unchanged, checked ones included, without wrapping it.
            throw rethrow(throwable);
        }
    }

    // Starts a test of type 6 only when more than 40 s have passed since lastTestTime; while
    // lastTestTime is 0, any click starts one.
    static final void handleClick(HeartRateFragment fragment, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.startBtn) {
            if (System.currentTimeMillis() - fragment.lastTestTime > 40 * 1000) {
                fragment.startHeartRateTest(6);
            }
        }
    }

    // The unchecked cast to T lets a checked throwable escape without a throws clause; the
    // RuntimeException return type only exists so that callers can write throw rethrow(...).
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Handles countdown ticks (what 1) and server replies (78, 88) that carry a RequestResultBean
    // in obj. Any exception is swallowed, and returning false lets the Handler's own handleMessage
    // run as well.
    private final Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        // 延时更新
                        if (activity != null && !activity.isFinishing()) {
                            long unit = (lastTestTime + 40 * 1000) - System.currentTimeMillis();
                            // Once the 40 s are over, the button is re-enabled and the loop ends;
                            // otherwise the button shows the rounded seconds left and the next
                            // tick is scheduled.
                            if (unit < 0) {
                                mStartBtn.setText(R.string.heart_rate_start_test);
                                mStartBtn.setEnabled(true);
                            } else {
                                mStartBtn.setText(String.format("%s(%s)", getString(R.string.health_testing), Math.round(unit / 1000f)));
                                messageHandler.sendEmptyMessageDelayed(1, 1_000);
                            }
                        }
                        break;
                    case 78:
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                            // Code 0 means the test request was accepted: the IMEI is read back
                            // from the echoed request object so the start time is stored under
                            // that device's key, and the countdown starts at 40.
                            if (requestResultBean.getCode() == 0) {
                                RequestBean requestBean = gson.fromJson(
                                        gson.toJson(requestResultBean.getRequestObject()),
                                        RequestBean.class);
                                XToastUtils.toast(R.string.send_success_prompt);
                                SettingSPUtils.getInstance().putLong("heart_rate_test" + requestBean.getImei(), lastTestTime);
                                mStartBtn.setText(String.format("%s(%s)", getString(R.string.health_testing), 40));
                                mStartBtn.setEnabled(false);
                                messageHandler.sendEmptyMessageDelayed(1, 1_000);
                                // Leaves the switch early so that lastTestTime keeps its value;
                                // every other outcome falls through to the reset below.
                                break;
                            } else if (requestResultBean.getCode() == 1) {
                                XToastUtils.toast(R.string.send_error_prompt);
                            } else {
                                RequestToastUtils.showRequestResultToast(requestResultBean.getCode());
                            }
                        }
                        // Resetting lets the button start a new test straight away after a failed
                        // request.
                        lastTestTime = 0;
                        break;
                    case 88:
                        if (msg.obj != null) {
                            RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                            // Codes 0 and 2 both count as returned data; the IMEI again comes from
                            // the echoed request object.
                            if (requestResultBean.getCode() == 0 || requestResultBean.getCode() == 2) {
                                RequestBean requestBean = gson.fromJson(
                                        gson.toJson(requestResultBean.getRequestObject()),
                                        RequestBean.class);
                                if (requestResultBean.getList() != null) {
                                    if (requestResultBean.getList().size() > 0) {
                                        // The first list item updates the device's HealthModel,
                                        // every item is saved as a type-0 record, and then the
                                        // chart is rebuilt from the database.
                                        HealthReportBean report = gson.fromJson(
                                                gson.toJson(requestResultBean.getList().get(0)),
                                                HealthReportBean.class);
                                        HealthModel healthModel = DBUtils.getHealthModel(requestBean.getImei());
                                        if (healthModel != null) {
                                            healthModel.setHeart_rate(report.getMsg());
                                            healthModel.setHeart_rate_upload_time(report.getTime());
                                            healthModel.setHeart_rate_system_time(report.getUploadTime());
                                            // Only an existing HealthModel is updated; none is
                                            // created here.
                                            healthModel.save(FlowManager.getDatabase(AppDataBase.class));
                                        }
                                        for (Object item : requestResultBean.getList()) {
                                            HealthReportBean healthReportBean = gson.fromJson(gson.toJson(item), HealthReportBean.class);
                                            HealthRecordModel healthRecordModel = new HealthRecordModel();
                                            healthRecordModel.setImei(requestBean.getImei());
                                            healthRecordModel.setMsg(String.valueOf(healthReportBean.getMsg()));
                                            healthRecordModel.setType(0);
                                            healthRecordModel.setTime(healthReportBean.getTime());
                                            healthRecordModel.setUpdateTime(healthReportBean.getUploadTime());
                                            healthRecordModel.save(FlowManager.getDatabase(AppDataBase.class));
                                        }

                                        updateChartData();
                                    }
                                }
                            }
                        }
                        break;
                }
            } catch (Exception e) {
            }
            return false;
        }
    });

    private void setupChart() {
        mBcHeartRate.getDescription().g(false);
        // 设置最大的可视数量范围
        // 若是超出这个数量则不绘制数字
        mBcHeartRate.setMaxVisibleValueCount(7);
        // scaling can now only be done on x- and y-axis separately
        mBcHeartRate.setPinchZoom(false);
        // 表格背景
        mBcHeartRate.setDrawGridBackground(false);
        //设置是否可以缩放
        mBcHeartRate.setScaleEnabled(false);
        //图标是否可以点击
        mBcHeartRate.setTouchEnabled(true);
        //是否绘制边框
        mBcHeartRate.setDrawBorders(false);
        //点击柱形图是否高亮显示该柱形图
        mBcHeartRate.setHighlightPerTapEnabled(false);

        // 右侧的Y轴
        mBcHeartRate.getAxisRight().g(false);
        // 左侧的Y轴
        mBcHeartRate.getAxisLeft().g(false);
        mBcHeartRate.getAxisLeft().J(0);
        mBcHeartRate.getAxisLeft().I(100);

        // 下方X轴的相关设置
        mBcHeartRate.getXAxis().g(true);
        mBcHeartRate.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mBcHeartRate.getXAxis().K(false);
        mBcHeartRate.getXAxis().G(ContextCompat.getColor(activity, R.color.health_heart_rate));
        mBcHeartRate.getXAxis().H(2);

        // Seven blank placeholder labels; updateChartData replaces this formatter with one built
        // over the real readings.
        final List<String> labels = new ArrayList<>();
        labels.add("");
        labels.add("");
        labels.add("");
        labels.add("");
        labels.add("");
        labels.add("");
        labels.add("");
        mBcHeartRate.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Bar x values start at 1, so x is shifted down by one to index the labels;
                // anything out of range gets an empty label.
                int index = Math.round(value) - 1;
                if (index >= 0 && index < labels.size()) {
                    return labels.get(index);
                }
                return "";
            }
        });

        Legend l = mBcHeartRate.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.G(false);
        l.setForm(Legend.LegendForm.EMPTY);
        l.K(9f);
        l.J(16f);
        l.i(12f);
        l.O(4f);

    }

    // Reloads the type-0 records for the current device, shows one of them as the current reading
    // and rebuilds the chart; with no device or no IMEI, the list stays empty.
    private void updateChartData() {
        DeviceModel deviceModel = getCurrentDevice();

        List<HealthRecordModel> healthRecordModels = new ArrayList<>();
        if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getImei())) {
            OperatorGroup operatorGroup = OperatorGroup.y(OperatorGroup.w()
                    .t(HealthRecordModel_Table.type.i(0))
                    .t(HealthRecordModel_Table.imei.i(deviceModel.getImei())));
            healthRecordModels.addAll(SQLite.select()
                    .from(HealthRecordModel.class)
                    .where(operatorGroup)
                    .x(HealthRecordModel_Table.updateTime, false)
                    .w(7L)
                    .queryList(FlowManager.getDatabase(AppDataBase.class)));
        }

        // With no records, the screen shows "--", the bar at 0 and today's date.
        if (healthRecordModels.size() == 0) {
            mTvHeartRateNum.setText("--");
            mSegmentedBarView.setValue(0f);

            Date date = new Date();
            String dateStr = TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd");
            String weekDay = TimeUtils.getWeekDay(getContext(), date.getDay() == 0 ? 6 : date.getDay() - 1);
            mTvHeartRateDate.setText(String.format(
                    "%s %s",
                    dateStr,
                    weekDay));
        } else {
            // Reverses the fetched order for left-to-right drawing; the element that is last after
            // the reverse is the one shown as the current reading.
            Collections.reverse(healthRecordModels);
            HealthRecordModel healthRecordModel = healthRecordModels.get(healthRecordModels.size() - 1);
            mTvHeartRateNum.setText(String.valueOf(healthRecordModel.getMsg()));
            int heartRate = 0;
            try {
                heartRate = Integer.parseInt(healthRecordModel.getMsg());
            } catch (NumberFormatException ignored) {
            }
            float value = heartRate;
            if (heartRate < 119) {
                value = 100.0f + value / 119.0f * (119 - 100);
            } else if (heartRate > 200) {
                value = 200;
            } else if (heartRate > 179) {
                value = 179.0f + (heartRate - 179) / (200 - 179.0f) * (200 - 179);
            }
            mSegmentedBarView.setValue(value);

            Date date = TimeUtils.parseDate(TimeUtils.formatDate(healthRecordModel.getUpdateTime(), null), null);
            String dateStr = TimeUtils.formatDate(date.getTime(), "yyyy/MM/dd");
            String weekDay = TimeUtils.getWeekDay(getContext(), date.getDay() == 0 ? 6 : date.getDay() - 1);
            mTvHeartRateDate.setText(String.format("%s %s", dateStr, weekDay));
        }

        // 下方X轴的相关数据
        XAxis xAxis = mBcHeartRate.getXAxis();
        final List<String> labels = new ArrayList<>();
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        // Fewer than seven records get leading zero-height bars with blank labels, so the readings
        // sit on the right: 3 records give empty bars at x 1–4 and readings at 5, 6 and 7.
        if (healthRecordModels.size() < 7) {
            for (int i = 0; i < 7 - healthRecordModels.size(); i++) {
                labels.add("");
                yVals1.add(new BarEntry(i + 1, 0));
            }
        }

        for (HealthRecordModel model : healthRecordModels) {
            labels.add(model.getMsg());
            int heartRate = 0;
            try {
                heartRate = Integer.parseInt(model.getMsg());
            } catch (NumberFormatException ignored) {
            }
            // x is labels.size() after the add, so the bars continue from the padding without a
            // gap, and label index x−1 holds this bar's reading.
            yVals1.add(new BarEntry(labels.size(), heartRate));
        }
        // This formatter keeps this call's labels and replaces the one installed by setupChart or
        // by an earlier call.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = Math.round(value) - 1;
                if (index >= 0 && index < labels.size()) {
                    return labels.get(index);
                }
                return "";
            }
        });

        // A single unnamed data set drawn with a gradient between the two heart-rate colours.
        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.W0(false);
        set1.Y0(false);
        set1.j1(1);
        // 渐变色
        set1.setGradientColor(
                ContextCompat.getColor(activity, R.color.health_heart_rate),
                ContextCompat.getColor(activity, R.color.health_heart_rate_second)
        );

        BarData data = new BarData(set1);
        // Setting new data and invalidating redraws the chart each time this method runs.
        mBcHeartRate.setData(data);
        mBcHeartRate.setHighlightFullBarEnabled(false);
        mBcHeartRate.invalidate();
    }

    // Five adjacent bands covering 100–200, the scale onto which the heart-rate mapping above
    // projects every reading.
    private void setupSegmentedBar() {
        List<Segment> segments = new ArrayList<>();
        Segment segment = new Segment(100, 119, getString(R.string.heart_rate_type_first), Color.parseColor("#FFD700"));
        segments.add(segment);
        segment = new Segment(119, 139, getString(R.string.heart_rate_type_second), Color.parseColor("#FFA500"));
        segments.add(segment);
        segment = new Segment(139, 159, getString(R.string.heart_rate_type_third), Color.parseColor("#FF8C00"));
        segments.add(segment);
        segment = new Segment(159, 179, getString(R.string.heart_rate_type_forth), Color.parseColor("#FF4500"));
        segments.add(segment);
        segment = new Segment(179, 200, getString(R.string.heart_rate_type_fifth), Color.parseColor("#FF0000"));
        segments.add(segment);
        mSegmentedBarView.setSegments(segments);
    }
}
