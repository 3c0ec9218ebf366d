package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.dornezo.lagenio.ui.adapter.SedentaryReminderAdapter;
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
 * 久坐提醒: the watch reminds its wearer to move after sitting for a while. The setting is one
 * string "flag|interval minutes|days|HH:mm-HH:mm" (days: 7 flags from Sunday), e.g.
 * "1|60|0111110|08:00-18:00", read with getSedentaryRemind (77) and sent with
 * setSedentaryRemind (76). Editing a row swaps the switch button for cancel and save.
 */
@Page(name = "SedentaryReminder")
public class SedentaryReminderFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    private static final String[] INTERVALS = {"30", "60", "90", "120"};

    @BindView(R.id.switchBtn)
    Button mSwitchBtn;
    @BindView(R.id.cancelBtn)
    Button mCancelBtn;
    @BindView(R.id.saveBtn)
    Button mSaveBtn;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private List<SectionMultiItem> items = new ArrayList<>();
    private SedentaryReminderAdapter adapter;
    private BaseItemBean startBean;
    private BaseItemBean endBean;
    private BaseItemBean intervalBean;
    private BaseItemBean daysBean;
    private boolean running;
    /** The last setting read from or accepted by the server; cancel goes back to it. */
    private String savedInfo = "0|60|0111110|08:00-18:00";
    private TimePickerView timePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_time_switch;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.sedentary_reminder);
        return titleBar;
    }

    @Override
    protected void initViews() {
        startBean = new BaseItemBean(0, getString(R.string.start_time), "");
        startBean.setHasArrow(true);
        startBean.setBgDrawable(R.drawable.btn_custom_top_radius);
        endBean = new BaseItemBean(1, getString(R.string.end_time), "");
        endBean.setHasArrow(true);
        intervalBean = new BaseItemBean(2, getString(R.string.sedentary_interval), "");
        intervalBean.setHasArrow(true);
        daysBean = new BaseItemBean(3, getString(R.string.repeat), "");
        daysBean.setHasArrow(true);
        daysBean.setBgDrawable(R.drawable.btn_custom_bottom_radius);
        items.add(new SectionMultiItem(true, null));
        items.add(new SectionMultiItem(0, startBean));
        items.add(new SectionMultiItem(0, endBean));
        items.add(new SectionMultiItem(0, intervalBean));
        items.add(new SectionMultiItem(0, daysBean));
        adapter = new SedentaryReminderAdapter(items, null);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        showEditButtons(false);
        loadInfo(savedInfo);
        requestSettings();
    }

    @Override
    protected void initListeners() {
    }

    @OnClick({R.id.switchBtn, R.id.cancelBtn, R.id.saveBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switchBtn:
                if (!NetworkUtils.b()) {
                    RequestToastUtils.showNetworkErrorToast();
                    break;
                }
                running = !running;
                updateSwitchText();
                sendSettings(getServerHost(), buildInfo());
                break;
            case R.id.cancelBtn:
                loadInfo(savedInfo);
                showEditButtons(false);
                break;
            case R.id.saveBtn:
                sendSettings(getServerHost(), buildInfo());
                showEditButtons(false);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        if (position < 0 || position >= items.size() || items.get(position).t == null) {
            return;
        }
        final BaseItemBean item = items.get(position).t;
        switch (item.getType()) {
            case 0:
            case 1:
                showTimePicker(item);
                break;
            case 2:
                String[] labels = new String[INTERVALS.length];
                for (int i = 0; i < INTERVALS.length; i++) {
                    labels[i] = getString(R.string.minutes, INTERVALS[i]);
                }
                new AlertDialog.Builder(activity)
                        .setTitle(item.getTitle())
                        .setItems(labels, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                setInterval(INTERVALS[which]);
                                adapter.notifyDataSetChanged();
                                showEditButtons(true);
                            }
                        })
                        .show();
                break;
            case 3:
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.repeat));
                bundle.putString("content", daysBean.getGroup());
                bundle.putInt("type", 1);
                openPageWithBundleForResult(CustomSelectorFragment.class, bundle, 1021);
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 1021 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            String days = data.getExtras().getString("content");
            if (!TextUtils.isEmpty(days) && !days.equals(daysBean.getGroup())) {
                setDays(days);
                adapter.notifyDataSetChanged();
                showEditButtons(true);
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

    private void showEditButtons(boolean editing) {
        mSwitchBtn.setVisibility(editing ? View.GONE : View.VISIBLE);
        mCancelBtn.setVisibility(editing ? View.VISIBLE : View.GONE);
        mSaveBtn.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    private void updateSwitchText() {
        mSwitchBtn.setText(running ? R.string.close_status : R.string.open_status);
    }

    private void setInterval(String minutes) {
        intervalBean.setGroup(minutes);
        intervalBean.setContent(getString(R.string.minutes, minutes));
    }

    private void setDays(String days) {
        daysBean.setGroup(days);
        daysBean.setContent(AlarmClockFragment.daysText(activity, days));
    }

    private void loadInfo(String info) {
        String[] values = info.split("\\|");
        if (values.length < 4) {
            return;
        }
        String[] times = values[3].split("-");
        if (times.length < 2) {
            return;
        }
        running = "1".equals(values[0]);
        setInterval(values[1]);
        setDays(values[2]);
        startBean.setContent(times[0]);
        endBean.setContent(times[1]);
        updateSwitchText();
        adapter.notifyDataSetChanged();
    }

    private String buildInfo() {
        return String.format("%s|%s|%s|%s-%s", running ? "1" : "0", intervalBean.getGroup(), daysBean.getGroup(),
                startBean.getContent(), endBean.getContent());
    }

    private void showTimePicker(final BaseItemBean item) {
        if (timePicker != null && timePicker.q()) {
            return;
        }
        Calendar selectedDate = Calendar.getInstance();
        String[] hm = item.getContent().split(":");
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
                String time = String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                String start = item == startBean ? time : startBean.getContent();
                String end = item == endBean ? time : endBean.getContent();
                // "HH:mm" strings compare in time order.
                if (start.compareTo(end) >= 0) {
                    XToastUtils.toast(item == startBean ? R.string.start_more_than_end_time_prompt : R.string.end_less_than_start_time_prompt);
                    return;
                }
                item.setContent(time);
                adapter.notifyDataSetChanged();
                showEditButtons(true);
            }
        }).g(false, false, false, true, true, false)
                .f(item.getTitle())
                .b(getString(R.string.cancel))
                .e(getString(R.string.confirm))
                .d(getString(R.string.picker_year), getString(R.string.picker_month), getString(R.string.picker_day), getString(R.string.picker_hour), getString(R.string.picker_minute), getString(R.string.picker_second))
                .c(selectedDate)
                .a();
        timePicker.w();
    }

    private void requestSettings() {
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().getSedentaryRemind(getContext(), getServerHost(), user.getToken(), device.getD_id(), handler);
        }
    }

    private void sendSettings(String host, String info) {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().setSedentaryRemind(getContext(), host, user.getToken(), device.getImei(), device.getD_id(), info, handler);
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                RequestResultBean result = (RequestResultBean) msg.obj;
                if (result == null) {
                    if (msg.what == 76) {
                        XToastUtils.toast(R.string.request_unkonow_prompt);
                    }
                    return false;
                }
                RequestBean request = gson.fromJson(gson.toJson(result.getRequestObject()), RequestBean.class);
                DeviceModel device = getCurrentDevice();
                boolean current = getCurrentUser() != null && device != null && device.getD_id() == request.getD_id();
                switch (msg.what) {
                    case 77:
                        if (result.getCode() == 0 && current) {
                            RequestBean values = gson.fromJson(gson.toJson(result.getResultBean()), RequestBean.class);
                            if (!TextUtils.isEmpty(values.getInfo())) {
                                savedInfo = values.getInfo();
                                loadInfo(savedInfo);
                                showEditButtons(false);
                            }
                        }
                        break;
                    case 76:
                        if (settingSent(result, current, host -> sendSettings(host, request.getInfo()))) {
                            savedInfo = request.getInfo();
                        }
                        break;
                }
            } catch (Exception e) {
            }
            return false;
        }
    });
}
