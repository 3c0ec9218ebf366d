/*
 * Shows an about screen: a vertical list of section items filled by DataServer, topped by a header
 * with the app name. Tapping an item opens a WebFragment page with a title and url chosen by the
 * item's type. The fragment is its own adapter's click listener and reads taps back from the same
 * sectionItems list the adapter was built on.
 */
package com.dornezo.lagenio.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.AppUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.data.DataServer;
import com.dornezo.lagenio.ui.adapter.CustomTextAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@Page(name = "About")
public class AboutFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private CustomTextAdapter adapter;
    /**
     * Owned here and shared with the adapter; DataServer fills it in place before the adapter is
     * built, and click positions index straight into it.
     */
    private List<SectionItem> sectionItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.about);
        return titleBar;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions outside the list are ignored, so a tap that maps to no section item opens
        // nothing.
        if (position >= 0 && position < sectionItems.size()) {
            SectionItem sectionItem = sectionItems.get(position);
            BaseItemBean item = sectionItem.t;
            if (item != null) {
                // Item type selects which agreement page to open
                switch (item.getType()) {
                    // Each case builds a fresh Bundle with the keys title and url for WebFragment;
                    // types other than 0, 1 and 2 reach default and open nothing.
                    case 0:
                        Bundle bundle = new Bundle();
                        bundle.putString("title", getString(R.string.about_user_service));
                        bundle.putString("url", "https://www.appvendor.example/User-Agreement.html");
                        openPageWithBundle(WebFragment.class, bundle);
                        break;
                    case 1:
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("title", getString(R.string.about_privacy_protocol));
                        bundle1.putString("url", "https://www.appvendor.example/privacypolicy.html");
                        openPageWithBundle(WebFragment.class, bundle1);
                        break;
                    case 2:
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("title", getString(R.string.about_user_experience));
                        bundle2.putString("url", "https://www.appvendor.example/privacypolicy.html");
                        openPageWithBundle(WebFragment.class, bundle2);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void initViews() {
        // Order matters: the list is filled before the adapter wraps it, and the adapter must
        // exist before initRecyclerView and addHeaderView use the adapter field.
        loadData();
        initAdapter();
        initRecyclerView();
        addHeaderView();
    }

    private void loadData() {
        DataServer.loadAboutItems(activity, sectionItems);
    }

    private void initAdapter() {
        adapter = new CustomTextAdapter(sectionItems);
        adapter.setOnItemClickListener(this);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    private void addHeaderView() {
        // Passing the RecyclerView as parent with attachToRoot false gives the header layout
        // params without adding it; the adapter places it.
        View headerView = getLayoutInflater().inflate(R.layout.header_view_about, mRecyclerView, false);
        TextView tvContent = headerView.findViewById(R.id.tvContent);
        // Joins the app name and AppUtils.d() with one space, so name "A" and value "B" give "A
        // B".
        tvContent.setText(String.format("%s %s", getString(R.string.app_name), AppUtils.d()));
        adapter.addHeaderView(headerView);
    }

}
