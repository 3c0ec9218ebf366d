/*
 * Lists locate mode explanations. Each row binds the item's icon resource, title and content into
 * the explain layout, with no conditional styling.
 */
package com.dornezo.lagenio.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;

import java.util.List;

public class LocateModeExplainAdapter extends BaseQuickAdapter<BaseItemBean, BaseViewHolder> {
    public LocateModeExplainAdapter(List<BaseItemBean> list) {
        // All rows share the single explain layout, and the given list becomes the adapter's data.
        super(R.layout.item_locate_mode_explain, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseItemBean itemBean) {
        helper.setImageResource(R.id.ivIcon, itemBean.getImgDrawable());
        helper.setText(R.id.tvTitle, itemBean.getTitle());
        helper.setText(R.id.tvContent, itemBean.getContent());


    }
}
