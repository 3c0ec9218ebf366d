/*
 * Renders a settings list grouped under titled headers. Each row has an optional icon, a title, a
 * background and a switch. convertHead writes a section's header text, and convert binds rows from
 * BaseItemBean. All toggles go to the one listener given at construction, with each switch tagged
 * by its bean's type.
 */
package com.dornezo.lagenio.ui.adapter;

import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionItem;

import java.util.List;

public class SettingsAdapter extends BaseSectionQuickAdapter<SectionItem, BaseViewHolder> {
    private CompoundButton.OnCheckedChangeListener changeListener;
    public SettingsAdapter(List<SectionItem> data, CompoundButton.OnCheckedChangeListener changeListener) {
        super(R.layout.item_settings, R.layout.item_settings_section, data);
        this.changeListener = changeListener;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionItem s) {
        // Header rows carry their text in the SectionItem's header field, not in a bean.
        helper.setText(R.id.tvTitle, s.header);
    }

    @Override
    protected void convert(BaseViewHolder holder, SectionItem item) {
        BaseItemBean bean = item.t;
        // A zero image id means no icon. The view is hidden and its drawable cleared, so a
        // recycled row cannot show the previous icon.
        boolean hasIcon = bean.getImgDrawable() != 0;
        holder.getView(R.id.ivIcon).setVisibility(hasIcon ? View.VISIBLE : View.GONE);
        if (hasIcon) {
            holder.setImageResource(R.id.ivIcon, bean.getImgDrawable());
        } else {
            holder.setImageDrawable(R.id.ivIcon, null);
        }
        holder.setText(R.id.tvTitle, bean.getTitle());
        if (bean.getBgDrawable() == 0) {
            holder.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
        } else {
            holder.setBackgroundRes(R.id.rootView, bean.getBgDrawable());
        }

        holder.j(R.id.rootView, false);
        SwitchButton sbSwitch = holder.getView(R.id.sbSwitch);
        sbSwitch.setTag(bean.getType());
        // Detaching the listener first keeps the bind-time state change from being reported as a
        // user toggle; it is reattached after the state matches the bean.
        sbSwitch.setOnCheckedChangeListener(null);
        sbSwitch.setCheckedImmediately(bean.isSelect());
        sbSwitch.setOnCheckedChangeListener(changeListener);
    }
}
