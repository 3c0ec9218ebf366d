/*
 * Shows a sectioned list of location entries. Each data row gets its icon, title, content,
 * background and arrow from the item's BaseItemBean. Header rows use the spacer layout and are not
 * bound. Rows are recycled, so every visual property is set again on each bind.
 */
package com.dornezo.lagenio.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionItem;

import java.util.List;

public class CommonLocationAdapter extends BaseSectionQuickAdapter<SectionItem, BaseViewHolder> {
    public CommonLocationAdapter(List<SectionItem> data) {
        // The first layout is for data rows and the second is for section headers.
        super(R.layout.item_common_location, R.layout.item_space_section, data);
    }


    @Override
    protected void convertHead(BaseViewHolder helper, SectionItem item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, SectionItem item) {
        BaseItemBean itemBean = item.t;
        // A drawable id of 0 means no icon: 0 hides and clears the view, and any other id shows it
        // and sets that image.
        boolean hasIcon = itemBean.getImgDrawable() != 0;
        //图标
        helper.getView(R.id.ivIcon).setVisibility(hasIcon ? View.VISIBLE : View.GONE);
        if (hasIcon) {
            helper.setImageResource(R.id.ivIcon, itemBean.getImgDrawable());
        } else {
            // Clearing the image means a recycled holder cannot keep a previous row's icon while
            // it is hidden.
            helper.setImageDrawable(R.id.ivIcon, null);
        }

        //标题
        helper.setText(R.id.tvTitle, itemBean.getTitle());
        //内容
        helper.setText(R.id.tvContent, itemBean.getContent());
        //背景
        if (itemBean.getBgDrawable() == 0) {
            // A background id of 0 falls back to the shared item selector; any other value is used
            // as the background resource.
            helper.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
        } else {
            helper.setBackgroundRes(R.id.rootView, itemBean.getBgDrawable());
        }
        //右边的箭头
        helper.getView(R.id.ivArrow).setVisibility(itemBean.isHasArrow() ? View.VISIBLE : View.GONE);


    }
}
