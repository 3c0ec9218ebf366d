/*
 * Renders a sectioned list of temperature settings using one row type. Type 0 rows show a title,
 * content, a background, an arrow and a red dot. Section headers use a spacer layout and are not
 * bound.
 */
package com.dornezo.lagenio.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionMultiItem;

import java.util.List;

public class TemperatureSetAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultiItem, BaseViewHolder> {
    public TemperatureSetAdapter(List<SectionMultiItem> data) {
        super(R.layout.item_space_section, data);
        // Only type 0 is registered, matching the only case convert handles.
        addItemType(0, R.layout.item_custom_text);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultiItem item) {

    }

    @Override
    protected void convert(BaseViewHolder holder, SectionMultiItem s) {
        BaseItemBean bean = s.t;
        // Rows of any other view type match no case and are left unbound.
        switch (holder.getItemViewType()) {
            case 0:
                holder.setText(R.id.tvTitle, bean.getTitle());
                holder.setText(R.id.tvContent, bean.getContent());
                // A zero background id falls back to the shared selector drawable.
                if (bean.getBgDrawable() == 0) {
                    holder.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
                } else {
                    holder.setBackgroundRes(R.id.rootView, bean.getBgDrawable());
                }
                holder.getView(R.id.ivArrow).setVisibility(bean.isHasArrow() ? View.VISIBLE : View.GONE);
                // The red dot follows the bean's select flag; the arrow above follows hasArrow.
                holder.getView(R.id.ivRedDot).setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
