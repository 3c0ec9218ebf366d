package com.dornezo.lagenio.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dbflow5.config.FlowManager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceInfoModel;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.ImageLoadUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 设置当前设备的名称 (ChangeDeviceNameActivity), 保存后进入首页
 */
@Page(name = "ChangeDeviceName")
public class ChangeDeviceNameFragment extends BaseFragment {

    @BindView(R.id.ivPortrait)
    ImageView mIvPortrait;
    @BindView(R.id.tvInput)
    TextView mTvInput;
    @BindView(R.id.etInput)
    EditText mEtInput;

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                if (msg.what == 73) {
                    if (msg.obj == null) {
                        XToastUtils.toast(R.string.request_unkonow_prompt);
                    } else {
                        RequestResultBean result = (RequestResultBean) msg.obj;
                        if (result.getCode() == 0) {
                            DeviceInfoModel infoModel = getDeviceInfoModel();
                            infoModel.setNickname(mEtInput.getText().toString().trim());
                            infoModel.save(FlowManager.getDatabase(AppDataBase.class));
                            XToastUtils.toast(R.string.update_success_prompt);
                            ActivityUtils.startActivity(MainActivity.class);
                            activity.finish();
                        } else {
                            RequestToastUtils.showRequestResultToast(result.getCode());
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_device_name;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.device_name);
        return titleBar;
    }

    @Override
    protected void initViews() {
        DeviceInfoModel infoModel = getDeviceInfoModel();
        if (!TextUtils.isEmpty(infoModel.getHead())) {
            ImageLoadUtils.loadImageForCurrentDevice(getContext(), infoModel.getHead(), mIvPortrait);
        }
        mEtInput.setText(infoModel.getNickname());
    }

    @OnClick({R.id.ivPortrait, R.id.ibCamera, R.id.confirmBtn})
    public void onClick(View view) {
        if (view.getId() != R.id.confirmBtn) {
            return;
        }
        String name = mEtInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            XToastUtils.toast(mEtInput.getHint().toString());
            mEtInput.requestFocus();
        } else if (name.contains(",") || name.contains("|") || name.contains("#")) {
            XToastUtils.toast(R.string.special_char_toast);
        } else if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
        } else {
            UserModel userModel = getCurrentUser();
            DeviceModel deviceModel = getCurrentDevice();
            if (userModel != null && deviceModel != null) {
                String head = getDeviceInfoModel().getHead();
                CWRequestUtils.getInstance().setBabyNameAndHead(activity, userModel.getToken(), String.valueOf(deviceModel.getD_id()),
                        deviceModel.getImei(), name, head == null ? "" : head, handler);
            }
        }
    }
}
