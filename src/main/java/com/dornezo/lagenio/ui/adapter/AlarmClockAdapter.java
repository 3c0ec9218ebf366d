/*
 * Binds alarm reminder beans to item_alarm_clock rows with a title, content text, background and
 * an on/off switch, and every switch reports its changes to the one listener the caller supplies.
 */
package com.dornezo.lagenio.ui.adapter;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;

import java.util.List;

/**
 * 闹钟提醒
 */
public class AlarmClockAdapter extends BaseQuickAdapter<BaseItemBean, BaseViewHolder> {

    private CompoundButton.OnCheckedChangeListener switchListener;

    public AlarmClockAdapter(List<BaseItemBean> listBeans, CompoundButton.OnCheckedChangeListener switchListener) {
        super(R.layout.item_alarm_clock, listBeans);
        this.switchListener = switchListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseItemBean item) {
        // An empty or null title falls back to the R.string.alarm_clock resource.
        if (TextUtils.isEmpty(item.getTitle())) {
            helper.o(R.id.tvTitle, R.string.alarm_clock);
        } else {
            helper.setText(R.id.tvTitle, item.getTitle());
        }
        helper.setText(R.id.tvContent, item.getContent());
        if (item.getBgDrawable() == 0) {
            helper.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
        } else {
            helper.setBackgroundRes(R.id.rootView, item.getBgDrawable());
        }
        SwitchButton sbSwitch = helper.getView(R.id.sbSwitch);
        // The bean's type is stored as the switch tag, so the shared listener can read it from the
        // button it is given.
        sbSwitch.setTag(item.getType());
        // The listener is detached before the checked state is restored, so setting the state of a
        // recycled switch does not report a change the user never made.
        sbSwitch.setOnCheckedChangeListener(null);
        sbSwitch.setCheckedImmediately(item.isSelect());
        sbSwitch.setOnCheckedChangeListener(switchListener);
    }
}
