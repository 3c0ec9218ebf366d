/*
 * Binds a sectioned multi-type settings list. item_space_section serves as the section header
 * layout, and each item's view type, 0 to 4, selects one of five row layouts. The switch rows
 * share one listener supplied by the caller, and headers need no binding.
 */
package com.dornezo.lagenio.ui.adapter;

import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionMultiItem;

import java.util.List;

/**
 * 屏蔽班级
 */
public class BanClassesAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultiItem, BaseViewHolder> {

    private CompoundButton.OnCheckedChangeListener switchListener;

    public BanClassesAdapter(List<SectionMultiItem> listBeans, CompoundButton.OnCheckedChangeListener switchListener) {
        super(R.layout.item_space_section, listBeans);
        // View types 0 to 4 map to the text, switch, ban-classes, remark and
        // device-message-section layouts; a type with no mapping here matches no case in convert
        // and is left unbound.
        addItemType(0, R.layout.item_custom_text);
        addItemType(1, R.layout.item_custom_switch);
        addItemType(2, R.layout.item_ban_classes);
        addItemType(3, R.layout.item_custom_remark);
        addItemType(4, R.layout.item_device_message_section);
        this.switchListener = switchListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultiItem item) {
        BaseItemBean itemBean = item.t;
        switch (helper.getItemViewType()) {
            // Type 0 is a text row. The red dot reuses isSelect as its flag and is visible only
            // when it is true, and the arrow follows isHasArrow.
            case 0:
                helper.setText(R.id.tvTitle, itemBean.getTitle());
                helper.setText(R.id.tvContent, itemBean.getContent());
                if (itemBean.getBgDrawable() == 0) {
                    helper.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
                } else {
                    helper.setBackgroundRes(R.id.rootView, itemBean.getBgDrawable());
                }
                helper.getView(R.id.ivArrow).setVisibility(itemBean.isHasArrow() ? View.VISIBLE : View.GONE);
                helper.getView(R.id.ivRedDot).setVisibility(itemBean.isSelect() ? View.VISIBLE : View.GONE);
                break;
            // Type 1 repeats the title, content and background binding, then restores the switch
            // with its listener detached, so rebinding a recycled row does not fire
            // switchListener; the bean type becomes the switch tag.
            case 1:
                helper.setText(R.id.tvTitle, itemBean.getTitle());
                helper.setText(R.id.tvContent, itemBean.getContent());
                if (itemBean.getBgDrawable() == 0) {
                    helper.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
                } else {
                    helper.setBackgroundRes(R.id.rootView, itemBean.getBgDrawable());
                }
                SwitchButton sbSwitch = helper.getView(R.id.sbSwitch);
                sbSwitch.setTag(itemBean.getType());
                sbSwitch.setOnCheckedChangeListener(null);
                sbSwitch.setCheckedImmediately(itemBean.isSelect());
                sbSwitch.setOnCheckedChangeListener(switchListener);
                break;
            // Type 2 shows only content, background and the optional arrow; no title is set, so
            // whatever the layout holds is kept.
            case 2:
                helper.setText(R.id.tvContent, itemBean.getContent());
                if (itemBean.getBgDrawable() == 0) {
                    helper.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
                } else {
                    helper.setBackgroundRes(R.id.rootView, itemBean.getBgDrawable());
                }
                helper.getView(R.id.ivArrow).setVisibility(itemBean.isHasArrow() ? View.VISIBLE : View.GONE);
                break;
            // Type 3 sets content and background only.
            case 3:
                helper.setText(R.id.tvContent, itemBean.getContent());
                if (itemBean.getBgDrawable() == 0) {
                    helper.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
                } else {
                    helper.setBackgroundRes(R.id.rootView, itemBean.getBgDrawable());
                }
                break;
            // Type 4 sets only the title text, with no background or arrow handling.
            case 4:
                helper.setText(R.id.tvTitle, itemBean.getTitle());
                break;
        }
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultiItem item) {

    }
}
