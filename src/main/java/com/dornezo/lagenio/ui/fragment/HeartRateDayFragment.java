package com.dornezo.lagenio.ui.fragment;

import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.TimeUtils;

/**
 * Heart-rate averages of the last {@link #getDays()} days: per hour for one day (89/129), per day
 * otherwise (90/130). Shown as a tab page, so it has no title bar of its own.
 */
public class HeartRateDayFragment extends HealthChartFragment {

    protected int getDays() {
        return 1;
    }

    @Override
    protected TitleBar initTitleBar() {
        return null;
    }

    @Override
    protected void requestData(UserModel user, DeviceModel device) {
        // Devices that upload in their own local time are asked by local dates, others by server
        // dates, as on the health dashboard.
        boolean localTime = device.getDevice_step_is_upload_local_time() == 1;
        long now = System.currentTimeMillis();
        long first = now - (getDays() - 1) * 24L * 60 * 60 * 1000;
        String startTime = localTime ? TimeUtils.formatDate(first, "yyyy-MM-dd 00:00:00") : TimeUtils.formatServerDate(first, "yyyy-MM-dd 00:00:00");
        String endTime = localTime ? TimeUtils.formatDate(now, "yyyy-MM-dd HH:mm:ss") : TimeUtils.formatServerDate(now, "yyyy-MM-dd HH:mm:ss");
        if (getDays() == 1) {
            CWRequestUtils.getInstance().getHeartDayList(getContext(), user.getToken(), device.getD_id(), device.getImei(), startTime, endTime, handler, localTime);
        } else {
            CWRequestUtils.getInstance().getHeartMonthList(getContext(), user.getToken(), device.getD_id(), device.getImei(), startTime, endTime, handler, localTime);
        }
    }
}
