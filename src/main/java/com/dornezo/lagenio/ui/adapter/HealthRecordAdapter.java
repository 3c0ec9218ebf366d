/*
 * Shows health record rows with a number, unit, time and background. The number is colored either
 * from the item's color resource or with the layout's original color. The original color list is
 * cached on the view under the tvNum id key, so a recycled row can return to it after showing an
 * item with a custom color.
 */
package com.dornezo.lagenio.ui.adapter;

import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;

import java.util.List;

public class HealthRecordAdapter extends BaseQuickAdapter<BaseItemBean, BaseViewHolder> {
    public HealthRecordAdapter(List<BaseItemBean> data) {
        super(R.layout.item_health_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseItemBean itemBean) {
        helper.setText(R.id.tvNum, itemBean.getTitle());
        helper.setText(R.id.tvUnit, itemBean.getContent());
        // Title color 0 restores the layout's color, kept on the view before any change.
        TextView tvNum = helper.getView(R.id.tvNum);
        // The cache is filled only on the view's first bind, before any item color has touched it,
        // so it holds the layout's color.
        if (tvNum.getTag(R.id.tvNum) == null) {
            tvNum.setTag(R.id.tvNum, tvNum.getTextColors());
        }
        if(itemBean.getTitleColor() != 0) {
            helper.q(R.id.tvNum, ContextCompat.getColor(mContext, itemBean.getTitleColor()));
        } else {
            tvNum.setTextColor((ColorStateList) tvNum.getTag(R.id.tvNum));
        }
        // The group field supplies the time text.
        helper.setText(R.id.tvTime, itemBean.getGroup());
        //背景
        if (itemBean.getBgDrawable() == 0) {
            helper.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
        } else {
            helper.setBackgroundRes(R.id.rootView, itemBean.getBgDrawable());
        }
    }
}
