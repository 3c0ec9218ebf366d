/*
 * A static help page listing what each locate mode means. initViews fills the item list from
 * DataServer, wraps it in an adapter, attaches that adapter to a vertical RecyclerView and adds a
 * text footer.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.data.DataServer;
import com.dornezo.lagenio.ui.adapter.LocateModeExplainAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@Page(name = "LocateModeExplain")
public class LocateModeExplainFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private LocateModeExplainAdapter adapter;
    private List<BaseItemBean> items = new ArrayList<>();

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.locate_mode);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    protected void initViews() {
        // The shared recycler layout is given a white background on this page.
        mRecyclerView.setBackgroundResource(R.color.white);
        // The list is filled before the adapter is built around it, so the first layout already
        // shows the items.
        loadData();
        initAdapter();
        initRecyclerView();
        // Must come after initAdapter, because it hands the footer to the adapter.
        addFooterView();
    }

    private void initAdapter() {
        adapter = new LocateModeExplainAdapter(items);
    }

    private void loadData() {
        DataServer.loadLocateModeExplainItems(activity, items);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    private void addFooterView() {
        // Passing false borrows the RecyclerView's layout params without attaching the view, so
        // the adapter can own it.
        View view = getLayoutInflater().inflate(R.layout.footer_view_text, mRecyclerView, false);
        TextView textView = view.findViewById(R.id.tvContent);
        textView.setText(R.string.locate_mode_prompt);
        adapter.i(view);
    }

}
