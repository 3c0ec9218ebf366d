/*
 * Shows contact details as a sectioned list with several row types, choosing each row's layout
 * from the item's type. Type 0 is a title-only row, type 1 a portrait row with title, content,
 * background and arrow, and type 2 a checkable row. Headers use the spacer layout and are not
 * bound. The type codes registered with addItemType must match the types the data items report,
 * because convert switches on them.
 */
package com.dornezo.lagenio.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionMultiItem;
import com.dornezo.lagenio.utils.ImageLoadUtils;

import java.util.List;

public class ContactsDetailsAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultiItem, BaseViewHolder> {

    public ContactsDetailsAdapter( List<SectionMultiItem> data) {
        // The layout passed here is for section headers; item layouts are registered per type
        // below.
        super(R.layout.item_space_section, data);
        addItemType(0, R.layout.item_settings_section);
        addItemType(1, R.layout.item_baby_info);
        addItemType(2, R.layout.item_custom_sub_check);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionMultiItem item) {

    }
    @Override
    protected void convert(BaseViewHolder helper, SectionMultiItem sectionMultiItem) {
        BaseItemBean data = sectionMultiItem.t;
        // A view type outside 0 to 2 matches no case, so such a row is left unbound.
        switch (helper.getItemViewType()) {
            case 0://标题
                //标题
                helper.setText(R.id.tvTitle, data.getTitle());
                break;
            case 1:
                //头像
                if (data.getImgDrawable() == 0) {
                    helper.setImageDrawable(R.id.ivPortrait, null);
                    helper.getView(R.id.ivPortrait).setVisibility(View.GONE);
                } else {
                    //加载头像
                    if(TextUtils.isEmpty(data.getGroup())) {
                        ((ImageView) helper.getView(R.id.ivPortrait)).setImageResource(data.getImgDrawable());
                    } else {
                        ImageLoadUtils.loadImageWithDeviceType(mContext, data.getGroup(),data.getImgDrawable(),(ImageView) helper.getView(R.id.ivPortrait));
                    }
                    helper.r(R.id.ivPortrait,true);
                }
                //标题
                helper.setText(R.id.tvTitle, data.getTitle());

                //内容
                helper.setText(R.id.tvContent, data.getContent());

                //背景
                if (data.getBgDrawable() == 0) {
                    helper.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
                } else {
                    helper.setBackgroundRes(R.id.rootView, data.getBgDrawable());
                }
                helper.getView(R.id.ivArrow).setVisibility(data.isHasArrow() ? View.VISIBLE : View.GONE);

                break;
            case 2:
                //标题
                helper.setText(R.id.tvTitle, data.getTitle());

                //内容
                helper.setText(R.id.tvContent, data.getContent());
                // The check mark follows isSelect through the view's selected state. It is set on
                // every bind, so a recycled row does not keep an old value.
                helper.getView(R.id.ivCheck).setSelected(data.isSelect());
                //背景
                if (data.getBgDrawable() == 0) {
                    helper.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
                } else {
                    helper.setBackgroundRes(R.id.rootView, data.getBgDrawable());
                }
                break;
        }
    }
}
