package com.dornezo.lagenio.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.CallRecordModel;
import com.dornezo.lagenio.dbflow.CallRecordModel_Table;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.UserModel;
import com.dornezo.lagenio.ui.adapter.CallRecordAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.CWRequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 通话记录: the watch's calls, stored as CallRecordModel rows per imei. getPhoneLog (31) saves new
 * rows (CWRequestUtils does that) and the list is read again, newest first.
 */
@Page(name = "CallRecord")
public class CallRecordFragment extends BaseFragment {

    RecyclerView mRecyclerView;

    private List<CallRecordModel> records = new ArrayList<>();
    private CallRecordAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.call_record);
        return titleBar;
    }

    @Override
    protected void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new CallRecordAdapter(records);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view, mRecyclerView, false);
        ((ImageView) emptyView.findViewById(R.id.ivEmpty)).setImageResource(R.mipmap.ic_no_query_data);
        ((TextView) emptyView.findViewById(R.id.tvEmpty)).setText(R.string.no_data_prompt);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        loadRecords();
        UserModel user = getCurrentUser();
        DeviceModel device = getCurrentDevice();
        if (user != null && device != null) {
            CWRequestUtils.getInstance().getPhoneLog(getContext(), user.getToken(), device.getD_id(), device.getImei(), handler);
        }
    }

    @Override
    protected void initListeners() {
    }

    private void loadRecords() {
        records.clear();
        DeviceModel device = getCurrentDevice();
        if (device != null) {
            records.addAll(SQLite.select().from(CallRecordModel.class)
                    .where(CallRecordModel_Table.imei.i(device.getImei()))
                    .x(CallRecordModel_Table.phone_time, false)
                    .queryList(FlowManager.getDatabase(AppDataBase.class)));
        }
        adapter.notifyDataSetChanged();
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NotNull Message msg) {
            if (msg.what == 31) {
                loadRecords();
            }
            return false;
        }
    });
}
