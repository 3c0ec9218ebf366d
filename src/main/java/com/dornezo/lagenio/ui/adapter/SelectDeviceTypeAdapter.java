/*
 * Lists device types as icon-and-name cells, each built from a BaseItemBean's image and title. The
 * adapter starts with no data, so items are supplied after construction.
 */
package com.dornezo.lagenio.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;

public class SelectDeviceTypeAdapter extends BaseQuickAdapter<BaseItemBean, BaseViewHolder> {
    protected SelectDeviceTypeAdapter() {
        // With null data the adapter starts from an empty list.
        super(R.layout.item_select_device_type, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseItemBean item) {
        helper.setImageResource(R.id.ivIcon, item.getImgDrawable());
        helper.setText(R.id.tvName, item.getTitle());
    }
}
