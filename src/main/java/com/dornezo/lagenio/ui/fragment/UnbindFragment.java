package com.dornezo.lagenio.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceModel_Table;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.activity.BindDeviceActivity;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 管理员解绑设备 (更多页 "+" 菜单): 设备从所有成员解绑, 本地删除后切到下一台设备或进入绑定页
 */
@Page(name = "Unbind")
public class UnbindFragment extends BaseFragment {

    @BindView(R.id.ivIcon)
    ImageView mIvIcon;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvTitlePrompt)
    TextView mTvTitlePrompt;
    @BindView(R.id.confirmBtn)
    Button mConfirmBtn;

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                if (msg.what == 70) {
                    mConfirmBtn.setEnabled(true);
                    if (msg.obj == null) {
                        XToastUtils.toast(R.string.request_unkonow_prompt);
                    } else {
                        RequestResultBean result = (RequestResultBean) msg.obj;
                        if (result.getCode() == 0) {
                            RequestBean requestBean = gson.fromJson(gson.toJson(result.getRequestObject()), RequestBean.class);
                            removeLocalDevice(requestBean.getImei());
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
        return R.layout.fragment_custom_result;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.manager_unbind_title);
        return titleBar;
    }

    @Override
    protected void initViews() {
        mIvIcon.setImageResource(R.mipmap.ic_manager_unbind);
        mTvTitle.setText(R.string.unbind_prompt);
        mTvTitlePrompt.setText(R.string.manager_unbind_prompt);
        mConfirmBtn.setText(R.string.unbind);
    }

    @OnClick(R.id.confirmBtn)
    public void onClick(View view) {
        UserModel userModel = getCurrentUser();
        DeviceModel deviceModel = getCurrentDevice();
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
        } else if (userModel != null && deviceModel != null) {
            mConfirmBtn.setEnabled(false);
            CWRequestUtils.getInstance().unbindImei(activity, userModel.getToken(), deviceModel.getImei(), handler);
        }
    }

    /**
     * 与更多页解绑结果相同: 删除本地设备记录, 选中剩下的第一台设备 (101), 没有设备时进入绑定页 (100)
     */
    private void removeLocalDevice(String imei) {
        UserModel userModel = getCurrentUser();
        if (userModel == null) {
            return;
        }
        List<DeviceModel> modelList = getDeviceList();
        for (int i = 0; i < modelList.size(); i++) {
            DeviceModel model = modelList.get(i);
            if (model.getImei().equals(imei)) {
                SQLite.delete(DeviceModel.class).where(OperatorGroup.y(OperatorGroup.w()
                        .t(DeviceModel_Table.u_id.i(userModel.getU_id()))
                        .t(DeviceModel_Table.d_id.i(model.getD_id())))).execute(FlowManager.getDatabase(AppDataBase.class));
                modelList.remove(i);
                break;
            }
        }
        if (modelList.size() == 0) {
            MainApplication.getInstance().applyDeviceModel(null);
            EventBus.getDefault().post(new PostMessage(100));
            ActivityUtils.startActivity(BindDeviceActivity.class);
        } else {
            MainApplication.getInstance().applyDeviceModel(modelList.get(0));
            userModel.setSelectImei(getCurrentDevice().getImei());
            userModel.save(FlowManager.getDatabase(AppDataBase.class));
            EventBus.getDefault().post(new PostMessage(101));
            popToBack();
        }
    }
}
