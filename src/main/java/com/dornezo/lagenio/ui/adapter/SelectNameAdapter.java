/*
 * Renders a sectioned list of selectable names, each row showing the bean's icon and title.
 * Section headers are blank spacers with no binding.
 */
package com.dornezo.lagenio.ui.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionItem;

import java.util.List;

public class SelectNameAdapter extends BaseSectionQuickAdapter<SectionItem, BaseViewHolder> {
    public SelectNameAdapter(List<SectionItem> data) {
        super(R.layout.item_select_name, R.layout.item_space_section, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionItem s) {

    }

    @Override
    protected void convert(BaseViewHolder holder, SectionItem item) {
        BaseItemBean bean = item.t;
        holder.setImageResource(R.id.ivIcon, bean.getImgDrawable());
        // The bean's title, not its content, fills the tvContent view.
        holder.setText(R.id.tvContent, bean.getTitle());
        holder.c(R.id.ivIcon);
    }
}
