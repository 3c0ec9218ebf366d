/*
 * Shows a sectioned message list. Data rows show an icon, the item's title as the message text and
 * its content as the time. Unlike the other section adapters here, header rows are bound and show
 * the section's header string.
 */
package com.dornezo.lagenio.ui.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionItem;

import java.util.List;

public class DeviceMessageAdapter extends BaseSectionQuickAdapter<SectionItem, BaseViewHolder> {
    public DeviceMessageAdapter(List<SectionItem> data) {
        super(R.layout.item_device_message, R.layout.item_device_message_section, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionItem item) {
        BaseItemBean baseItemBean=item.t;

        helper.setImageResource(R.id.ivIcon,baseItemBean.getImgDrawable());
        helper.setText(R.id.tvContent,baseItemBean.getTitle());
        helper.setText(R.id.tvTime,baseItemBean.getContent());
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionItem item) {
        // Header rows read the SectionItem's header string, not a BaseItemBean.
        helper.setText(R.id.tvTitle,item.header);

    }
}
