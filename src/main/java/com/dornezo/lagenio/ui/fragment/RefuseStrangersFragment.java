package com.dornezo.lagenio.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.ui.adapter.CommonLocationAdapter;
import com.dornezo.lagenio.ui.base.OtherSettingsFragment;
import com.dornezo.lagenio.utils.RequestToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 拒绝陌生人来电: when on, the watch refuses calls from numbers outside its phonebook. The flag is
 * field 2 of DeviceSettingsModel.other ("5,0,0,06:00|22:00|1,20|0"), sent with setOther (60) and
 * refreshed with getOther (61).
 */
@Page(name = "RefuseStrangers")
public class RefuseStrangersFragment extends OtherSettingsFragment {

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
            if (!NetworkUtils.b()) {
                RequestToastUtils.showNetworkErrorToast();
                return;
            }
            switchOn = !switchOn;
            updateSwitchText();
            String[] fields = storedOther();
            if (fields.length >= 3) {
                fields[2] = switchOn ? "1" : "0";
            }
            sendOther(getServerHost(), TextUtils.join(",", fields));
        }
    }

    @Override
    protected void loadOther(String other) {
        String[] fields = TextUtils.isEmpty(other) ? new String[0] : other.split(",");
        switchOn = fields.length >= 3 && "1".equals(fields[2]);
        updateSwitchText();
    }

    private void updateSwitchText() {
        mSwitchBtn.setText(switchOn ? R.string.close_status : R.string.open_status);
    }
}
