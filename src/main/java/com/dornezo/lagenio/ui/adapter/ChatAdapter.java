/*
 * Binds chat-list rows under item_space_section headers. Each row gets a portrait, a title,
 * content that may be spannable, a time string taken from the bean's group field, a background and
 * an unread badge. The badge widget is created once per row view and cached in that view's tag, so
 * recycled rows reuse it.
 */
package com.dornezo.lagenio.ui.adapter;

import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.utils.ImageLoadUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;

import java.util.List;

/**
 * 聊天列表
 */
public class ChatAdapter extends BaseSectionQuickAdapter<SectionItem, BaseViewHolder> {

    public ChatAdapter(List<SectionItem> listBeans) {
        super(R.layout.item_chat, R.layout.item_space_section, listBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionItem item) {
        BaseItemBean itemBean = item.t;
        ImageView ivPortrait = (ImageView) helper.getView(R.id.ivPortrait);
        int resource;
        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
        // The default portrait depends on device_type: 0, 2, 3, 4 and 7 use ic_device_portrait,
        // and all other values use ic_name_type_tenth.
        if (deviceType == 0 || deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 7) {
            resource = R.mipmap.ic_device_portrait;
        } else {
            resource = R.mipmap.ic_name_type_tenth;
        }
        // Sources are tried in order: with no object and no imgDrawable the default is shown, and
        // with only imgDrawable that resource is shown. Otherwise the object must be a String url,
        // which is loaded with the default as fallback.
        if (itemBean.getObject() == null && itemBean.getImgDrawable() == 0) {
            ivPortrait.setImageResource(resource);
        } else {
            if (itemBean.getObject() == null) {
                ivPortrait.setImageResource(itemBean.getImgDrawable());
            } else {
                ImageLoadUtils.loadImageWithDeviceType(mContext, (String) itemBean.getObject(), resource, ivPortrait);
            }
        }
        helper.setText(R.id.tvTitle, itemBean.getTitle());
        if (itemBean.getSpanString() == null) {
            helper.setText(R.id.tvContent, itemBean.getContent());
        } else {
            // A non-null spanString is wrapped in a new SpannableString before it is set, and
            // content is then ignored.
            helper.setText(R.id.tvContent, new SpannableString(itemBean.getSpanString()));
        }
        helper.setText(R.id.tvTime, itemBean.getGroup());
        if (itemBean.getBgDrawable() == 0) {
            helper.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
        } else {
            helper.setBackgroundRes(R.id.rootView, itemBean.getBgDrawable());
        }
        View badgeView = helper.getView(R.id.badgeView);
        BadgeView badge;
        // A null tag means no badge has been created for this view yet.
        if (badgeView.getTag() == null) {
            badge = new BadgeView(mContext);
            badge.bindTarget(badgeView);
            badge.setBadgeGravity(Gravity.END | Gravity.TOP);
            badge.setGravityOffset(0, 0, true);
            badgeView.setTag(badge);
        } else {
            badge = (BadgeView) badgeView.getTag();
        }
        // A selected bean with type -1 gets empty badge text. Other selected beans pass their type
        // to badge.setBadgeNumber, and unselected beans pass 0.
        if (itemBean.isSelect() && itemBean.getType() == -1) {
            badge.setBadgeText("");
        } else {
            if (itemBean.isSelect()) {
                badge.setBadgeNumber(itemBean.getType());
            } else {
                badge.setBadgeNumber(0);
            }
        }
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionItem item) {

    }
}
