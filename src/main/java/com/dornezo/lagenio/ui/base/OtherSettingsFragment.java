package com.dornezo.lagenio.ui.base;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dbflow5.config.FlowManager;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import org.jetbrains.annotations.NotNull;

/**
 * A page for one field of DeviceSettingsModel.other ("5,0,0,06:00|22:00|1,20|0"): the string is
 * refreshed with getOther (61) and sent whole with setOther (60); the page shows its field in
 * loadOther.
 */
public abstract class OtherSettingsFragment extends BaseFragment {

    protected static final String DEFAULT_OTHER = "5,0,0,06:00|22:00|1,20|0";

    /** Shows the page's field of an other string (empty for none stored). */
    protected abstract void loadOther(String other);

    /** The fields of the stored other string, or of the defaults. */
    protected String[] storedOther() {
        DeviceSettingsModel settings = getDeviceSettings();
        return (settings == null || TextUtils.isEmpty(settings.getOther()) ? DEFAULT_OTHER : settings.getOther()).split(",");
    }

    protected void requestOther() {
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().getOther(getContext(), getServerHost(), user.getToken(), device.getD_id(), handler);
        }
    }

    protected void sendOther(String host, String other) {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().setOther(getContext(), host, user.getToken(), device.getImei(), device.getD_id(), other, handler);
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                RequestResultBean result = (RequestResultBean) msg.obj;
                if (result == null) {
                    if (msg.what == 60) {
                        XToastUtils.toast(R.string.request_unkonow_prompt);
                    }
                    return false;
                }
                RequestBean request = gson.fromJson(gson.toJson(result.getRequestObject()), RequestBean.class);
                DeviceModel device = getCurrentDevice();
                boolean current = getCurrentUser() != null && device != null && device.getD_id() == request.getD_id();
                switch (msg.what) {
                    case 61:
                        if (result.getCode() == 0 && current) {
                            RequestBean values = gson.fromJson(gson.toJson(result.getResultBean()), RequestBean.class);
                            if (!TextUtils.isEmpty(values.getOther())) {
                                DeviceSettingsModel settings = getDeviceSettings();
                                settings.setOther(values.getOther());
                                settings.save(FlowManager.getDatabase(AppDataBase.class));
                                loadOther(values.getOther());
                            }
                        }
                        break;
                    case 60:
                        if (settingSent(result, current, host -> sendOther(host, request.getOther()))) {
                            if (current) {
                                DeviceSettingsModel settings = getDeviceSettings();
                                settings.setOther(request.getOther());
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
