package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dbflow5.config.FlowManager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.AlarmClockAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 闹钟提醒: the watch's alarms. DeviceSettingsModel.alarm_clock holds them as entries joined by
 * "#", each "HH:mm|flag|days" where days is 7 flags starting with Sunday (the weekday selector's
 * format), e.g. "07:00|1|0111110". A row's switch turns its alarm on or off (setAlarmClock 41);
 * tapping a row or "Add" opens SetAlarmClockFragment.
 */
@Page(name = "AlarmClock")
public class AlarmClockFragment extends BaseFragment {

    static final int MAX_ALARMS = 3;

    RecyclerView mRecyclerView;

    private List<String> entries = new ArrayList<>();
    private List<BaseItemBean> alarms = new ArrayList<>();
    private AlarmClockAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.alarm_clock);
        titleBar.addAction(new TitleBar.TextAction(getString(R.string.add)) {
            @Override
            public void performAction(View view) {
                if (entries.size() >= MAX_ALARMS) {
                    XToastUtils.toast(R.string.alarm_clock_to_max_prompt);
                    return;
                }
                openSetAlarmClock(-1);
            }
        });
        return titleBar;
    }

    @Override
    protected void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new AlarmClockAdapter(alarms, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int index = (Integer) buttonView.getTag();
                if (index >= 0 && index < entries.size()) {
                    String[] values = entries.get(index).split("\\|");
                    if (values.length >= 3) {
                        entries.set(index, String.format("%s|%s|%s", values[0], isChecked ? "1" : "0", values[2]));
                        alarms.get(index).setSelect(isChecked);
                        sendAlarmClock(getServerHost(), TextUtils.join("#", entries));
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                if (position >= 0 && position < entries.size()) {
                    openSetAlarmClock(position);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view, mRecyclerView, false);
        ((ImageView) emptyView.findViewById(R.id.ivEmpty)).setImageResource(R.mipmap.ic_no_query_data);
        ((TextView) emptyView.findViewById(R.id.tvEmpty)).setText(R.string.no_data_prompt);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);

        DeviceSettingsModel settings = getDeviceSettings();
        loadAlarms(settings == null ? "" : settings.getAlarm_clock());
        requestAlarmClock();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 1019 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            loadAlarms(data.getExtras().getString("list"));
        }
    }

    private void openSetAlarmClock(int index) {
        Bundle bundle = new Bundle();
        bundle.putString("list", TextUtils.join("#", entries));
        bundle.putInt("index", index);
        openPageWithBundleForResult(SetAlarmClockFragment.class, bundle, 1019);
    }

    /**
     * Rebuilds the rows from an alarm_clock string; entries with fewer than 3 fields are dropped.
     */
    private void loadAlarms(String alarmClock) {
        entries.clear();
        alarms.clear();
        if (!TextUtils.isEmpty(alarmClock)) {
            for (String entry : alarmClock.split("#")) {
                String[] values = entry.split("\\|");
                if (values.length >= 3) {
                    BaseItemBean bean = new BaseItemBean(entries.size(), "", String.format("%s %s", values[0], daysText(activity, values[2])));
                    bean.setSelect("1".equals(values[1]));
                    entries.add(entry);
                    alarms.add(bean);
                }
            }
        }
        if (alarms.size() == 1) {
            alarms.get(0).setBgDrawable(R.drawable.btn_custom_item_round_selector);
        } else if (alarms.size() > 1) {
            alarms.get(0).setBgDrawable(R.drawable.btn_custom_top_radius);
            alarms.get(alarms.size() - 1).setBgDrawable(R.drawable.btn_custom_bottom_radius);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Short day names of a 7-flag string that starts with Sunday, e.g. "0111110" gives
     * "Mon Tue Wed Thu Fri".
     */
    static String daysText(Context context, String days) {
        int[] names = {R.string.report_sun, R.string.report_mon, R.string.report_tue, R.string.report_wed,
                R.string.report_thu, R.string.report_fri, R.string.report_sat};
        StringBuilder builder = new StringBuilder();
        for (int i = 0; days != null && i < days.length() && i < 7; i++) {
            if (days.charAt(i) == '1') {
                builder.append(builder.length() > 0 ? " " : "").append(context.getString(names[i]));
            }
        }
        return builder.toString();
    }

    private void requestAlarmClock() {
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().getAlarmClock(getContext(), getServerHost(), user.getToken(), device.getD_id(), handler);
        }
    }

    private void sendAlarmClock(String host, String alarmClock) {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().setAlarmClock(getContext(), host, user.getToken(), device.getImei(), device.getD_id(), alarmClock, handler);
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                RequestResultBean result = (RequestResultBean) msg.obj;
                if (result == null) {
                    if (msg.what == 41) {
                        XToastUtils.toast(R.string.request_unkonow_prompt);
                    }
                    return false;
                }
                RequestBean request = gson.fromJson(gson.toJson(result.getRequestObject()), RequestBean.class);
                DeviceModel device = getCurrentDevice();
                boolean current = getCurrentUser() != null && device != null && device.getD_id() == request.getD_id();
                switch (msg.what) {
                    case 42:
                        if (result.getCode() == 0 && current) {
                            RequestBean values = gson.fromJson(gson.toJson(result.getResultBean()), RequestBean.class);
                            DeviceSettingsModel settings = getDeviceSettings();
                            settings.setAlarm_clock(values.getAlarm_clock() == null ? "" : values.getAlarm_clock());
                            settings.save(FlowManager.getDatabase(AppDataBase.class));
                            loadAlarms(settings.getAlarm_clock());
                        }
                        break;
                    case 41:
                        if (settingSent(result, current, host -> sendAlarmClock(host, request.getAlarm_clock()))) {
                            if (current) {
                                DeviceSettingsModel settings = getDeviceSettings();
                                settings.setAlarm_clock(request.getAlarm_clock());
                                settings.save(FlowManager.getDatabase(AppDataBase.class));
                            }
                        }
                        break;
                }
            } catch (Exception e) {
            }
            return false;
        }
    });
}
