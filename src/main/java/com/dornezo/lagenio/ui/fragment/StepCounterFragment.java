package com.dornezo.lagenio.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.progress.CircleProgressView;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.StepModel;
import com.dornezo.lagenio.dbflow.StepModel_Table;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.TimeUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Today's steps against the step goal (59 goal and count, 72 today's count, 58 sets the goal), and
 * the daily counts kept in StepModel, one row per date.
 */
@Page(name = "StepCounter")
@SuppressLint("NonConstantResourceId")
public class StepCounterFragment extends BaseFragment {
    @BindView(R.id.cpvStep)
    CircleProgressView mCpvStep;
    @BindView(R.id.tvUpdateTime)
    TextView mTvUpdateTime;
    @BindView(R.id.tvStep)
    TextView mTvStep;
    @BindView(R.id.tvTargetStep)
    TextView mTvTargetStep;
    @BindView(R.id.lcStep)
    LineChart mLcStep;

    private String pendingTarget;

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    case 59: // goal and count
                    case 72: // today's count
                        if (msg.obj != null) {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            DeviceModel device = getCurrentDevice();
                            RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                            if (resultBean.getCode() == 0 && device != null && device.getD_id() == requestBean.getD_id()) {
                                DeviceSettingsModel reply = gson.fromJson(gson.toJson(resultBean.getResultBean()), DeviceSettingsModel.class);
                                DeviceSettingsModel settings = getDeviceSettings();
                                if (msg.what == 59 && !TextUtils.isEmpty(reply.getStep())) {
                                    settings.setStep(reply.getStep());
                                }
                                settings.setDevicestep(reply.getDevicestep());
                                settings.setDevice_upload_time(reply.getDevice_upload_time());
                                settings.save(FlowManager.getDatabase(AppDataBase.class));
                                saveTodayStep(device.getImei(), todaySteps(settings));
                                updateViews();
                            }
                        }
                        break;
                    case 58: // goal sent
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            if (resultBean.getCode() == 0 || resultBean.getCode() == 4) {
                                XToastUtils.toast(resultBean.getCode() == 4 ? R.string.wait_online_update_prompt : R.string.msg_step_target);
                                DeviceSettingsModel settings = getDeviceSettings();
                                if (settings != null) {
                                    settings.setStep(pendingTarget);
                                    settings.save(FlowManager.getDatabase(AppDataBase.class));
                                }
                                updateViews();
                            } else {
                                RequestToastUtils.showRequestResultToast(resultBean.getCode());
                            }
                        }
                        break;
                    case DialogUtils.WHAT_INPUT:
                        sendTarget((String) msg.obj);
                        break;
                }
            } catch (Exception ignored) {
            }
            return false;
        }
    });

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.step_counter);
        titleBar.addAction(new TitleBar.TextAction(getString(R.string.step_target)) {
            @Override
            public void performAction(View view) {
                dialog = DialogUtils.showInputDialog(getContext(), dialog, getString(R.string.step_target), null,
                        getString(R.string.step_target), getTarget(), 2, 6, 1, getString(R.string.confirm), getString(R.string.cancel), 0, handler);
            }
        });
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step_counter;
    }

    @Override
    protected void initViews() {
        mLcStep.getDescription().g(false);
        mLcStep.setNoDataText(getString(R.string.no_data_prompt));
        mLcStep.setPinchZoom(false);
        mLcStep.setScaleEnabled(false);
        mLcStep.getAxisRight().g(false);
        mLcStep.getAxisLeft().J(0f);
        mLcStep.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        updateViews();

        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().getStep(getContext(), getServerHost(), user.getToken(), device.getD_id(), handler);
            CWRequestUtils.getInstance().getTodayStep(getContext(), getServerHost(), user.getToken(), device.getD_id(), handler);
        }
    }

    private String getTarget() {
        DeviceSettingsModel settings = getDeviceSettings();
        if (settings != null && !TextUtils.isEmpty(settings.getStep()) && !"0".equals(settings.getStep())) {
            return settings.getStep();
        }
        return "8000";
    }

    private void sendTarget(String target) {
        int steps = 0;
        try {
            steps = Integer.parseInt(target.trim());
        } catch (Exception ignored) {
        }
        if (steps <= 0) {
            return;
        }
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            pendingTarget = String.valueOf(steps);
            CWRequestUtils.getInstance().setStepGoal(getContext(), getServerHost(), user.getToken(), device.getD_id(), device.getImei(), pendingTarget, handler);
        }
    }

    /** The stored count, or 0 when the watch's last upload was not today. */
    private long todaySteps(DeviceSettingsModel settings) {
        long steps = 0;
        try {
            steps = Long.parseLong(settings.getDevicestep());
        } catch (Exception ignored) {
        }
        String uploadTime = settings.getDevice_upload_time();
        // The watch's time is a server date unless it uploads in its local time, as on the dashboard.
        DeviceModel device = getCurrentDevice();
        long now = System.currentTimeMillis();
        String today = device != null && device.getDevice_step_is_upload_local_time() == 1 ? TimeUtils.formatDate(now, "yyyy-MM-dd") : TimeUtils.formatServerDate(now, "yyyy-MM-dd");
        if (!TextUtils.isEmpty(uploadTime) && !uploadTime.startsWith(today)) {
            steps = 0;
        }
        return steps;
    }

    private void saveTodayStep(String imei, long steps) {
        StepModel stepModel = new StepModel();
        stepModel.setImei(imei);
        stepModel.setDate(TimeUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
        stepModel.setStep(steps);
        stepModel.setCreatetime(System.currentTimeMillis());
        stepModel.save(FlowManager.getDatabase(AppDataBase.class));
    }

    private void updateViews() {
        if (mTvStep == null) {
            return;
        }
        DeviceSettingsModel settings = getDeviceSettings();
        long steps = settings == null ? 0 : todaySteps(settings);
        long target = Long.parseLong(getTarget());
        mTvStep.setText(String.valueOf(steps));
        mTvTargetStep.setText(getString(R.string.step_unit, String.valueOf(target)));
        mTvUpdateTime.setText(settings == null || TextUtils.isEmpty(settings.getDevice_upload_time()) ? "" : settings.getDevice_upload_time());
        mCpvStep.setProgress((int) Math.min(100, steps * 100 / target));
        showHistory();
    }

    /** The last seven stored days, oldest first. */
    private void showHistory() {
        DeviceModel device = getCurrentDevice();
        if (device == null) {
            return;
        }
        List<StepModel> days = SQLite.select()
                .from(StepModel.class)
                .where(StepModel_Table.imei.i(device.getImei()))
                .x(StepModel_Table.date, false)
                .w(7L)
                .queryList(FlowManager.getDatabase(AppDataBase.class));
        if (days.isEmpty()) {
            return;
        }
        Collections.reverse(days);
        final List<String> labels = new ArrayList<>();
        ArrayList<Entry> values = new ArrayList<>();
        for (StepModel day : days) {
            labels.add(day.getDate().length() >= 10 ? day.getDate().substring(5, 10) : day.getDate());
            values.add(new Entry(labels.size(), day.getStep()));
        }
        mLcStep.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = Math.round(value) - 1;
                return index >= 0 && index < labels.size() ? labels.get(index) : "";
            }
        });
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(new LineDataSet(values, ""));
        mLcStep.setData(new LineData(dataSets));
        mLcStep.invalidate();
    }
}
