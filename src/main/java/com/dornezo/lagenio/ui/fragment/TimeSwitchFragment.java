package com.dornezo.lagenio.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.ui.adapter.CustomTextAdapter;
import com.dornezo.lagenio.ui.base.OtherSettingsFragment;
import com.dornezo.lagenio.utils.RequestToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 定时开关机: scheduled power on/off. It is field 3 of DeviceSettingsModel.other
 * ("5,0,0,06:00|22:00|1,20|0"), written "on time|off time|flag" and sent with setOther (60);
 * getOther (61) refreshes it. Editing a time swaps the switch button for cancel and save.
 */
@Page(name = "TimeSwitch")
public class TimeSwitchFragment extends OtherSettingsFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.switchBtn)
    Button mSwitchBtn;
    @BindView(R.id.cancelBtn)
    Button mCancelBtn;
    @BindView(R.id.saveBtn)
    Button mSaveBtn;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private List<SectionItem> items = new ArrayList<>();
    private CustomTextAdapter adapter;
    private BaseItemBean onBean;
    private BaseItemBean offBean;
    private boolean switchOn;
    private TimePickerView timePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_time_switch;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.time_switch);
        return titleBar;
    }

    @Override
    protected void initViews() {
        onBean = new BaseItemBean(0, getString(R.string.power_on_time), "06:00");
        onBean.setHasArrow(true);
        onBean.setBgDrawable(R.drawable.btn_custom_top_radius);
        offBean = new BaseItemBean(1, getString(R.string.power_off_time), "22:00");
        offBean.setHasArrow(true);
        offBean.setBgDrawable(R.drawable.btn_custom_bottom_radius);
        items.add(new SectionItem(true, null));
        items.add(new SectionItem(onBean));
        items.add(new SectionItem(offBean));
        adapter = new CustomTextAdapter(items);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        showEditButtons(false);
        DeviceSettingsModel settings = getDeviceSettings();
        loadOther(settings == null ? null : settings.getOther());
        requestOther();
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
                switchOn = !switchOn;
                updateSwitchText();
                sendOther(getServerHost(), buildOther());
                break;
            case R.id.cancelBtn:
                DeviceSettingsModel settings = getDeviceSettings();
                loadOther(settings == null ? null : settings.getOther());
                showEditButtons(false);
                break;
            case R.id.saveBtn:
                sendOther(getServerHost(), buildOther());
                showEditButtons(false);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        if (position >= 0 && position < items.size() && items.get(position).t != null) {
            showTimePicker(items.get(position).t);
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
        mSwitchBtn.setText(switchOn ? R.string.close_status : R.string.open_status);
    }

    /**
     * Reads field 3 ("06:00|22:00|1") of an other string into the rows and the switch.
     */
    @Override
    protected void loadOther(String other) {
        String[] fields = (TextUtils.isEmpty(other) ? DEFAULT_OTHER : other).split(",");
        if (fields.length >= 4) {
            String[] values = fields[3].split("\\|");
            if (values.length >= 3) {
                onBean.setContent(values[0]);
                offBean.setContent(values[1]);
                switchOn = "1".equals(values[2]);
            }
        }
        updateSwitchText();
        adapter.notifyDataSetChanged();
    }

    /**
     * The stored other string with field 3 replaced by the rows and the switch.
     */
    private String buildOther() {
        String[] fields = storedOther();
        if (fields.length >= 4) {
            fields[3] = String.format("%s|%s|%s", onBean.getContent(), offBean.getContent(), switchOn ? "1" : "0");
        }
        return TextUtils.join(",", fields);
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
                item.setContent(String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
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
}
