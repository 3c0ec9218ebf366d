/*
 * Shows a sectioned list of switch rows, each with a title, content and background from its
 * BaseItemBean. Headers use the spacer layout and are not bound. One listener passed to the
 * constructor serves every switch. Each switch is tagged with its item's type, which lets that
 * listener tell which row fired.
 */
package com.dornezo.lagenio.ui.adapter;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionItem;

import java.util.List;

public class CustomSwitchSubAdapter extends BaseSectionQuickAdapter<SectionItem, BaseViewHolder> {
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public CustomSwitchSubAdapter(List<SectionItem> data, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        super(R.layout.item_custom_switch_sub, R.layout.item_space_section, data);
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionItem item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, SectionItem item) {
        BaseItemBean itemBean = item.t;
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

        SwitchButton sbSwitch = helper.getView(R.id.sbSwitch);

        // The tag is reset on every bind, so a recycled switch always reports the type of the item
        // it currently shows.
        sbSwitch.setTag(itemBean.getType());

        // The listener is detached while the item's state is applied, so restoring a recycled
        // switch does not fire the shared listener as if the user had toggled it. It is reattached
        // right after.
        sbSwitch.setOnCheckedChangeListener(null);
        sbSwitch.setCheckedImmediately(itemBean.isSelect());
        sbSwitch.setOnCheckedChangeListener(this.checkedChangeListener);

    }

}
