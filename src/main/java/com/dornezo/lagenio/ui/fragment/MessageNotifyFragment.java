package com.dornezo.lagenio.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dbflow5.config.FlowManager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.dbflow.UserSettingsModel;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.NotificationUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 消息提醒: the system notification switch (opens the system settings) and the ringtone / vibrate
 * switches, kept in UserSettingsModel phoneVoice / phoneVibration and sent with setNotifyStatus.
 */
@Page(name = "MessageNotify")
public class MessageNotifyFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tvNotifySwitch)
    TextView mTvNotifySwitch;
    @BindView(R.id.sbRingtone)
    SwitchButton mSbRingtone;
    @BindView(R.id.sbVibrate)
    SwitchButton mSbVibrate;

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.message_notify);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_notify;
    }

    @Override
    protected void initViews() {
        showSwitches(getUserSettings());
        UserModel userModel = getCurrentUser();
        if (userModel != null) {
            CWRequestUtils.getInstance().getNotifyStatus(getContext(), userModel.getToken(), handler);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The permission can change in the system settings while this page is in the background.
        if (mTvNotifySwitch != null) {
            mTvNotifySwitch.setText(NotificationUtils.areNotificationsEnabled2(getContext()) ? R.string.is_open : R.string.is_close);
        }
    }

    private void showSwitches(UserSettingsModel settingsModel) {
        mSbRingtone.setOnCheckedChangeListener(null);
        mSbVibrate.setOnCheckedChangeListener(null);
        mSbRingtone.setCheckedImmediately(settingsModel != null && settingsModel.getPhoneVoice() == 1);
        mSbVibrate.setCheckedImmediately(settingsModel != null && settingsModel.getPhoneVibration() == 1);
        mSbRingtone.setOnCheckedChangeListener(this);
        mSbVibrate.setOnCheckedChangeListener(this);
    }

    @OnClick(R.id.clNotify)
    public void onClick(View v) {
        if (v.getId() == R.id.clNotify) {
            NotificationUtils.openNotificationSettings(getContext());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserSettingsModel settingsModel = getUserSettings();
        UserModel userModel = getCurrentUser();
        if (settingsModel == null || userModel == null) {
            return;
        }
        if (buttonView.getId() == R.id.sbRingtone) {
            settingsModel.setPhoneVoice(isChecked ? 1 : 0);
        } else {
            settingsModel.setPhoneVibration(isChecked ? 1 : 0);
        }
        // Saved locally first, so the choice stays even when it cannot be sent.
        settingsModel.save(FlowManager.getDatabase(AppDataBase.class));
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        CWRequestUtils.getInstance().setNotifyStatus(MainApplication.getAppContext(), userModel.getToken(), settingsModel.getArriveHome(), settingsModel.getSos(),
                settingsModel.getLocation(), settingsModel.getAddFriend(), settingsModel.getStep(), settingsModel.getUploadPhoto(), settingsModel.getPhoneLog(),
                settingsModel.getCost(), settingsModel.getUpgrade(), settingsModel.getFence(), settingsModel.getPhoneVoice(), settingsModel.getPhoneVibration(), handler);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message message) {
            try {
                RequestResultBean resultBean = (RequestResultBean) message.obj;
                UserModel userModel = getCurrentUser();
                switch (message.what) {
                    case 65:
                        // The server's switches replace the local row.
                        if (resultBean != null && resultBean.getCode() == 0 && userModel != null) {
                            UserSettingsModel settingsModel = gson.fromJson(gson.toJson(resultBean.getResultBean()), UserSettingsModel.class);
                            settingsModel.setU_id(userModel.getU_id());
                            settingsModel.save(FlowManager.getDatabase(AppDataBase.class));
                            showSwitches(settingsModel);
                        }
                        break;
                    case 66:
                        if (resultBean == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else if (resultBean.getCode() == 0) {
                            XToastUtils.toast(R.string.update_success_prompt);
                        } else {
                            RequestToastUtils.showRequestResultToast(resultBean.getCode());
                        }
                        break;
                }
            } catch (Exception e) {
            }
            return false;
        }
    });
}
