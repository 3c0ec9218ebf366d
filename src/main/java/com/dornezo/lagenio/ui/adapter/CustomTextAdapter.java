/*
 * Shows a sectioned list of text rows, each with a title, content, background, an optional right
 * arrow and a red dot. Header rows use the spacer layout and are not bound.
 */
package com.dornezo.lagenio.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionItem;

import java.util.List;

public class CustomTextAdapter extends BaseSectionQuickAdapter<SectionItem, BaseViewHolder> {

    public CustomTextAdapter(List<SectionItem> data) {
        super(R.layout.item_custom_text, R.layout.item_space_section, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionItem item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, SectionItem item) {
        // In this adapter isSelect drives the red dot rather than a check mark, and isHasArrow
        // drives the arrow. Both are set on every bind, so recycled rows do not keep stale
        // indicators.
        BaseItemBean itemBean = item.t;
        //标题
        helper.setText(R.id.tvTitle, itemBean.getTitle());

        //内容
        helper.setText(R.id.tvContent, itemBean.getContent());

        //背景
        if (itemBean.getBgDrawable() == 0) {
            // Background id 0 falls back to the shared item selector.
            helper.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
        } else {
            helper.setBackgroundRes(R.id.rootView, itemBean.getBgDrawable());
        }
        //右边的箭头
        helper.getView(R.id.ivArrow).setVisibility(itemBean.isHasArrow() ? View.VISIBLE : View.GONE);
        //红点
        helper.getView(R.id.ivRedDot).setVisibility(itemBean.isSelect() ? View.VISIBLE : View.GONE);

    }
}
