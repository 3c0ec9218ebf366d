/*
 * Shows a flat list of items with title, content, background and a content text color, plus a
 * check view that appears only while editMode is on. The caller changes editMode through
 * setEditMode. Rows show the change only the next time they are bound.
 */
package com.dornezo.lagenio.ui.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;

import java.util.List;

public class CustomSubSelectorAdapter extends BaseQuickAdapter<BaseItemBean, BaseViewHolder> {

    private boolean editMode;

    public CustomSubSelectorAdapter(List<BaseItemBean> data) {
        super(R.layout.item_custom_sub_selector, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseItemBean itemBean) {
        // Visibility and selection are set separately, so an item can stay selected while its
        // check view is hidden.
        helper.getView(R.id.ivCheck).setVisibility(editMode ? View.VISIBLE : View.GONE);
        helper.getView(R.id.ivCheck).setSelected(itemBean.isSelect());
        //标题
        helper.setText(R.id.tvTitle, itemBean.getTitle());

        //内容
        helper.setText(R.id.tvContent, itemBean.getContent());

        //背景
        if (itemBean.getBgDrawable() == 0) {
            helper.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
        } else {
            helper.setBackgroundRes(R.id.rootView, itemBean.getBgDrawable());
        }

        //设置内容颜色
        if (itemBean.getTitleColor() == 0) {
            helper.q(R.id.tvContent, ContextCompat.getColor(mContext, R.color.dimgray));
        } else {
            helper.q(R.id.tvContent, ContextCompat.getColor(mContext, itemBean.getTitleColor()));
        }

    }
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
