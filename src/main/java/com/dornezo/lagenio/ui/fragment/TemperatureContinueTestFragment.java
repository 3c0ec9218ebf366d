/*
 * Screen for viewing and changing a device's continuous body temperature schedule, which is a
 * start time, an end time, an interval and an on/off state. On load it fills three rows from
 * locally saved settings or from defaults, then asks the server for the current settings. Replies
 * arrive on the handler, which either reloads the rows or stores what was sent. Tapping a row
 * opens a time or interval picker that edits that row's BaseItemBean in place and swaps the switch
 * button for cancel and save buttons. Switch and save both rebuild one settings string from the
 * rows and send it with the current running flag.
 */
package com.dornezo.lagenio.ui.fragment;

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
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.ResultBean;
import com.dornezo.lagenio.bean.SectionMultiItem;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.TemperatureSetAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.TimeUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 持续体温监测
 */
@Page(name = "TemperatureContinueTest")
public class TemperatureContinueTestFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.switchBtn)
    Button mSwitchBtn;
    @BindView(R.id.cancelBtn)
    Button mCancelBtn;
    @BindView(R.id.saveBtn)
    Button mSaveBtn;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Wraps the same items list, so rows are refreshed by changing items and then calling
     * notifyDataSetChanged; it must exist before loadDefaultItems or loadSettings runs, since both
     * notify it.
     */
    private TemperatureSetAdapter adapter;
    /**
     * Each row holds a BaseItemBean whose type 0, 1 or 2 marks start time, end time or interval;
     * sendSettings and the time check find values by that type, not by position.
     */
    private List<SectionMultiItem> items = new ArrayList<>();
    /**
     * Kept so showTimePicker and onDestroy can check the previous picker with q() before acting.
     */
    private TimePickerView timePicker;
    private OptionsPickerView optionsPicker;
    /**
     * Sent as the first field, "1" or "0"; flipped by the switch button and set from the first
     * field whenever stored or server settings are loaded.
     */
    private boolean running = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_time_switch;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.temperature_continue_test);
        return titleBar;
    }

    @Override
    protected void initViews() {
        // The adapter is created before the recycler view is given it and before the rows are
        // loaded. requestData runs last, so a later server reply replaces rows that came from
        // local data.
        initAdapter();
        initRecyclerView();
        loadDefaultItems();
        updateSwitchText();
        requestData();
    }

    @Override
    public void onDestroy() {
        // Both the time picker and the interval picker are dismissed here if still showing.
        if (timePicker != null && timePicker.q()) {
            timePicker.f();
        }
        if (optionsPicker != null && optionsPicker.q()) {
            optionsPicker.f();
        }
        super.onDestroy();
    }

    @SingleClick
    @OnClick({R.id.switchBtn, R.id.cancelBtn, R.id.saveBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switchBtn:
                // The flag flips locally before the send, so the button text changes even if the
                // send later fails; the send uses whatever values are currently in the rows.
                if (!NetworkUtils.b()) {
                    RequestToastUtils.showNetworkErrorToast();
                    break;
                }
                running = !running;
                updateSwitchText();
                sendSettings();
                break;
            case R.id.cancelBtn:
                // Cancel swaps the buttons back and reloads the rows from stored settings or
                // defaults, then asks the server again, so picker edits are dropped.
                mSwitchBtn.setVisibility(View.VISIBLE);
                mCancelBtn.setVisibility(View.GONE);
                mSaveBtn.setVisibility(View.GONE);
                loadDefaultItems();
                requestData();
                break;
            case R.id.saveBtn:
                // The buttons reset right away, because the result of the send is reported later
                // by the handler.
                sendSettings();
                mSwitchBtn.setVisibility(View.VISIBLE);
                mCancelBtn.setVisibility(View.GONE);
                mSaveBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 更新开关按钮文字
     */
    public void updateSwitchText() {
        if (running) {
            mSwitchBtn.setText(getString(R.string.close_status));
        } else {
            mSwitchBtn.setText(getString(R.string.open_status));
        }
    }

    /**
     * 发送设置
     */
    public void sendSettings() {
        // With no network the send stops here and nothing is queued, although running may already
        // have been flipped by the caller.
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        // Without both a current user and a current device nothing is sent and no message is
        // shown.
        if (userModel != null && deviceModel != null) {
            // These fallbacks are used only when no row of the matching type is present.
            String startTime = "09:00";
            String endTime = "21:00";
            String interval = "5";
            for (SectionMultiItem item : items) {
                BaseItemBean t = item.t;
                if (t != null) {
                    switch (t.getType()) {
                        case 0:
                            startTime = t.getContent();
                            break;
                        case 1:
                            endTime = t.getContent();
                            break;
                        case 2:
                            interval = t.getContent();
                            break;
                        default:
                            break;
                    }
                }
            }
            // For example, running with rows 08:30, 20:00 and 10 gives "1|10|1111111|08:30-20:00".
            // loadSettings reads this same layout back, so the two must change together.
            String content = String.format("%s|%s|1111111|%s-%s", running ? "1" : "0", interval, startTime, endTime);
            // No value is returned; the outcome comes back as a message to handler.
            CWRequestUtils.getInstance().setBodyTemperature(getContext(), userModel.getToken(), deviceModel.getImei(), deviceModel.getD_id(), content, handler);
        }
    }

    /**
     * 显示测温间隔选择器
     */
    public void showIntervalPicker(BaseItemBean item) {
        // Returns early while the previous interval picker's q() is true.
        if (optionsPicker != null && optionsPicker.q()) {
            return;
        }
        int options1 = 0;
        List<String> options = new ArrayList<>();
        // Builds the twelve choices 5, 10, …, 60 and preselects the one equal to the row's
        // content. For example, "15" matches at i = 3, which selects index 2. Content that is not
        // one of these numbers, or not a number at all, leaves index 0, which is 5.
        for (int i=1;i<=12;i++) {
            try {
                if (Integer.parseInt(item.getContent()) == i*5) {
                    options1 = i-1;
                }
            } catch (NumberFormatException e) {
                options1 = 0;
            }
            options.add(""+i*5);
        }
        OptionsPickerBuilder builder = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public boolean onOptionsSelect(View v, int options1, int options2, int options3) {
                // options1 here is the listener's own parameter, which shadows the preselected
                // index above. Only the row and the buttons change; nothing is sent until save.
                item.setContent(options.get(options1));
                adapter.notifyDataSetChanged();
                mCancelBtn.setVisibility(View.VISIBLE);
                mSaveBtn.setVisibility(View.VISIBLE);
                mSwitchBtn.setVisibility(View.GONE);
                return false;
            }
        });
        optionsPicker = builder.g(item.getTitle())
                .b(getString(R.string.cancel))
                .f(getString(R.string.confirm))
                .d(options1)
                .a();
        optionsPicker.D(options);
        optionsPicker.w();
    }

    /**
     * 显示时间选择器
     */
    public void showTimePicker(BaseItemBean item) {
        if ((timePicker != null && timePicker.q())) {
            return;
        }
        // An unparsable row value falls back to 00:00, so the picker always has a starting time.
        Date date = TimeUtils.parseDate(item.getContent(), "HH:mm");
        if (date == null) {
            date = TimeUtils.parseDate("00:00", "HH:mm");
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        TimePickerBuilder builder = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void a(Date date2, View v) {
                // The new value is written into the row before the check, so the scan below sees
                // it; an unchanged time ends the handling here.
                String oldContent = item.getContent();
                item.setContent(TimeUtils.formatDate(date2.getTime(), "HH:mm"));
                if (item.getContent().equals(oldContent)) return;

                // 开启时间不能大于结束时间
                String startTime = "09:00";
                String endTime = "21:00";
                // Re-reads both times from the rows, now including the edited one, and compares
                // them after parsing as HH:mm.
                for (SectionMultiItem data : items) {
                    BaseItemBean t = data.t;
                    if (t != null) {
                        switch (t.getType()) {
                            case 0:
                                startTime = t.getContent();
                                break;
                            case 1:
                                endTime = t.getContent();
                                break;
                            default:
                                break;
                        }
                    }
                }
                long startT = TimeUtils.parseDate(startTime, "HH:mm").getTime();
                long endT = TimeUtils.parseDate(endTime, "HH:mm").getTime();
                // For example, with start 09:00 and end changed to 09:30, the first check passes
                // but the gap is 30 minutes, under the one-hour minimum, so the old value is put
                // back. Equal times fail the same way. Start 22:00 with end 21:00 fails the first
                // check.
                if (startT > endT) {
                    // 开启时间不能大于结束时间
                    XToastUtils.toast(R.string.start_more_than_end_time_prompt);
                    // A rejected edit restores the old text without notifying the adapter, so the
                    // row keeps showing the old value.
                    item.setContent(oldContent);
                    return;
                } else if (endT - startT < 60 * 60 * 1000) {
                    // 设置时间段不能少于1小时
                    XToastUtils.toast(R.string.settings_less_than_hour);
                    item.setContent(oldContent);
                    return;
                }

                // Only accepted edits reach here and show cancel and save in place of the switch.
                adapter.notifyDataSetChanged();
                mCancelBtn.setVisibility(View.VISIBLE);
                mSaveBtn.setVisibility(View.VISIBLE);
                mSwitchBtn.setVisibility(View.GONE);
            }
        });
        timePicker = builder.g(false, false, false, true, true, false)
                .f(item.getTitle())
                .b(getString(R.string.cancel))
                .e(getString(R.string.confirm))
                .d(getString(R.string.picker_year), getString(R.string.picker_month), getString(R.string.picker_day), getString(R.string.picker_hour), getString(R.string.picker_minute), getString(R.string.picker_second))
                .c(selectedDate)
                .a();
        timePicker.w();
    }

    /**
     * 加载默认项
     */
    private void loadDefaultItems() {
        // Stored body temperature settings, when present, take priority and are parsed by
        // loadSettings; otherwise the defaults below are used.
        items.clear();

        DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
        if (deviceSettingsModel != null && !TextUtils.isEmpty(deviceSettingsModel.getBody_temperature())
                && deviceSettingsModel.getBody_temperature().split("\\|").length >= 4) {
            loadSettings(deviceSettingsModel.getBody_temperature());
            return;
        }

        // These defaults match the fallbacks in sendSettings and in the time check.
        BaseItemBean item1 = new BaseItemBean(0, getString(R.string.start_time), "09:00");
        item1.setBgDrawable(R.drawable.btn_custom_top_radius);
        item1.setHasArrow(true);
        items.add(new SectionMultiItem(0, item1));

        BaseItemBean item2 = new BaseItemBean(1, getString(R.string.end_time), "21:00");
        item2.setBgDrawable(R.drawable.btn_custom_bottom_radius);
        item2.setHasArrow(true);
        items.add(new SectionMultiItem(0, item2));

        BaseItemBean item3 = new BaseItemBean(2, getString(R.string.temperature_test_interval_time), "5");
        item3.setBgDrawable(R.drawable.btn_custom_bottom_radius);
        item3.setHasArrow(true);
        items.add(new SectionMultiItem(0, item3));

        // running is not reset on this path, so the switch text keeps showing the flag as it was.
        updateSwitchText();
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载模式设置
     */
    private void loadSettings(String settings) {
        if (TextUtils.isEmpty(settings)) {
            return;
        }

        // Expects at least four fields separated by |: the flag, the interval, a third field that
        // is not read here, and "start-end". For example, "0|15|1111111|08:00-20:00" gives running
        // false, interval 15, 08:00 and 20:00.
        String[] values = settings.split("\\|");
        if (values.length < 4) {
            return;
        }
        items.clear();
        running = "1".equals(values[0]);
        // The interval is taken as it is, without a numeric check; showIntervalPicker then
        // preselects index 0 for odd values.
        String interval = values[1];
        String[] timeLines = values[3].split("-");
        String startTime = "09:00";
        String endTime = "21:00";
        // Each time is kept only if it parses as HH:mm, and otherwise its default stays. For
        // example, "8h-20:00" yields 09:00 to 20:00.
        if (timeLines.length >= 2) {
            // 开始时间
            Date date1 = TimeUtils.parseDate(timeLines[0], "HH:mm");
            if (date1 != null) {
                startTime = timeLines[0];
            }

            // 结束时间
            date1 = TimeUtils.parseDate(timeLines[1], "HH:mm");
            if (date1 != null) {
                endTime = timeLines[1];
            }
        }

        BaseItemBean item1 = new BaseItemBean(0, getString(R.string.start_time), startTime);
        item1.setBgDrawable(R.drawable.btn_custom_top_radius);
        item1.setHasArrow(true);
        items.add(new SectionMultiItem(0, item1));

        BaseItemBean item2 = new BaseItemBean(1, getString(R.string.end_time), endTime);
        item2.setBgDrawable(R.drawable.btn_custom_bottom_radius);
        item2.setHasArrow(true);
        items.add(new SectionMultiItem(0, item2));

        BaseItemBean item3 = new BaseItemBean(2, getString(R.string.temperature_test_interval_time), interval);
        item3.setBgDrawable(R.drawable.btn_custom_bottom_radius);
        item3.setHasArrow(true);
        items.add(new SectionMultiItem(0, item3));

        updateSwitchText();
        adapter.notifyDataSetChanged();
    }

    /**
     * 请求数据
     */
    public void requestData() {
        // Unlike sendSettings there is no network check, and nothing is requested without a
        // current user and device.
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        if (userModel != null && deviceModel != null) {
            CWRequestUtils.getInstance().getBodyTemperatureSet(getContext(), userModel.getToken(), deviceModel.getD_id(), userModel.getU_id(), handler);
        }
    }

    private void initAdapter() {
        adapter = new TemperatureSetAdapter(items);
        // setOnItemClickListener is given this fragment, which implements BaseQuickAdapter.OnItemClickListener through
        // onItemClick.
        adapter.setOnItemClickListener(this);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Built with the Looper of the thread constructing the fragment, so the callbacks run there
     * and can update views. Any exception is swallowed and false is returned, which leaves the
     * screen as it was.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    case 123:
                        // On code 0, loads the server's settings text into the rows, but only for
                        // the device currently selected. On code 2, clears the stored setting for
                        // the matching device and user and falls back to the defaults.
                        if (msg.obj != null) {
                            RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                            UserModel userModel = getCurrentUser();
                            DeviceModel deviceModel = getCurrentDevice();
                            if (requestResultBean.getCode() == 0) {
                                // Serializing to JSON and parsing again turns the loosely typed
                                // request and result objects into RequestBean and ResultBean.
                                RequestBean bean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                ResultBean resultBean = gson.fromJson(gson.toJson(requestResultBean.getResultBean()), ResultBean.class);
                                // Replies for a device other than the current one, such as after
                                // switching devices mid-request, are ignored.
                                if (userModel != null && deviceModel != null && deviceModel.getD_id() == bean.getD_id()) {
                                    String settings = resultBean.getMsg();
                                    if (!TextUtils.isEmpty(settings)) {
                                        loadSettings(settings);
                                    }
                                }
                            } else if (requestResultBean.getCode() == 2) {
                                // 删除本地数据
                                RequestBean bean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                                if (userModel != null && deviceModel != null && deviceModel.getD_id() == bean.getD_id() && bean.getU_id() == userModel.getU_id()) {
                                    DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                    deviceSettingsModel.setBody_temperature("");
                                    deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));

                                    loadDefaultItems();
                                }
                            }
                        }
                        break;
                    case 124:
                        // 返回设置
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean requestResultBean = (RequestResultBean) msg.obj;
                            UserModel userModel = getCurrentUser();
                            DeviceModel deviceModel = getCurrentDevice();
                            RequestBean requestBean = gson.fromJson(gson.toJson(requestResultBean.getRequestObject()), RequestBean.class);
                            // When service_ip is set and differs from last_online_ip, the message
                            // is dropped without any toast.
                            if (!TextUtils.isEmpty(requestResultBean.getService_ip()) && !TextUtils.isEmpty(requestResultBean.getLast_online_ip()) && !requestResultBean.getService_ip().equals(requestResultBean.getLast_online_ip())) {
                                break;
                            }
                            // Codes 0 and 4 both store the sent info as the device's body
                            // temperature setting, so a later loadDefaultItems uses it; they
                            // differ only in the toast shown. Code 1 and all other codes store
                            // nothing.
                            if (requestResultBean.getCode() == 0 || requestResultBean.getCode() == 4) {
                                if (userModel != null && deviceModel != null && deviceModel.getD_id() == requestBean.getD_id()) {
                                    DeviceSettingsModel deviceSettingsModel = getDeviceSettings();
                                    deviceSettingsModel.setImei(requestBean.getImei());
                                    deviceSettingsModel.setBody_temperature(requestBean.getMsg());
                                    deviceSettingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                                }
                                if (requestResultBean.getCode() == 4) {
                                    XToastUtils.toast(R.string.wait_online_update_prompt);
                                } else {
                                    XToastUtils.toast(R.string.send_success_prompt);
                                }
                            } else if (requestResultBean.getCode() == 1) {
                                XToastUtils.toast(R.string.send_error_prompt);
                            } else {
                                // 显示其他错误
                                RequestToastUtils.showRequestResultToast(requestResultBean.getCode());
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }
    });

    /**
     * Positions outside items are ignored. Types 0 and 1 open the time picker, type 2 opens the
     * interval picker, and any other type does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        SectionMultiItem item = items.get(position);
        BaseItemBean baseItemBean = item.t;
        if (baseItemBean != null && baseItemBean.getType() < 2) {
            // 显示时间选择器
            showTimePicker(baseItemBean);
        } else if (baseItemBean != null && baseItemBean.getType() == 2) {
            // 显示测温间隔选择器
            showIntervalPicker(baseItemBean);
        }
    }
}
