package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dbflow5.config.FlowManager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Family Wi-Fi: name and password sent to the watch with setFamilyWifi as "name&lt;sep&gt;password".
 * Arguments: "type" (0 no Wi-Fi stored yet, 1 one is) and "model" (a name, or the stored
 * "name&lt;sep&gt;password"); the saved string is returned as "model".
 */
@Page(name = "WifiAdd", params = {"type", "model"})
public class WifiAddFragment extends BaseFragment {

    private static final String SEPARATOR = "d87ac33169474b458ab3752e424509e2";

    @BindView(R.id.etName)
    EditText mEtName;
    @BindView(R.id.etPwd)
    EditText mEtPwd;

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        // Runs before initViews, so the argument is read here.
        Bundle args = getArguments();
        titleBar.r(args != null && args.getInt("type", 0) == 1 ? R.string.edit_wifi : R.string.add_wifi);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wifi_add;
    }

    @Override
    protected void initViews() {
        Bundle args = getArguments();
        String model = args == null ? null : args.getString("model");
        if (!TextUtils.isEmpty(model)) {
            String[] parts = model.split(SEPARATOR);
            mEtName.setText(parts.length > 0 ? parts[0] : "");
            mEtPwd.setText(parts.length > 1 ? parts[1] : "");
        }
    }

    @OnClick(R.id.confirmBtn)
    public void onClick(View v) {
        String name = mEtName.getText().toString().trim();
        String pwd = mEtPwd.getText().toString();
        if (TextUtils.isEmpty(name)) {
            XToastUtils.toast(R.string.wifi_correct_name_error);
            return;
        }
        sendWifi(getDeviceIp(), name + SEPARATOR + pwd);
    }


    private void sendWifi(String host, String wifi) {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().setFamilyWifi(getContext(), host, user.getToken(), device.getImei(), device.getD_id(), wifi, handler);
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                if (msg.what != 39) {
                    return false;
                }
                if (msg.obj == null) {
                    XToastUtils.toast(R.string.request_unkonow_prompt);
                    return false;
                }
                RequestResultBean bean = (RequestResultBean) msg.obj;
                RequestBean requestBean = gson.fromJson(gson.toJson(bean.getRequestObject()), RequestBean.class);
                DeviceModel device = getCurrentDevice();
                // The server named another host for this device: remember it and send again there.
                if (!TextUtils.isEmpty(bean.getService_ip()) && !TextUtils.isEmpty(bean.getLast_online_ip()) && !bean.getService_ip().equals(bean.getLast_online_ip())) {
                    if (device != null && device.getD_id() == requestBean.getD_id()) {
                        device.setIp(bean.getLast_online_ip());
                        DeviceSettingsModel settings = getDeviceSettings();
                        settings.setIp(bean.getLast_online_ip());
                        settings.save(FlowManager.getDatabase(AppDataBase.class));
                        sendWifi(bean.getLast_online_ip(), requestBean.getWifi());
                    }
                    return false;
                }
                if (bean.getCode() != 0 && bean.getCode() != 4) {
                    if (bean.getCode() == 1) {
                        XToastUtils.toast(R.string.send_error_prompt);
                    } else {
                        RequestToastUtils.showRequestResultToast(bean.getCode());
                    }
                    return false;
                }
                XToastUtils.toast(bean.getCode() == 4 ? R.string.wait_online_update_prompt : R.string.send_success_prompt);
                if (device != null && device.getD_id() == requestBean.getD_id()) {
                    DeviceSettingsModel settings = getDeviceSettings();
                    settings.setWifi(requestBean.getWifi());
                    // 0: the watch has not checked the new Wi-Fi yet.
                    settings.setWifiType(0);
                    settings.save(FlowManager.getDatabase(AppDataBase.class));
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("model", requestBean.getWifi());
                intent.putExtras(bundle);
                setFragmentResult(Activity.RESULT_OK, intent);
                popToBack();
            } catch (Exception e) {
            }
            return false;
        }
    });
}
