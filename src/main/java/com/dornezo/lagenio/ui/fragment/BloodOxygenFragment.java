package com.dornezo.lagenio.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.utils.CWRequestUtils;

import java.util.List;

/**
 * The last seven blood-oxygen readings (91). Opened from the dashboard card with its value
 * ("content") and time ("title"), shown until the reply arrives.
 */
@Page(name = "BloodOxygen", params = {"title", "content"})
public class BloodOxygenFragment extends HealthChartFragment {

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.blood_oxygen);
        return titleBar;
    }

    @Override
    protected int getColorRes() {
        return R.color.health_blood_oxygen;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Bundle arguments = getArguments();
        if (arguments != null && !TextUtils.isEmpty(arguments.getString("content"))) {
            mTvNum.setText(arguments.getString("content"));
            mTvDate.setText(arguments.getString("title"));
        }
    }

    @Override
    protected void requestData(UserModel user, DeviceModel device) {
        CWRequestUtils.getInstance().getBloodOxygen(getContext(), user.getToken(), device.getD_id(), device.getImei(), handler);
    }

    /** The newest reading, rather than an average. */
    @Override
    protected int summarize(List<Integer> values) {
        return values.isEmpty() ? 0 : values.get(values.size() - 1);
    }
}
