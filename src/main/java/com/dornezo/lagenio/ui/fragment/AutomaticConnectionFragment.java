package com.dornezo.lagenio.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dbflow5.config.FlowManager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.CommonLocationAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 自动接听: when on, the watch answers calls from its contacts by itself. The flag ("1"/"0") is
 * DeviceSettingsModel.automaticAnswer, sent with setAutomaticAnswering (35) and read back with
 * getAutomaticAnswering (36).
 */
@Page(name = "AutomaticConnection")
public class AutomaticConnectionFragment extends BaseFragment {

    Button mSwitchBtn;
    RecyclerView mRecyclerView;

    private List<SectionItem> sectionItems = new ArrayList<>();
    private CommonLocationAdapter adapter;
    private boolean switchOn;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view_btn;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.support_answer_call);
        return titleBar;
    }

    @Override
    protected void initViews() {
        mSwitchBtn = (Button) findViewById(R.id.switchBtn);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new CommonLocationAdapter(sectionItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        View header = getLayoutInflater().inflate(R.layout.header_view_info, mRecyclerView, false);
        ((ImageView) header.findViewById(R.id.ivBg)).setVisibility(View.GONE);
        ((TextView) header.findViewById(R.id.tvTitle)).setText(R.string.support_answer_call);
        ((TextView) header.findViewById(R.id.tvContent)).setText(R.string.support_answer_call_content);
        adapter.addHeaderView(header);
        DeviceSettingsModel settings = getDeviceSettings();
        switchOn = settings != null && "1".equals(settings.getAutomaticAnswer());
        updateSwitchText();
        requestAutomaticAnswer();
    }

    @Override
    protected void initListeners() {
        mSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.b()) {
                    RequestToastUtils.showNetworkErrorToast();
                    return;
                }
                switchOn = !switchOn;
                updateSwitchText();
                sendAutomaticAnswer(getServerHost(), switchOn ? "1" : "0");
            }
        });
    }

    private void updateSwitchText() {
        mSwitchBtn.setText(switchOn ? R.string.close_status : R.string.open_status);
    }

    private void requestAutomaticAnswer() {
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().getAutomaticAnswering(getContext(), getServerHost(), user.getToken(), device.getD_id(), handler);
        }
    }

    private void sendAutomaticAnswer(String host, String type) {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().setAutomaticAnswering(getContext(), host, user.getToken(), device.getD_id(), device.getImei(), type, handler);
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                RequestResultBean result = (RequestResultBean) msg.obj;
                if (result == null) {
                    if (msg.what == 35) {
                        XToastUtils.toast(R.string.request_unkonow_prompt);
                    }
                    return false;
                }
                RequestBean request = gson.fromJson(gson.toJson(result.getRequestObject()), RequestBean.class);
                DeviceModel device = getCurrentDevice();
                boolean current = getCurrentUser() != null && device != null && device.getD_id() == request.getD_id();
                switch (msg.what) {
                    case 36:
                        if (result.getCode() == 0 && current) {
                            RequestBean values = gson.fromJson(gson.toJson(result.getResultBean()), RequestBean.class);
                            if (!TextUtils.isEmpty(values.getType())) {
                                DeviceSettingsModel settings = getDeviceSettings();
                                settings.setAutomaticAnswer(values.getType());
                                settings.save(FlowManager.getDatabase(AppDataBase.class));
                                switchOn = "1".equals(values.getType());
                                updateSwitchText();
                            }
                        }
                        break;
                    case 35:
                        if (settingSent(result, current, host -> sendAutomaticAnswer(host, request.getType()))) {
                            if (current) {
                                DeviceSettingsModel settings = getDeviceSettings();
                                settings.setAutomaticAnswer(request.getType());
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
