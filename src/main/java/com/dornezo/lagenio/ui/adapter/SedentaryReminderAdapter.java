/*
 * Renders a sectioned reminder settings list with two row kinds. Type 0 is a text row with an
 * arrow and a red dot; type 1 is a text row with a switch. Section headers use a spacer layout and
 * are left unbound. Every switch reports to the single listener passed in, and each switch's tag
 * is set to its bean's type so the listener can read which row changed.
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

public class SedentaryReminderAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultiItem, BaseViewHolder> {
    private CompoundButton.OnCheckedChangeListener changeListener;
    public SedentaryReminderAdapter(List<SectionMultiItem> data, CompoundButton.OnCheckedChangeListener changeListener) {
        super(R.layout.item_space_section, data);
        // Types 0 and 1 map to these layouts, and convert switches on the same numbers, so both
        // places must change together.
        addItemType(0, R.layout.item_custom_text);
        addItemType(1, R.layout.item_custom_switch_sub);
        this.changeListener = changeListener;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultiItem item) {

    }

    @Override
    protected void convert(BaseViewHolder holder, SectionMultiItem s) {
        BaseItemBean bean = s.t;
        // The switch picks the branch by the view type registered in the constructor; any other
        // type matches no case and binds nothing.
        switch (holder.getItemViewType()) {
            case 0:
                holder.setText(R.id.tvTitle, bean.getTitle());
                holder.setText(R.id.tvContent, bean.getContent());
                // A zero background id falls back to the shared selector drawable.
                if (bean.getBgDrawable() == 0) {
                    holder.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
                } else {
                    holder.setBackgroundRes(R.id.rootView, bean.getBgDrawable());
                }
                holder.getView(R.id.ivArrow).setVisibility(bean.isHasArrow() ? View.VISIBLE : View.GONE);
                // The red dot shows only while the bean's select flag is true.
                holder.getView(R.id.ivRedDot).setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
                break;
            case 1:
                holder.setText(R.id.tvTitle, bean.getTitle());
                holder.setText(R.id.tvContent, bean.getContent());

                if (bean.getBgDrawable() == 0) {
                    holder.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
                } else {
                    holder.setBackgroundRes(R.id.rootView, bean.getBgDrawable());
                }

                SwitchButton sbSwitch = holder.getView(R.id.sbSwitch);
                sbSwitch.setTag(bean.getType());
                // The listener is removed before the checked state is restored. Otherwise binding
                // a recycled row would fire the callback as if the user had toggled it. The
                // listener is put back once the state matches the bean.
                sbSwitch.setOnCheckedChangeListener(null);
                sbSwitch.setCheckedImmediately(bean.isSelect());
                sbSwitch.setOnCheckedChangeListener(changeListener);
                break;
        }
    }
}
