package com.dornezo.lagenio.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.SmsModel;
import com.dornezo.lagenio.dbflow.SmsModel_Table;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.SmsCollectionAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;
import com.dornezo.lagenio.utils.DialogUtils;
import com.dornezo.lagenio.utils.RequestToastUtils;
import com.dornezo.lagenio.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 话费查询: asks the watch to query its balance or data (or sends a typed command) through
 * wakeDevice (71, the command as "other"); the operator's answers come back as the watch's SMS
 * (getDeviceSms 30, stored as SmsModel rows) and are listed here. The delete view clears them.
 */
@Page(name = "WatchBill")
public class WatchBillFragment extends BaseFragment {

    @BindView(R.id.clDel)
    View mDelView;
    @BindView(R.id.clKeyboard)
    View mKeyboardView;
    @BindView(R.id.clInstruct)
    View mInstructView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private List<SmsModel> smsList = new ArrayList<>();
    private SmsCollectionAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watch_bill;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.watch_bill);
        return titleBar;
    }

    @Override
    protected void initViews() {
        adapter = new SmsCollectionAdapter(smsList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        loadSms();
        requestSms();
    }

    @Override
    protected void initListeners() {
    }

    @OnClick({R.id.clDel, R.id.sendBtn, R.id.ibMore, R.id.ibKeyboard, R.id.queryBillBtn, R.id.queryFlowBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clDel:
                if (!smsList.isEmpty()) {
                    dialog = DialogUtils.showConfirmDialog(getContext(), dialog, getString(R.string.prompt),
                            getString(R.string.delete_prompt), getString(R.string.confirm), getString(R.string.cancel), null, 1, handler);
                }
                break;
            case R.id.ibKeyboard:
                mKeyboardView.setVisibility(View.VISIBLE);
                mInstructView.setVisibility(View.GONE);
                break;
            case R.id.ibMore:
                mKeyboardView.setVisibility(View.GONE);
                mInstructView.setVisibility(View.VISIBLE);
                break;
            case R.id.queryBillBtn:
                sendCommand("bill");
                break;
            case R.id.queryFlowBtn:
                sendCommand("flow");
                break;
            case R.id.sendBtn:
                EditText input = (EditText) mKeyboardView.findViewById(R.id.etInput);
                String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    sendCommand(text);
                    input.setText("");
                }
                break;
        }
    }

    private void sendCommand(String command) {
        if (!NetworkUtils.b()) {
            RequestToastUtils.showNetworkErrorToast();
            return;
        }
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().wakeDevice(getContext(), getServerHost(), user.getToken(), device.getImei(), command, handler);
        }
    }

    private void requestSms() {
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().getDeviceSms(getContext(), user.getToken(), device.getImei(), device.getD_id(), handler);
        }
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
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            try {
                switch (msg.what) {
                    case DialogUtils.WHAT_POSITIVE:
                        if (msg.arg1 == 1) {
                            for (SmsModel sms : smsList) {
                                sms.delete(FlowManager.getDatabase(AppDataBase.class));
                            }
                            loadSms();
                        }
                        break;
                    case 71:
                        if (msg.obj == null) {
                            XToastUtils.toast(R.string.request_unkonow_prompt);
                            break;
                        }
                        RequestResultBean result = (RequestResultBean) msg.obj;
                        if (result.getCode() == 0 || result.getCode() == 4) {
                            XToastUtils.toast(result.getCode() == 4 ? R.string.wait_online_update_prompt : R.string.send_success_prompt);
                            requestSms();
                        } else if (result.getCode() == 1) {
                            XToastUtils.toast(R.string.send_error_prompt);
                        } else {
                            RequestToastUtils.showRequestResultToast(result.getCode());
                        }
                        break;
                    case 30:
                        loadSms();
                        break;
                }
            } catch (Exception e) {
            }
            return false;
        }
    });
}
