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

import butterknife.BindView;
import butterknife.OnClick;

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
 * 拒绝陌生人来电: when on, the watch refuses calls from numbers outside its phonebook. The flag is
 * field 2 of DeviceSettingsModel.other ("5,0,0,06:00|22:00|1,20|0"), sent with setOther (60) and
 * refreshed with getOther (61).
 */
@Page(name = "RefuseStrangers")
public class RefuseStrangersFragment extends BaseFragment {

    @BindView(R.id.switchBtn)
    Button mSwitchBtn;
    @BindView(R.id.recyclerview)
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
        titleBar.r(R.string.privacy_security);
        return titleBar;
    }

    @Override
    protected void initViews() {
        adapter = new CommonLocationAdapter(sectionItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        View header = getLayoutInflater().inflate(R.layout.header_view_info, mRecyclerView, false);
        ((ImageView) header.findViewById(R.id.ivBg)).setVisibility(View.GONE);
        ((TextView) header.findViewById(R.id.tvTitle)).setText(R.string.privacy_security);
        ((TextView) header.findViewById(R.id.tvContent)).setText(R.string.privacy_security_content);
        adapter.addHeaderView(header);
        DeviceSettingsModel settings = getDeviceSettings();
        loadOther(settings == null ? null : settings.getOther());
        requestOther();
    }

    @Override
    protected void initListeners() {
    }

    @OnClick(R.id.switchBtn)
    public void onClick(View v) {
        if (v.getId() == R.id.switchBtn) {
            switchOn = !switchOn;
            updateSwitchText();
            DeviceSettingsModel settings = getDeviceSettings();
            String[] fields = (settings == null || TextUtils.isEmpty(settings.getOther()) ? TimeSwitchFragment.DEFAULT_OTHER : settings.getOther()).split(",");
            if (fields.length >= 3) {
                fields[2] = switchOn ? "1" : "0";
            }
            sendOther(getServerHost(), TextUtils.join(",", fields));
        }
    }

    private void loadOther(String other) {
        String[] fields = TextUtils.isEmpty(other) ? new String[0] : other.split(",");
        switchOn = fields.length >= 3 && "1".equals(fields[2]);
        updateSwitchText();
    }

    private void updateSwitchText() {
        mSwitchBtn.setText(switchOn ? R.string.close_status : R.string.open_status);
    }

    private void requestOther() {
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().getOther(getContext(), getServerHost(), user.getToken(), device.getD_id(), handler);
        }
    }

    private void sendOther(String host, String other) {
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
