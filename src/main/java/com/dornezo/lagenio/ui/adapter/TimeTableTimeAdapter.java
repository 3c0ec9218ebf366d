package com.dornezo.lagenio.ui.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionMultiItem;
import com.dornezo.lagenio.ui.listener.TimeTableTimeListener;

import java.util.List;

/**
 * 课程表时间段: one row per slot, showing "No.n" with the start and end of its "HH:mm-HH:mm"
 * content. Tapping the start or the end reports that view and the slot's bean to the listener.
 */
public class TimeTableTimeAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultiItem, BaseViewHolder> {

    private Fragment fragment;
    private TimeTableTimeListener listener;

    public TimeTableTimeAdapter(List<SectionMultiItem> data, Fragment fragment, TimeTableTimeListener listener) {
        super(R.layout.item_space_section, data);
        addItemType(0, R.layout.item_timetable_time);
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultiItem item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultiItem item) {
        final BaseItemBean itemBean = item.t;
        helper.setText(R.id.tvTitle, itemBean.getTitle());
        String content = itemBean.getContent() == null ? "" : itemBean.getContent();
        String[] times = content.split("-");
        helper.setText(R.id.tvStartContent, times.length > 0 ? times[0] : "");
        helper.setText(R.id.tvEndContent, times.length > 1 ? times[1] : "");
        if (itemBean.getBgDrawable() == 0) {
            helper.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
        } else {
            helper.setBackgroundRes(R.id.rootView, itemBean.getBgDrawable());
        }
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && fragment != null && fragment.isAdded()) {
                    listener.onTimeItemClick(view, itemBean);
                }
            }
        };
        helper.getView(R.id.tvStartContent).setOnClickListener(clickListener);
        helper.getView(R.id.tvEndContent).setOnClickListener(clickListener);
    }
}
