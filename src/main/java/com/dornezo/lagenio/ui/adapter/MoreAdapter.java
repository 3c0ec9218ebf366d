/*
 * Renders a sectioned menu list from SectionItem entries. Each row is drawn from its BaseItemBean:
 * icon, title, content, background and a red-dot marker. Section headers use a spacer layout and
 * are not bound.
 */
package com.dornezo.lagenio.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionItem;

import java.util.List;

public class MoreAdapter extends BaseSectionQuickAdapter<SectionItem, BaseViewHolder> {
    public MoreAdapter(List<SectionItem> data) {
        super(R.layout.item_more, R.layout.item_space_section, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionItem s) {

    }

    @Override
    protected void convert(BaseViewHolder holder, SectionItem item) {
        BaseItemBean bean = item.t;
        holder.setImageResource(R.id.ivIcon, bean.getImgDrawable());
        holder.setText(R.id.tvTitle, bean.getTitle());
        holder.setText(R.id.tvContent, bean.getContent());
        // A zero background id means none was set, so the shared selector drawable is used; any
        // other value is applied as a drawable resource.
        if (bean.getBgDrawable() == 0) {
            holder.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
        } else {
            holder.setBackgroundRes(R.id.rootView, bean.getBgDrawable());
        }
        // The red dot shows only while the bean's select flag is true.
        holder.getView(R.id.ivRedDot).setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
    }
}
