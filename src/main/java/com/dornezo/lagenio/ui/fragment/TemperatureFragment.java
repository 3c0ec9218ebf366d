/*
 * Shows one device's body temperature. A bar chart holds the latest stored readings, a line chart
 * holds one chosen day's readings fetched from the server, and a start button asks the device to
 * run a test. Every CWRequestUtils call is given messageHandler, which switches on msg.what: 78
 * handles the send result, 84 draws the day line chart, 94 saves new readings to the local
 * database and redraws the bar chart, and 1 is a one-second countdown tick for the button.
 * lastTestTime is shared by the click guard, the countdown and the EventBus handler, and is cached
 * in settings under "temperature_test" plus the IMEI so the countdown survives reopening the page.
 * Readings are integer tenths of a degree and are divided by 10 for display.
 */
package com.dornezo.lagenio.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.applikeysolutions.cosmocalendar.dialog.CalendarDialog;
import com.applikeysolutions.cosmocalendar.dialog.OnDaysSelectionListener;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.dbflow5.config.FlowManager;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.launcher.XRouter;
import com.dornezo.lagenio.utils.XToastUtils;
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
import com.dornezo.lagenio.ui.widget.ChartMarkerView;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DBUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 体温
 *
 */
@Page(name = "Temperature")
@SuppressLint("NonConstantResourceId")
public class TemperatureFragment extends BaseFragment {

    @BindView(R.id.tvTemperatureNum)
    TextView mTvTemperatureNum;
    @BindView(R.id.tvDate)
    TextView mTvDate;
    /**
     * Disabled and relabelled with a seconds countdown while a test started in the last 5000 ms is
     * still pending.
     */
    @BindView(R.id.startBtn)
    Button mStartBtn;
    @BindView(R.id.bcTemperature)
    BarChart mBcTemperature;
    @BindView(R.id.lcTemperature)
    LineChart mLcTemperature;

    /**
     * 上次开始测试的时间
     */
    private long lastTestTime;
    /**
     * 日历
     */
    private CalendarDialog calendarDialog;
    /**
     * 当前日期
     */
    private Date selectedDate;

    /**
     * 当天的体温记录
     */
    private List<HealthReportBean> healthReports = new ArrayList<>();

    /**
     * consume the message
     */
    private final Handler messageHandler = new Handler(new Handler.Callback() {
        // Always returns false. Any exception raised while parsing results or touching views is
        // logged with its what code, so one bad message does not crash the page.
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 78:
                        // A null result means nothing usable came back, so the start time is reset
                        // to 0 and the click guard in onClick lets the user retry at once.
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                            //清除上次测试时间
                            lastTestTime = 0;
                        } else {
                            //解析返回的结果
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            // Code 0 is success. The request object is turned back into a
                            // RequestBean through a JSON round trip to recover the IMEI that was
                            // sent, so the cached start time is stored under that device's key.
                            if (resultBean.getCode() == 0) {
                                //判断是哪个设备返回的结果
                                RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                XToastUtils.toast(R.string.send_success_prompt);
                                //缓存发送时间
                                SettingSPUtils.getInstance().put("temperature_test" + requestBean.getImei(), lastTestTime);
                                // The first label shows 5, matching the 5000 ms window used by the
                                // tick and by initViews, and the first tick is queued one second
                                // later.
                                mStartBtn.setText(String.format("%s(%s)", getString(R.string.health_testing), 5));
                                mStartBtn.setEnabled(false);
                                messageHandler.sendEmptyMessageDelayed(1, 1000);
                            } else if (resultBean.getCode() == 1) {
                                XToastUtils.toast(R.string.send_error_prompt);
                                //清除上次测试时间
                                lastTestTime = 0;
                            } else {
                                //清除上次测试时间
                                lastTestTime = 0;
                                RequestToastUtils.showRequestResultToast(resultBean.getCode());
                            }
                        }
                        break;
                    // Both code 0 and code 2 are accepted as carrying data. A missing or empty
                    // list leaves the line chart as it is.
                    case 84:
                        if (msg.obj != null) {
                            //解析返回的结果
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            if (resultBean.getCode() == 0
                                    || resultBean.getCode() == 2) {
                                if (resultBean.getList() != null && resultBean.getList().size() > 0) {
                                    // This local list is separate from the field of the same name;
                                    // showTemperatureChart makes the field point to it.
                                    List<HealthReportBean> healthReports = new ArrayList<>();
                                    for (Object data : resultBean.getList()) {
                                        HealthReportBean healthReport = gson.fromJson(gson.toJson(data), HealthReportBean.class);
                                        healthReports.add(healthReport);
                                    }
                                    // The received order is reversed before plotting, so the
                                    // element that arrived last is drawn at x = 0.
                                    Collections.reverse(healthReports);
                                    showTemperatureChart(healthReports);
                                }
                            }
                        }
                        break;
                    // Like 84, this accepts codes 0 and 2. Element 0 of the list becomes the
                    // device's latest temperature, and every element is also stored as a history
                    // row.
                    case 94:
                        if (msg.obj != null) {
                            //解析返回的结果
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            if (resultBean.getCode() == 0
                                    || resultBean.getCode() == 2) {
                                //判断是哪个设备返回的结果
                                RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);

                                if (resultBean.getList() != null && resultBean.getList().size() > 0) {
                                    // Only the first element feeds the HealthModel summary, with
                                    // msg stored as a string and the test and upload times copied
                                    // across.
                                    HealthReportBean healthReport = gson.fromJson(gson.toJson(resultBean.getList().get(0)), HealthReportBean.class);
                                    //更新设备的最新体温
                                    HealthModel healthModel = DBUtils.getHealthModel(requestBean.getImei());
                                    // If no HealthModel row exists for this IMEI the summary
                                    // update is skipped, but the history rows below are still
                                    // saved.
                                    if (healthModel != null) {
                                        healthModel.setBody_temperature(String.valueOf(healthReport.getMsg()));
                                        healthModel.setBody_temperature_test_time(healthReport.getTime());
                                        healthModel.setBody_temperature_system_time(healthReport.getUploadTime());
                                        healthModel.save(FlowManager.getDatabase(AppDataBase.class));
                                    }
                                    //保存数据到记录表
                                    for (Object data : resultBean.getList()) {
                                        healthReport = gson.fromJson(gson.toJson(data), HealthReportBean.class);
                                        HealthRecordModel healthRecord = new HealthRecordModel();
                                        healthRecord.setImei(requestBean.getImei());
                                        healthRecord.setMsg(String.valueOf(healthReport.getMsg()));
                                        // Type 1 is the value loadLocalRecords filters on, so the
                                        // rows must carry it to appear in the bar chart.
                                        healthRecord.setType(1);
                                        healthRecord.setTime(healthReport.getTime());
                                        healthRecord.setUpdateTime(healthReport.getUploadTime());
                                        healthRecord.save(FlowManager.getDatabase(AppDataBase.class));
                                    }

                                    //显示表格
                                    loadLocalRecords();
                                }
                            }
                        }
                        break;
                    // Countdown tick. It does nothing once the activity is gone or finishing.
                    // Otherwise it computes the time left as lastTestTime + 5000 minus now:
                    // started at t and ticking at t + 2600 gives 2400 ms, shown as "(2)" after
                    // rounding, and another tick is queued.
                    case 1:
                        if (activity != null && !activity.isFinishing()) {
                            long lt = lastTestTime + 5000 - System.currentTimeMillis();
                            // Only a negative remainder re-enables the button, so 0 still shows
                            // "(0)" and ticks once more. When lastTestTime has been reset to 0 the
                            // remainder is hugely negative, and the next tick re-enables the
                            // button at once.
                            if (lt < 0) {
                                //发送完成
                                mStartBtn.setText(R.string.temperature_start_test);
                                mStartBtn.setEnabled(true);
                            } else {
                                mStartBtn.setText(String.format("%s(%s)", getString(R.string.health_testing), Math.round((float) lt / 1000)));
                                messageHandler.sendEmptyMessageDelayed(1, 1000);
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                Log.e("TemperatureFragment", "handleMessage failed, what=" + msg.what, e);
            }
            return false;
        }
    });

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.u(ContextCompat.getColor(activity, R.color.white));
        titleBar.o(R.drawable.ic_back_white);
        titleBar.setBackgroundResource(R.color.health_temperature);
        titleBar.r(R.string.temperature);

        // The note action creates the calendar dialog on first use and reuses it afterwards, so
        // its listeners are attached only once.
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_note) {
            @Override
            public void performAction(View view) {
                if (calendarDialog == null) {
                    calendarDialog = new CalendarDialog(activity, new OnDaysSelectionListener() {
                        @Override
                        public void a(List<Day> selectedDays) {
                            //取第一个选中的日期
                            for (Day day : selectedDays) {
                                //是否超过查询的天数
                                long timeDiff = System.currentTimeMillis() - day.a().getTime().getTime();
                                if (timeDiff > 86400000L * 90) {
                                    XToastUtils.toast(R.string.query_too_min_day_prompt);
                                } else if (timeDiff > 0) {
                                    setSelectedDate(day.a().getTime());
                                }
                                // Leaves after the first element, so only the first selected day
                                // is used even if several are selected.
                                break;
                            }
                        }
                    });
                    calendarDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            // Runs on every show of the dialog, not just at creation.
                            calendarDialog.d(0);
                            calendarDialog.c(ContextCompat.getColor(activity, R.color.health_temperature));
                        }
                    });
                }

                // Avoids calling show again while the dialog is already on screen.
                if (!calendarDialog.isShowing()) {
                    calendarDialog.show();
                }
            }
        });

        return titleBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so device messages reach this
        // fragment from creation until destruction.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (messageHandler != null) {
            // Only what 1 is ever queued with a delay, so removing it stops pending countdown
            // ticks from running after destruction.
            messageHandler.removeMessages(1);
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSysMsg(DeviceSysMsgBean deviceSysMsgBean) {
        // Ignores the message if it has no IMEI, if there is no current device, or if the message
        // is for a device other than the one shown.
        if (deviceSysMsgBean == null || TextUtils.isEmpty(deviceSysMsgBean.getImei())
                || getCurrentDevice() == null || TextUtils.isEmpty(getCurrentDevice().getImei())) {
            return;
        }

        if (!deviceSysMsgBean.getImei().equals(getCurrentDevice().getImei())) {
            return;
        }

        // Type 90 ends a test. The button is restored at once and the cached start time is set to
        // 0 whatever the outcome.
        if (90 == deviceSysMsgBean.getType()) {
            //清除上次测试时间
            lastTestTime = 0;
            mStartBtn.setText(R.string.temperature_start_test);
            mStartBtn.setEnabled(true);

            //清除缓存数据
            SettingSPUtils.getInstance().put("temperature_test" + deviceSysMsgBean.getImei(), 0L);

            // An empty message or "0,0,0,0,0" shows a failure toast. Otherwise data is refreshed
            // only when a fifth comma-separated field exists and is neither empty nor "0"; a
            // message with fewer than five fields fetches nothing.
            if (TextUtils.isEmpty(deviceSysMsgBean.getMsg())
                    || "0,0,0,0,0".equals(deviceSysMsgBean.getMsg())) {
                XToastUtils.toast(R.string.msg_health_data_test_fail);
            } else {
                String[] msgs = deviceSysMsgBean.getMsg().split(",");
                if (msgs.length > 4 && !TextUtils.isEmpty(msgs[4]) && !"0".equals(msgs[4])) {
                    //查询数据
                    requestHealthData();
                    // Re-requests the day currently chosen in the calendar, which need not be
                    // today.
                    setSelectedDate(selectedDate);
                }
            }
        } else if (100 == deviceSysMsgBean.getType()) {
            // For msg_type 2 or 3 only the start time and cache are cleared and the label is left
            // alone. A running countdown then re-enables the button on its next tick, because the
            // remaining time goes negative.
            if (deviceSysMsgBean.getMsg_type() == 2 || deviceSysMsgBean.getMsg_type() == 3) {
                //清除上次测试时间
                lastTestTime = 0;
                //清除缓存数据
                SettingSPUtils.getInstance().put("temperature_test" + deviceSysMsgBean.getImei(), 0L);
            }
        }
    }

    @Override
    protected void initViews() {
        // Nothing is set up when there is no current device. setSelectedDate(today) starts today's
        // request, and its result arrives later through messageHandler.
        DeviceModel deviceModel = getCurrentDevice();
        if (deviceModel != null) {
            //设置日期
            Date today = new Date();
            mTvTemperatureNum.setText(String.format("%s%s", "--.-", getString(R.string.temperature_unit)));
            setSelectedDate(today);
            //初始化体温统计
            initBarChart();
            //初始化体温详情
            initLineChart();
            //加载本地数据
            loadLocalRecords();
            //请求健康数据
            requestHealthData();

            //是否正在测试体温
            lastTestTime = SettingSPUtils.getInstance().getLong("temperature_test" + deviceModel.getImei(), 0L);
            // Restores the cached start time. If it was 2 s ago, the remainder is 3000 ms, the
            // button shows "(3)" and the ticks resume. The default of 0 gives a negative remainder
            // and leaves the button as it is.
            long lt = lastTestTime + 5000 - System.currentTimeMillis();
            if (lt > 0) {
                mStartBtn.setText(String.format("%s(%s)", getString(R.string.health_testing), Math.round((float) lt / 1000)));
                mStartBtn.setEnabled(false);
                messageHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    @SingleClick
    @OnClick({R.id.startBtn})
    public void onClick(View v) {
        if(v.getId() == R.id.startBtn) {
            //限定间隔时间
            if (System.currentTimeMillis() - lastTestTime > 5000) {
                startTemperatureTest(8);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_temperature;
    }

    @Override
    protected void initArgs() {
        XRouter.getInstance().inject(this);
    }

    private void setSelectedDate(Date selectedDate) {
        // The null check lets this run when the line chart is not bound.
        if(mLcTemperature != null) {
            mLcTemperature.g();
        }

        this.selectedDate = selectedDate;
        // The date is reduced to yyyy-MM-dd, so only its calendar day matters to the request.
        String selectDateStr = TimeUtils.formatDate(selectedDate.getTime(), "yyyy-MM-dd");
        //请求所选日期的数据
        requestRecordsByDate(selectDateStr);
    }

    private void initBarChart() {
        mBcTemperature.getDescription().g(false);
        // Seven matches the number of bars loadLocalRecords always builds.
        mBcTemperature.setMaxVisibleValueCount(7);
        // 扩展现在只能按每个轴分别
        mBcTemperature.setPinchZoom(false);
        mBcTemperature.setDrawGridBackground(false);
        //是否可以缩放
        mBcTemperature.setScaleEnabled(false);
        mBcTemperature.setTouchEnabled(true);
        mBcTemperature.setDrawBorders(false);
        mBcTemperature.setHighlightPerTapEnabled(false);

        mBcTemperature.getAxisRight().g(false);
        mBcTemperature.getAxisLeft().g(false);
        mBcTemperature.getAxisLeft().J(200f);
        mBcTemperature.getAxisLeft().I(500f);

        mBcTemperature.getXAxis().g(true);
        mBcTemperature.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mBcTemperature.getXAxis().K(false);
        mBcTemperature.getXAxis().G(ContextCompat.getColor(activity, R.color.health_temperature));
        mBcTemperature.getXAxis().H(2);
        // Seven blank labels act as placeholders until loadLocalRecords installs a formatter with
        // the real labels.
        final List<String> labels = new ArrayList<>();
        labels.add("");
        labels.add("");
        labels.add("");
        labels.add("");
        labels.add("");
        labels.add("");
        labels.add("");
        mBcTemperature.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Bar x values start at 1, so x = 1 maps to label 0 and x = 7 to label 6. Anything
                // outside that range gets an empty label.
                int index = Math.round((value - 1));
                if (index >= 0 && index < labels.size()) {
                    return labels.get(index);
                }
                return "";
            }
        });

        Legend l = mBcTemperature.getLegend();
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

    /**
     * 初始化体温详情
     */
    private void initLineChart() {
        mLcTemperature.getDescription().g(false);
        mLcTemperature.setDrawGridBackground(false);
        mLcTemperature.setTouchEnabled(true);
        mLcTemperature.setDragEnabled(true);
        mLcTemperature.setScaleEnabled(true);
        mLcTemperature.setPinchZoom(true);
        //在值被选择时立即绘制值的文本
        ChartMarkerView chartMarkerView = new ChartMarkerView(activity, R.drawable.bg_white_round, R.color.blue, 5);
        mLcTemperature.setMarker(chartMarkerView);
        //当chart中没有数据时显示的文本
        mLcTemperature.setNoDataText(getString(R.string.no_data_prompt));
        XAxis xAxis = mLcTemperature.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.M(1f);
        xAxis.K(false);
        //数值标签
        AxisBase leftAxis = mLcTemperature.getAxisLeft();
        leftAxis.J(10f);
        leftAxis.I(50f);
        leftAxis.K(false);
        AxisBase rightAxis = mLcTemperature.getAxisRight();
        rightAxis.J(10f);
        rightAxis.I(50f);
        rightAxis.K(false);
        // Both axes show one decimal place plus the unit string, so 36.5 becomes "36.5" and 5
        // becomes "5.0".
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat mFormat = new DecimalFormat("##0.0");
                return mFormat.format(value) + TemperatureFragment.this.getString(R.string.temperature_unit);
            }
        });
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat mFormat = new DecimalFormat("##0.0");
                return mFormat.format(value) + TemperatureFragment.this.getString(R.string.temperature_unit);
            }
        });
        //体温上下限参考线
        LimitLine highLimitLine = new LimitLine(37.5f, "37.5" + '\u2103');
        highLimitLine.s(2f);
        highLimitLine.j(10f, 10f, 0.f);
        highLimitLine.r(LimitLine.LimitLabelPosition.RIGHT_TOP);
        highLimitLine.i(10f);

        LimitLine lowLimitLine = new LimitLine(36.0f, "36.0" + '\u2103');
        lowLimitLine.s(2f);
        lowLimitLine.j(10f, 10f, 0.f);
        lowLimitLine.r(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        lowLimitLine.i(10f);
        leftAxis.L(true);
        leftAxis.j(highLimitLine);
        leftAxis.j(lowLimitLine);

        Legend mChartLegend = mLcTemperature.getLegend();
        mChartLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        mChartLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        mChartLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mChartLegend.setForm(Legend.LegendForm.NONE);
        mChartLegend.i(12f);
        mChartLegend.O(4f);
        mChartLegend.h(Color.WHITE);
    }

    /**
     * 发送体温测试
     */
    private void startTemperatureTest(int duration) {
        // Without a network connection only a toast is shown and lastTestTime is not touched, so
        // the user can retry at once.
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel user = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        if (user != null && deviceModel != null) {
            // The start time is set before sending so the click guard blocks repeats straight
            // away. Case 78 then caches this value, or resets it on failure.
            lastTestTime = System.currentTimeMillis();
            CWRequestUtils.getInstance().setHeartSetting(getContext(), getServerHost(), user.getToken(), deviceModel.getImei(), duration, messageHandler);
        }
    }

    /**
     * 请求健康数据
     */
    private void requestHealthData() {
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        // Requires both a logged-in user and a current device; otherwise nothing is requested.
        if (user != null && device != null) {
            CWRequestUtils.getInstance().getBodyTemperature(getContext(), user.getToken(), device.getD_id(), device.getImei(), messageHandler);
        }
    }

    /**
     * 请求指定日期的记录
     */
    private void requestRecordsByDate(String date) {
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            //总共查询一天的数据
            long currentTime = System.currentTimeMillis();
            // The end of today's window is the current time plus 59 s.
            long lastTime = currentTime + 59 * 1000L;
            String today = TimeUtils.formatDate(currentTime, "yyyy-MM-dd");

            // A past day is queried from 00:00:00 to 23:59:59. For today, if it is 14:30:10 now,
            // the window ends at 14:31:09. Today is detected by comparing yyyy-MM-dd strings.
            String fromTime = String.format("%s 00:00:00", date);
            String toTime;
            if (TextUtils.equals(date, today)) {
                toTime = TimeUtils.formatDate(lastTime, "yyyy-MM-dd HH:mm:ss");
            } else {
                toTime = String.format("%s 23:59:59", date);
            }

            CWRequestUtils.getInstance().getLagenio03List(getContext(), user.getToken(), device.getD_id(), device.getImei(), fromTime, toTime, messageHandler);
        }
    }

    /**
     * 加载本地数据
     */
    private void loadLocalRecords() {
        DeviceModel deviceModel = getCurrentDevice();
        List<HealthRecordModel> recordModels = new ArrayList<>();

        // Selects only rows of type 1 whose IMEI is the current device's. With no device or an
        // empty IMEI the list stays empty and the placeholder path runs.
        if (deviceModel != null && !TextUtils.isEmpty(deviceModel.getImei())) {
            //查询数据库
            OperatorGroup queryOperator = OperatorGroup.y(OperatorGroup.w().t(HealthRecordModel_Table.type.i(1))
                    .t(HealthRecordModel_Table.imei.i(deviceModel.getImei())));
            recordModels.addAll(SQLite.select().from(HealthRecordModel.class).where(queryOperator).x(HealthRecordModel_Table.updateTime, false).w(7L).queryList(FlowManager.getDatabase(AppDataBase.class)));
        }

        //显示体温数据
        if (recordModels.size() == 0) {
            // With no records the headline shows "--.-" and today's date. getDay gives Sunday as
            // 0, so the weekday index maps Sunday to 6 and Monday to 0.
            mTvTemperatureNum.setText(String.format("%s%s", "--.-", getString(R.string.temperature_unit)));
            //获取当前时间
            Date today = new Date();
            String dateStr = TimeUtils.formatDate(today.getTime(), "yyyy/MM/dd");
            String weekStr = TimeUtils.getWeekDay(getContext(), today.getDay() == 0 ? 6 : today.getDay() - 1);
            mTvDate.setText(String.format("%s %s", dateStr, weekStr));
        } else {
            // After reversal, the last element is the record shown in the headline.
            Collections.reverse(recordModels);
            //获取最后的一条记录
            HealthRecordModel healthRecordModel = recordModels.get(recordModels.size() - 1);
            // msg holds tenths of a degree, so "365" is shown as 36.5 followed by the unit. The
            // weekday comes from the record's time field, not its update time.
            mTvTemperatureNum.setText(String.format("%s%s", "" + (Integer.parseInt(healthRecordModel.getMsg()) / 10.0f), getString(R.string.temperature_unit)));
            Date updateTime = TimeUtils.parseDate(healthRecordModel.getTime(), "yyyy-MM-dd HH:mm:ss");
            String dateStr = TimeUtils.formatDate(updateTime.getTime(), "yyyy/MM/dd");
            String weekStr = TimeUtils.getWeekDay(getContext(), updateTime.getDay() == 0 ? 6 : updateTime.getDay() - 1);
            mTvDate.setText(String.format("%s %s", dateStr, weekStr));
        }

        final List<String> labels = new ArrayList<>();

        XAxis xAxis = mBcTemperature.getXAxis();
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        // The bar chart always has seven slots. With 3 records, bars at x = 1 to 4 are zero-height
        // with blank labels, and the records follow at x = 5, 6 and 7.
        if (recordModels.size() < 7) {
            //添加前面的数据
            for (int i = 0; i < 7 - recordModels.size(); i++) {
                labels.add("");
                yVals1.add(new BarEntry(i + 1, 0));
            }
        }

        for (HealthRecordModel record : recordModels) {
            labels.add(String.format("%s%s", "" + (Integer.parseInt(record.getMsg()) / 10.0f), getString(R.string.temperature_unit)));

            // A msg that is not a number leaves a zero-height bar for that record.
            int temperature = 0;
            try {
                temperature = Integer.parseInt(record.getMsg());
            } catch (NumberFormatException ignored) {
                //ignored
            }

            // The x value is the label count after adding this record's label, so bars continue
            // the 1-based sequence after the padding, matching the round(x - 1) lookup below.
            yVals1.add(new BarEntry(labels.size(), temperature));
        }
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = Math.round((value - 1));
                if (index >= 0 && index < labels.size()) {
                    return labels.get(index);
                }
                return "";
            }
        });

        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "");
        set1.W0(false);
        set1.Y0(false);
        set1.j1(1);
        set1.setGradientColor(ContextCompat.getColor(activity, R.color.health_temperature), ContextCompat.getColor(activity, R.color.health_temperature_second));
        BarData data = new BarData(set1);
        mBcTemperature.setData(data);
        mBcTemperature.setHighlightFullBarEnabled(false);
        mBcTemperature.invalidate();
    }

    private void showTemperatureChart(List<HealthReportBean> healthReports) {
        // The field is emptied and then pointed at the new list. A null or empty list returns
        // before drawing, so the chart keeps whatever it showed.
        this.healthReports.clear();
        this.healthReports = healthReports;
        if (mLcTemperature == null) {
            return;
        }

        if (healthReports == null || healthReports.size() == 0) {
            return;
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        ArrayList<Entry> values = new ArrayList<>();

        final List<String> labels = new ArrayList<>();

        for (int i = 0; i < this.healthReports.size(); i++) {
            // x is the 0-based index in the list and y is msg divided by 10. Each label is the
            // reading's HH:mm time.
            values.add(new BarEntry(i, this.healthReports.get(i).getMsg() / 10.0f));
            Date date = TimeUtils.parseDate(this.healthReports.get(i).getTime(), "yyyy-MM-dd HH:mm:ss");
            labels.add(TimeUtils.formatDate(date.getTime(), "HH:mm"));
        }
        mLcTemperature.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Unlike the bar chart, line x values start at 0, so the index is used without an
                // offset.
                int index = Math.round(value);
                if (index >= 0 && index < labels.size()) {
                    return labels.get(index);
                }
                return "";
            }
        });

        // The legend label is the selected date as MM/dd.
        LineDataSet lineDataSet = new LineDataSet(values, TimeUtils.formatDate(selectedDate.getTime(), "MM/dd"));
        lineDataSet.p1(true);
        lineDataSet.W0(false);
        lineDataSet.n1(3f);
        lineDataSet.m1(Color.WHITE);
        lineDataSet.f1(ContextCompat.getColor(activity, R.color.white));
        lineDataSet.U0(0);
        dataSets.add(lineDataSet);
        LineData lineData = new LineData(dataSets);
        // Values drawn on the points use the same one-decimal format plus the unit as the axes.
        lineData.t(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat mFormat = new DecimalFormat("##0.0");
                return mFormat.format(value) + getString(R.string.temperature_unit);
            }
        });
        mLcTemperature.setData(lineData);
        mLcTemperature.invalidate();
    }
}
