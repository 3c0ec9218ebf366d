package com.dornezo.lagenio.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionMultiItem;

import java.util.List;

/**
 * 课程编辑: type 0 is the editable name row (title is the typed name, content its hint), type 1
 * a text row with title, content and arrow (start and end time).
 */
public class TimeTableWeekEditAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultiItem, BaseViewHolder> {

    public TimeTableWeekEditAdapter(List<SectionMultiItem> data) {
        super(R.layout.item_space_section, data);
        addItemType(0, R.layout.item_custom_edit);
        addItemType(1, R.layout.item_custom_text);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultiItem item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, SectionMultiItem item) {
        final BaseItemBean itemBean = item.t;
        if (itemBean.getBgDrawable() == 0) {
            helper.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
        } else {
            helper.setBackgroundRes(R.id.rootView, itemBean.getBgDrawable());
        }
        switch (helper.getItemViewType()) {
            case 0:
                EditText etName = helper.getView(R.id.etName);
                // The previous row's watcher is removed first, so filling in the text does not
                // write into another bean.
                Object oldWatcher = etName.getTag();
                if (oldWatcher instanceof TextWatcher) {
                    etName.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                etName.setHint(itemBean.getContent());
                etName.setText(itemBean.getTitle());
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        itemBean.setTitle(s.toString());
                    }
                };
                etName.addTextChangedListener(watcher);
                etName.setTag(watcher);
                break;
            case 1:
                helper.setText(R.id.tvTitle, itemBean.getTitle());
                helper.setText(R.id.tvContent, itemBean.getContent());
                helper.getView(R.id.ivArrow).setVisibility(itemBean.isHasArrow() ? View.VISIBLE : View.GONE);
                helper.getView(R.id.ivRedDot).setVisibility(itemBean.isSelect() ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
