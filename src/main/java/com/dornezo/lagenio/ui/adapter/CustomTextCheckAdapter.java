/*
 * Binds BaseItemBean rows with a title, a background and a check view. The check view is visible
 * only when editMode is true, and its selected state follows each item.
 */
package com.dornezo.lagenio.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;

public class CustomTextCheckAdapter extends BaseQuickAdapter<BaseItemBean, BaseViewHolder> {

    private boolean editMode;

    /**
     * This constructor is protected, so it is reached through subclasses, and no data list is
     * given to the base.
     */
    protected CustomTextCheckAdapter() {
        super(null);
    }



    @Override
    protected void convert(BaseViewHolder helper, BaseItemBean itemBean) {
        helper.getView(R.id.ivCheck).setVisibility(editMode  ? View.VISIBLE : View.GONE);
        // Selection is applied even while the check view is hidden.
        helper.getView(R.id.ivCheck).setSelected(itemBean.isSelect());
        //标题
        helper.setText(R.id.tvTitle, itemBean.getTitle());
        //背景
        if (itemBean.getBgDrawable() == 0) {
            helper.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
        } else {
            helper.setBackgroundRes(R.id.rootView, itemBean.getBgDrawable());
        }

    }


}
