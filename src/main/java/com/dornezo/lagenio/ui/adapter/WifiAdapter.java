package com.dornezo.lagenio.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionItem;

import java.util.List;

/**
 * Wi-Fi 列表: titled section headers, and one row per network with its icon (open or locked),
 * its name and a check mark on the selected one.
 */
public class WifiAdapter extends BaseSectionQuickAdapter<SectionItem, BaseViewHolder> {

    public WifiAdapter(List<SectionItem> data) {
        super(R.layout.item_wifi, R.layout.item_settings_section, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionItem item) {
        helper.setText(R.id.tvTitle, TextUtils.isEmpty(item.header) ? "" : item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionItem item) {
        BaseItemBean itemBean = item.t;
        if (itemBean.getImgDrawable() == 0) {
            helper.r(R.id.ivIcon, false);
        } else {
            helper.setImageResource(R.id.ivIcon, itemBean.getImgDrawable());
            helper.r(R.id.ivIcon, true);
        }
        helper.setText(R.id.tvTitle, itemBean.getTitle());
        helper.getView(R.id.ivCheck).setSelected(itemBean.isSelect());
        if (itemBean.getBgDrawable() == 0) {
            helper.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
        } else {
            helper.setBackgroundRes(R.id.rootView, itemBean.getBgDrawable());
        }
    }
}
