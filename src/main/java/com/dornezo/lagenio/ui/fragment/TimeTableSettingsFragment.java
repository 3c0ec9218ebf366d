/*
 * Shows a short timetable settings menu, with a time entry and a course entry separated by a
 * section row. A tap on an entry opens TimeTableTimeFragment or TimeTableCourseFragment, chosen by
 * the entry's type.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.ui.adapter.CustomTextAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 课表设置
 */
@Page(name = "TimeTableSettings")
public class TimeTableSettingsFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private TitleBar titleBar;

    private List<SectionItem> sections = new ArrayList<>();

    private CustomTextAdapter adapter;

    private void setupAdapter() {
        adapter = new CustomTextAdapter(sections);
        adapter.setOnItemClickListener(this);
    }

    private void loadSections() {
        // Cleared first so that running initViews again does not add the rows twice.
        sections.clear();

        // item type 0 opens the time settings, type 1 the course list
        BaseItemBean itemBean0 = new BaseItemBean(0,
                getString(R.string.time_table_time), R.drawable.btn_custom_item_round_selector);
        itemBean0.setHasArrow(true);
        SectionItem sectionItem0 = new SectionItem(itemBean0);
        sections.add(sectionItem0);

        // Sits between the two entries, so the rows are at positions 0, 1 and 2, with the course
        // entry at 2.
        SectionItem sectionItem = new SectionItem(true, null);
        sections.add(sectionItem);

        BaseItemBean itemBean4 = new BaseItemBean(1,
                getString(R.string.time_table_course), R.drawable.btn_custom_item_round_selector);
        itemBean4.setHasArrow(true);
        SectionItem sectionItem4 = new SectionItem(itemBean4);
        sections.add(sectionItem4);
    }

    //配置视图
    private void setupRecyclerView() {
        //配置列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        // The adapter is built on the sections list after it has been filled, and the RecyclerView
        // is given that adapter last.
        loadSections();
        setupAdapter();
        setupRecyclerView();
    }

    @Override
    protected TitleBar initTitleBar() {
        titleBar = super.initTitleBar();
        titleBar.r(R.string.time_table_course_settings);
        return titleBar;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions outside the list.
        if (position < 0 || position >= sections.size()) return;
        SectionItem item = sections.get(position);
        // Rows without an item bean do nothing when tapped.
        if (item.t == null) return;
        BaseItemBean itemBean = item.t;
        // The page is chosen by item type, not by position, so adding or moving rows does not
        // change where each entry leads.
        switch (itemBean.getType()) {
            case 0:
                openPage(TimeTableTimeFragment.class);
                break;
            case 1:
                openPage(TimeTableCourseFragment.class);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }


    @Override
    protected void initArgs() {
        XRouter.getInstance().inject(this);
    }
}
