package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dbflow5.config.FlowManager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.SectionMultiItem;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.BanClassesAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 上课禁用: class mode. DeviceSettingsModel.disabledInClass holds
 * "flag|HH:mm-HH:mm,HH:mm-HH:mm,HH:mm-HH:mm|days" (three class periods, days as 7 flags from
 * Sunday), e.g. "1|08:00-11:30,14:00-17:00,00:00-00:00|0111110". Every change is sent at once
 * with setDisabledInClass (53); getDisabledInClass (54) refreshes it.
 */
@Page(name = "BanClasses")
public class BanClassesFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    private static final String DEFAULT_SETTING = "0|08:00-11:30,14:00-17:00,00:00-00:00|0111110";

    RecyclerView mRecyclerView;

    private List<SectionMultiItem> items = new ArrayList<>();
    private BanClassesAdapter adapter;
    private BaseItemBean switchBean;
    private BaseItemBean[] periodBeans = new BaseItemBean[3];
    private BaseItemBean daysBean;
    private TimePickerView timePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.watch_ban);
        return titleBar;
    }

    @Override
    protected void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        items.add(new SectionMultiItem(true, null));
        switchBean = new BaseItemBean(0, getString(R.string.watch_ban), "");
        switchBean.setBgDrawable(R.drawable.btn_custom_item_round_selector);
        items.add(new SectionMultiItem(1, switchBean));
        items.add(new SectionMultiItem(4, new BaseItemBean(-1, getString(R.string.time_table_time))));
        for (int i = 0; i < periodBeans.length; i++) {
            periodBeans[i] = new BaseItemBean(i + 1, getString(R.string.class_period, i + 1), "");
            periodBeans[i].setHasArrow(true);
            items.add(new SectionMultiItem(2, periodBeans[i]));
        }
        periodBeans[0].setBgDrawable(R.drawable.btn_custom_top_radius);
        daysBean = new BaseItemBean(4, getString(R.string.repeat), "");
        daysBean.setHasArrow(true);
        daysBean.setBgDrawable(R.drawable.btn_custom_bottom_radius);
        items.add(new SectionMultiItem(0, daysBean));
        items.add(new SectionMultiItem(3, new BaseItemBean(5, "", getString(R.string.watch_ban_content))));

        adapter = new BanClassesAdapter(items, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchBean.setSelect(isChecked);
                sendSetting(getServerHost(), buildSetting());
            }
        });
        adapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        DeviceSettingsModel settings = getDeviceSettings();
        loadSetting(settings == null ? null : settings.getDisabledInClass());
        requestSetting();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        if (position < 0 || position >= items.size() || items.get(position).t == null) {
            return;
        }
        BaseItemBean item = items.get(position).t;
        if (item.getType() >= 1 && item.getType() <= 3) {
            String[] range = item.getGroup().split("-");
            showTimePicker(item, 0, range);
        } else if (item.getType() == 4) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.repeat));
            bundle.putString("content", daysBean.getGroup());
            bundle.putInt("type", 1);
            openPageWithBundleForResult(CustomSelectorFragment.class, bundle, 1022);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 1022 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            String days = data.getExtras().getString("content");
            if (!TextUtils.isEmpty(days) && !days.equals(daysBean.getGroup())) {
                setDays(days);
                adapter.notifyDataSetChanged();
                sendSetting(getServerHost(), buildSetting());
            }
        }
    }

    @Override
    public void onDestroy() {
        if (timePicker != null && timePicker.q()) {
            timePicker.f();
        }
        super.onDestroy();
    }

    private void setPeriod(BaseItemBean bean, String range) {
        bean.setGroup(range);
        bean.setContent(String.format("%s  %s", bean.getTitle(), range));
    }

    private void setDays(String days) {
        daysBean.setGroup(days);
        daysBean.setContent(AlarmClockFragment.daysText(activity, days));
    }

    private void loadSetting(String setting) {
        String[] values = (TextUtils.isEmpty(setting) ? DEFAULT_SETTING : setting).split("\\|");
        if (values.length < 3) {
            values = DEFAULT_SETTING.split("\\|");
        }
        switchBean.setSelect("1".equals(values[0]));
        String[] ranges = values[1].split(",");
        for (int i = 0; i < periodBeans.length; i++) {
            setPeriod(periodBeans[i], i < ranges.length && ranges[i].contains("-") ? ranges[i] : "00:00-00:00");
        }
        setDays(values[2]);
        adapter.notifyDataSetChanged();
    }

    private String buildSetting() {
        return String.format("%s|%s,%s,%s|%s", switchBean.isSelect() ? "1" : "0", periodBeans[0].getGroup(),
                periodBeans[1].getGroup(), periodBeans[2].getGroup(), daysBean.getGroup());
    }

    /**
     * Picks the start (part 0) and then the end (part 1) of a class period; the period is sent
     * once the end is picked and lies after the start.
     */
    private void showTimePicker(final BaseItemBean item, final int part, final String[] range) {
        if (timePicker != null && timePicker.q() || range.length < 2) {
            return;
        }
        Calendar selectedDate = Calendar.getInstance();
        String[] hm = range[part].split(":");
        try {
            selectedDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            selectedDate.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        } catch (Exception ignored) {
        }
        timePicker = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void a(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                range[part] = String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                if (part == 0) {
                    timePicker = null;
                    showTimePicker(item, 1, range);
                } else if (range[0].compareTo(range[1]) >= 0) {
                    XToastUtils.toast(R.string.end_less_than_start_time_prompt);
                } else {
                    setPeriod(item, range[0] + "-" + range[1]);
                    adapter.notifyDataSetChanged();
                    sendSetting(getServerHost(), buildSetting());
                }
            }
        }).g(false, false, false, true, true, false)
                .f(getString(part == 0 ? R.string.start_time : R.string.end_time))
                .b(getString(R.string.cancel))
                .e(getString(R.string.confirm))
                .d(getString(R.string.picker_year), getString(R.string.picker_month), getString(R.string.picker_day), getString(R.string.picker_hour), getString(R.string.picker_minute), getString(R.string.picker_second))
                .c(selectedDate)
                .a();
        timePicker.w();
    }

    private void requestSetting() {
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().getDisabledInClass(getContext(), getServerHost(), user.getToken(), device.getD_id(), handler);
        }
    }

    private void sendSetting(String host, String setting) {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().setDisabledInClass(getContext(), host, user.getToken(), device.getImei(), device.getD_id(), setting, handler);
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                RequestResultBean result = (RequestResultBean) msg.obj;
                if (result == null) {
                    if (msg.what == 53) {
                        XToastUtils.toast(R.string.request_unkonow_prompt);
                    }
                    return false;
                }
                RequestBean request = gson.fromJson(gson.toJson(result.getRequestObject()), RequestBean.class);
                DeviceModel device = getCurrentDevice();
                boolean current = getCurrentUser() != null && device != null && device.getD_id() == request.getD_id();
                switch (msg.what) {
                    case 54:
                        if (result.getCode() == 0 && current) {
                            RequestBean values = gson.fromJson(gson.toJson(result.getResultBean()), RequestBean.class);
                            if (!TextUtils.isEmpty(values.getDisabledInClass())) {
                                DeviceSettingsModel settings = getDeviceSettings();
                                settings.setDisabledInClass(values.getDisabledInClass());
                                settings.save(FlowManager.getDatabase(AppDataBase.class));
                                loadSetting(values.getDisabledInClass());
                            }
                        }
                        break;
                    case 53:
                        if (settingSent(result, current, host -> sendSetting(host, request.getDisabledInClass()))) {
                            if (current) {
                                DeviceSettingsModel settings = getDeviceSettings();
                                settings.setDisabledInClass(request.getDisabledInClass());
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
