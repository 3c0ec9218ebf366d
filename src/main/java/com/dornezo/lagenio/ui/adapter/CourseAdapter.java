/*
 * Shows a list of strings, one per row of the timetable course layout. Each string becomes the
 * row's content text, and nothing else is bound.
 */
package com.dornezo.lagenio.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CourseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CourseAdapter(List<String> list) {
        super(R.layout.item_timetable_course, list);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull String s) {
        baseViewHolder.setText(R.id.tvContent, s);
    }
}
