package com.dornezo.lagenio.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * Row of a sectioned list: a header (optionally titled) or a BaseItemBean row.
 */
public class SectionItem extends SectionEntity<BaseItemBean> {

    public SectionItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionItem(BaseItemBean itemBean) {
        super(itemBean);
    }
}
