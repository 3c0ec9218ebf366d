package com.dornezo.lagenio.ui.fragment;

import android.text.TextUtils;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.HealthModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.utils.DBUtils;

/**
 * The stored blood-pressure value of the current device. The server has no blood-pressure list,
 * so the chart stays empty.
 */
@Page(name = "BloodPressure")
public class BloodPressureFragment extends HealthChartFragment {

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.blood_pressure);
        return titleBar;
    }

    @Override
    protected int getColorRes() {
        return R.color.health_blood_pressure;
    }

    @Override
    protected void requestData(UserModel user, DeviceModel device) {
        HealthModel health = DBUtils.getHealthModel(device.getImei());
        if (health != null && !TextUtils.isEmpty(health.getBlood_pressure())) {
            mTvNum.setText(String.format("%s %s", health.getBlood_pressure(), getString(R.string.blood_pressure_unit)));
        }
    }
}
