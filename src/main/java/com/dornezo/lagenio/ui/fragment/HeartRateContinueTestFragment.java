package com.dornezo.lagenio.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dbflow5.config.FlowManager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.HealthModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.CommonLocationAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DBUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Switches the watch's continuous heart-rate measurement on or off (set 96, query 97); the state is
 * kept in HealthModel.heartRateTest ("1" on).
 */
@Page(name = "HeartRateContinueTest")
@SuppressLint("NonConstantResourceId")
public class HeartRateContinueTestFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.switchBtn)
    Button mSwitchBtn;

    private final List<SectionItem> sections = new ArrayList<>();
    private boolean enabled;

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    case 96:
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                        } else {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            if (resultBean.getCode() == 0 || resultBean.getCode() == 4) {
                                XToastUtils.toast(resultBean.getCode() == 4 ? R.string.wait_online_update_prompt : R.string.send_success_prompt);
                                RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                saveState(requestBean.getImei(), requestBean.getType());
                            } else if (resultBean.getCode() == 1) {
                                XToastUtils.toast(R.string.send_error_prompt);
                            } else {
                                RequestToastUtils.showRequestResultToast(resultBean.getCode());
                            }
                        }
                        break;
                    case 97:
                        if (msg.obj != null) {
                            RequestResultBean resultBean = (RequestResultBean) msg.obj;
                            if (resultBean.getCode() == 0) {
                                RequestBean requestBean = gson.fromJson(gson.toJson(resultBean.getRequestObject()), RequestBean.class);
                                RequestBean reply = gson.fromJson(gson.toJson(resultBean.getResultBean()), RequestBean.class);
                                saveState(requestBean.getImei(), reply.getType());
                            }
                        }
                        break;
                }
            } catch (Exception ignored) {
            }
            return false;
        }
    });

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.heart_rate_continue_test);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view_btn;
    }

    @Override
    protected void initViews() {
        BaseItemBean intro = new BaseItemBean(getString(R.string.heart_rate_continue_test), getString(R.string.heart_rate_continue_test_content));
        intro.setBgDrawable(android.R.color.transparent);
        sections.add(new SectionItem(intro));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(new CommonLocationAdapter(sections));

        // The stored state shows first; the query then refreshes it.
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (device != null) {
            HealthModel model = DBUtils.getHealthModel(device.getImei());
            enabled = model != null && "1".equals(model.getHeartRateTest());
        }
        updateSwitchText();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().getHeartStatus(getContext(), user.getToken(), device.getD_id(), device.getImei(), handler);
        }
    }

    @OnClick(R.id.switchBtn)
    public void onClick(View v) {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            // Sends the opposite of the current state.
            CWRequestUtils.getInstance().setHeartStatus(getContext(), getServerHost(), user.getToken(), device.getD_id(), device.getImei(), enabled ? "0" : "1", handler);
        }
    }

    private void saveState(String imei, String type) {
        enabled = "1".equals(type);
        updateSwitchText();
        HealthModel model = DBUtils.getHealthModel(imei);
        if (model != null) {
            model.setHeartRateTest(type);
            model.save(FlowManager.getDatabase(AppDataBase.class));
        }
    }

    private void updateSwitchText() {
        if (mSwitchBtn != null) {
            // The button names the action it performs.
            mSwitchBtn.setText(enabled ? R.string.close_status : R.string.open_status);
        }
    }
}
