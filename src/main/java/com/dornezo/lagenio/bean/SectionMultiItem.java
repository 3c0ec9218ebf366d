package com.dornezo.lagenio.bean;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

/**
 * Row of a sectioned list whose rows use different layouts: a header, or a BaseItemBean row with
 * the item type that picks its layout.
 */
public class SectionMultiItem extends SectionMultiEntity<BaseItemBean> {

    private int itemType;

    public SectionMultiItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionMultiItem(int itemType, BaseItemBean itemBean) {
        super(itemBean);
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
