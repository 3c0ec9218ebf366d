/*
 * A settings list for device location. The title bar gets an action that opens the locate mode
 * help page. The list items come from DataServer and are shown with a CustomTextAdapter. This
 * fragment handles item taps and opens the matching page for each item type.
 */
package com.dornezo.lagenio.ui.fragment;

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

@Page(name = "LocationSettings")
public class LocationSettingsFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private CustomTextAdapter adapter;
    private List<SectionItem> items = new ArrayList<>();

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.location_settings);
        // Explains what each locate mode does.
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_note) {
            @Override
            public void performAction(View view) {
                // Opens LocateModeExplainFragment.
                openPage(LocateModeExplainFragment.class);
            }
        });
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    protected void initViews() {
        // Fills the list before the adapter and RecyclerView are set up around it.
        loadData();
        initAdapter();
        initRecyclerView();
    }

    private void initAdapter() {
        adapter = new CustomTextAdapter(items);
        // Item taps come back to onItemClick on this fragment.
        adapter.setOnItemClickListener(this);
    }

    private void loadData() {
        DataServer.loadLocationSettingsItems(activity, items);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against positions outside the list, for example -1 from a view that is no longer
        // bound.
        if (position >= 0 && position < items.size()) {
            SectionItem sectionItem = items.get(position);
            // Items whose t is null are ignored.
            BaseItemBean itemBean = sectionItem.t;
            if (itemBean != null) {
                // Type 3 opens the fence page, type 2 the locate mode selector and type 4 the Wi-Fi
                // calibration points. Every other type does nothing.
                switch (itemBean.getType()) {
                    case 3:
                        openPage(FenceFragment.class);
                        break;
                    case 4:
                        openPage(DeviceWifiCorrectFragment.class);
                        break;
                    case 2: {
                        // The locate mode is picked in the selector's type-2 list (get/set 57/56).
                        android.os.Bundle bundle = new android.os.Bundle();
                        bundle.putInt("type", 2);
                        bundle.putString("title", getString(R.string.locate_mode));
                        openPageWithBundle(CustomSelectorFragment.class, bundle);
                        break;
                    }
                    // Unknown types fall through without opening anything.
                    default:
                        break;
                }
            }
        }
    }

}
