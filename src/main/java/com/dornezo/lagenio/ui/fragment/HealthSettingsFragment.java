/*
 * Shows the health settings as a list and opens a settings page for the tapped entry. initViews
 * first asks DataServer to fill the shared items list, then builds the adapter over it and
 * attaches it to the recycler view. A tap reads the entry's bean type: 0 opens sedentary
 * reminders, 1 continuous heart-rate testing and 2 continuous temperature testing. Entries with no
 * bean, and any other type, do nothing.
 */
package com.dornezo.lagenio.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.data.DataServer;
import com.dornezo.lagenio.ui.adapter.CustomTextAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@Page(name="HealthSettings")
@SuppressLint("NonConstantResourceId")
public class HealthSettingsFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Bound by the generated view binding before initViews uses it.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private CustomTextAdapter adapter;
    /**
     * Filled in place by DataServer and shared with the adapter, so the adapter sees the entries
     * without being handed a copy.
     */
    private List<SectionItem> items = new ArrayList<>();// 数据集合

    private void initAdapter() {
        adapter = new CustomTextAdapter(items);
        adapter.setOnItemClickListener(this);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.health_settings);
        return titleBar;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions outside the list are ignored, so a tap that does not map to an entry does
        // nothing.
        if (position >= 0 && position < items.size()) {
            BaseItemBean itemBean = items.get(position).t;
            // Entries that carry no bean, such as section rows, are skipped here.
            if (itemBean != null) {
                switch (itemBean.getType()) {
                    case 0:
                        openPage(SedentaryReminderFragment.class);
                        break;
                    case 1:
                        openPage(HeartRateContinueTestFragment.class);
                        break;
                    case 2:
                        openPage(TemperatureContinueTestFragment.class);
                        break;
                }
            }
        }
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        // Settings are loaded before the adapter is built, so the first layout pass already has
        // the entries and no notify call is needed.
        loadSettings();
        initAdapter();
        initRecyclerView();
    }

    private void loadSettings() {
        DataServer.initHealthSettings(activity, items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }
}
