package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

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
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.CustomTextAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 设置闹钟: edits one alarm of the "list" argument (AlarmClockFragment's entries), or adds one when
 * "index" is -1. Save sends the whole list with setAlarmClock (41) and returns it as "list".
 */
@Page(name = "SetAlarmClock", params = {"list", "index"})
public class SetAlarmClockFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.switchBtn)
    Button mSwitchBtn;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private List<String> entries = new ArrayList<>();
    private int index = -1;
    private List<SectionItem> items = new ArrayList<>();
    private CustomTextAdapter adapter;
    private BaseItemBean timeBean;
    private BaseItemBean daysBean;
    private TimePickerView timePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view_btn;
    }

    @Override
    protected void initArgs() {
        Bundle args = getArguments();
        if (args != null) {
            String list = args.getString("list");
            if (!TextUtils.isEmpty(list)) {
                for (String entry : list.split("#")) {
                    entries.add(entry);
                }
            }
            index = args.getInt("index", -1);
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.alarm_clock);
        if (index >= 0 && index < entries.size()) {
            titleBar.addAction(new TitleBar.TextAction(getString(R.string.del)) {
                @Override
                public void performAction(View view) {
                    dialog = DialogUtils.showConfirmDialog(getContext(), dialog, getString(R.string.prompt),
                            getString(R.string.delete_prompt), getString(R.string.confirm), getString(R.string.cancel), null, 1, handler);
                }
            });
        }
        return titleBar;
    }

    @Override
    protected void initViews() {
        String time = "07:00";
        String days = "0111110";
        if (index >= 0 && index < entries.size()) {
            String[] values = entries.get(index).split("\\|");
            if (values.length >= 3) {
                time = values[0];
                days = values[2];
            }
        }
        timeBean = new BaseItemBean(0, getString(R.string.alarm_time), time);
        timeBean.setHasArrow(true);
        timeBean.setBgDrawable(R.drawable.btn_custom_top_radius);
        daysBean = new BaseItemBean(1, getString(R.string.repeat), AlarmClockFragment.daysText(activity, days));
        daysBean.setGroup(days);
        daysBean.setHasArrow(true);
        daysBean.setBgDrawable(R.drawable.btn_custom_bottom_radius);
        items.add(new SectionItem(true, null));
        items.add(new SectionItem(timeBean));
        items.add(new SectionItem(daysBean));

        adapter = new CustomTextAdapter(items);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mSwitchBtn.setText(R.string.save);
    }

    @Override
    protected void initListeners() {
    }

    @OnClick(R.id.switchBtn)
    public void onClick(View v) {
        if (v.getId() == R.id.switchBtn) {
            List<String> list = new ArrayList<>(entries);
            String entry = String.format("%s|1|%s", timeBean.getContent(), daysBean.getGroup());
            if (index >= 0 && index < list.size()) {
                list.set(index, entry);
            } else {
                list.add(entry);
            }
            sendAlarmClock(getServerHost(), TextUtils.join("#", list));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        if (position < 0 || position >= items.size() || items.get(position).t == null) {
            return;
        }
        if (items.get(position).t.getType() == 0) {
            showTimePicker();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.repeat));
            bundle.putString("content", daysBean.getGroup());
            bundle.putInt("type", 1);
            openPageWithBundleForResult(CustomSelectorFragment.class, bundle, 1020);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 1020 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            String days = data.getExtras().getString("content");
            if (!TextUtils.isEmpty(days)) {
                daysBean.setGroup(days);
                daysBean.setContent(AlarmClockFragment.daysText(activity, days));
                adapter.notifyDataSetChanged();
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

    private void showTimePicker() {
        if (timePicker != null && timePicker.q()) {
            return;
        }
        Calendar selectedDate = Calendar.getInstance();
        String[] hm = timeBean.getContent().split(":");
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
                timeBean.setContent(String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
                adapter.notifyDataSetChanged();
            }
        }).g(false, false, false, true, true, false)
                .f(getString(R.string.alarm_time))
                .b(getString(R.string.cancel))
                .e(getString(R.string.confirm))
                .d(getString(R.string.picker_year), getString(R.string.picker_month), getString(R.string.picker_day), getString(R.string.picker_hour), getString(R.string.picker_minute), getString(R.string.picker_second))
                .c(selectedDate)
                .a();
        timePicker.w();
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
                switch (msg.what) {
                    case DialogUtils.WHAT_POSITIVE:
                        if (msg.arg1 == 1) {
                            List<String> list = new ArrayList<>(entries);
                            list.remove(index);
                            sendAlarmClock(getServerHost(), TextUtils.join("#", list));
                        }
                        break;
                    case 41:
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                            break;
                        }
                        RequestResultBean result = (RequestResultBean) msg.obj;
                        RequestBean request = gson.fromJson(gson.toJson(result.getRequestObject()), RequestBean.class);
                        DeviceModel device = getCurrentDevice();
                        boolean current = getCurrentUser() != null && device != null && device.getD_id() == request.getD_id();
                        if (settingSent(result, current, host -> sendAlarmClock(host, request.getAlarm_clock()))) {
                            if (current) {
                                DeviceSettingsModel settings = getDeviceSettings();
                                settings.setAlarm_clock(request.getAlarm_clock());
                                settings.save(FlowManager.getDatabase(AppDataBase.class));
                            }
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("list", request.getAlarm_clock());
                            intent.putExtras(bundle);
                            setFragmentResult(Activity.RESULT_OK, intent);
                            popToBack();
                        }
                        break;
                }
            } catch (Exception e) {
            }
            return false;
        }
    });
}
