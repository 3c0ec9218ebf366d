/*
 * Shows a sectioned selection list. Each data row shows its title, a check view whose selected
 * state mirrors isSelect, and a background. Header rows use the spacer layout and are left
 * unbound.
 */
package com.dornezo.lagenio.ui.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionItem;

import java.util.List;

public class CustomSelectorAdapter extends BaseSectionQuickAdapter<SectionItem, BaseViewHolder> {


    public CustomSelectorAdapter(List<SectionItem> data) {
        super(R.layout.item_custom_selector, R.layout.item_space_section, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionItem item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, SectionItem item) {
        BaseItemBean itemBean = item.t;
        //标题
        helper.setText(R.id.tvTitle, itemBean.getTitle());
        // Set on every bind, so a recycled row never keeps another item's check state.
        helper.getView(R.id.ivCheck).setSelected(itemBean.isSelect());
        //背景
        if (itemBean.getBgDrawable() == 0) {
            helper.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
        } else {
            helper.setBackgroundRes(R.id.rootView, itemBean.getBgDrawable());
        }
    }
}
