/*
 * Renders sectioned rows for a personal-center list. Each row's optional icon, title, content,
 * background and arrow come from the item's BaseItemBean. Section headers are blank spacers with
 * no binding.
 */
package com.dornezo.lagenio.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionItem;

import java.util.List;

public class PersonalCenterAdapter extends BaseSectionQuickAdapter<SectionItem, BaseViewHolder> {
    public PersonalCenterAdapter(List<SectionItem> data) {
        super(R.layout.item_personal_center, R.layout.item_space_section, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionItem s) {

    }

    @Override
    protected void convert(BaseViewHolder holder, SectionItem item) {
        BaseItemBean bean = item.t;
        // A zero image id means no icon. The drawable is cleared before the view is hidden, so a
        // recycled holder does not keep the previous row's picture.
        if (bean.getImgDrawable() == 0) {
            holder.setImageDrawable(R.id.ivIcon, null);
            holder.getView(R.id.ivIcon).setVisibility(View.GONE);
        } else {
            holder.setImageResource(R.id.ivIcon, bean.getImgDrawable());
            holder.r(R.id.ivIcon, true);
        }
        holder.setText(R.id.tvTitle, bean.getTitle());
        holder.setText(R.id.tvContent, bean.getContent());
        // A zero background id falls back to the shared selector; any other value is used as the
        // drawable resource.
        if (bean.getBgDrawable() == 0) {
            holder.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
        } else {
            holder.setBackgroundRes(R.id.rootView, bean.getBgDrawable());
        }
        // The arrow follows the bean's hasArrow flag, showing for true and collapsing for false.
        holder.getView(R.id.ivArrow).setVisibility(bean.isHasArrow() ? View.VISIBLE : View.GONE);
    }
}
