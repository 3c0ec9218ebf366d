package com.dornezo.lagenio.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.DeviceSettingsModel;
import com.dornezo.lagenio.dbflow.SmsModel;
import com.dornezo.lagenio.dbflow.SmsModel_Table;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.SmsCollectionAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 短信收藏: the SMS the watch received, stored as SmsModel rows per imei. getDeviceSms (30) saves
 * new rows (CWRequestUtils does that) and the list is read again. Edit mode lets rows be ticked
 * and deleted locally. Numbers of the watch's contacts show the contact's name.
 */
@Page(name = "SmsCollection")
public class SmsCollectionFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.clBottom)
    View mBottomView;
    @BindView(R.id.clDel)
    View mDelView;
    @BindView(R.id.switchBtn)
    Button mSwitchBtn;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.clEmpty)
    View mEmptyView;

    private List<SmsModel> smsList = new ArrayList<>();
    private SmsCollectionAdapter adapter;
    private boolean editable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sms_collection;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.sms_collection);
        return titleBar;
    }

    @Override
    protected void initViews() {
        adapter = new SmsCollectionAdapter(smsList, phoneNames());
        adapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        loadSms();
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().getDeviceSms(getContext(), user.getToken(), device.getImei(), device.getD_id(), handler);
        }
    }

    @Override
    protected void initListeners() {
    }

    @OnClick({R.id.clDel, R.id.switchBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switchBtn:
                setEditable(!editable);
                break;
            case R.id.clDel:
                for (SmsModel sms : smsList) {
                    if (sms.isSelect()) {
                        sms.delete(FlowManager.getDatabase(AppDataBase.class));
                    }
                }
                setEditable(false);
                loadSms();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        if (editable && position >= 0 && position < smsList.size()) {
            smsList.get(position).setSelect(!smsList.get(position).isSelect());
            adapter.notifyItemChanged(position);
        }
    }

    private void setEditable(boolean editable) {
        this.editable = editable;
        for (SmsModel sms : smsList) {
            sms.setSelect(false);
        }
        adapter.setEditable(editable);
        adapter.notifyDataSetChanged();
        mSwitchBtn.setText(editable ? R.string.cancel : R.string.edit);
        mBottomView.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    /**
     * Normalised phone number to contact name, from the stored phonebook ("name|phone|..." joined
     * by "#").
     */
    private HashMap<String, String> phoneNames() {
        HashMap<String, String> names = new HashMap<>();
        DeviceSettingsModel settings = getDeviceSettings();
        if (settings != null && !TextUtils.isEmpty(settings.getPhonebook())) {
            for (String entry : settings.getPhonebook().split("#")) {
                String[] values = entry.split("\\|");
                if (values.length >= 2) {
                    names.put(PhoneNumberUtils.normalizePhoneNumber(values[1]), values[0]);
                }
            }
        }
        return names;
    }

    private void loadSms() {
        smsList.clear();
        DeviceModel device = getCurrentDevice();
        if (device != null) {
            smsList.addAll(SQLite.select().from(SmsModel.class)
                    .where(SmsModel_Table.imei.i(device.getImei()))
                    .x(SmsModel_Table.get_time, false)
                    .queryList(FlowManager.getDatabase(AppDataBase.class)));
        }
        adapter.notifyDataSetChanged();
        mEmptyView.setVisibility(smsList.isEmpty() ? View.VISIBLE : View.GONE);
        mSwitchBtn.setVisibility(smsList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            if (msg.what == 30 && !editable) {
                loadSms();
            }
            return false;
        }
    });
}
