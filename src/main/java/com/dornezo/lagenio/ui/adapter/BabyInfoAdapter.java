/*
 * Binds the item rows of a sectioned info list, while section headers use item_space_section and
 * need no binding. Each row shows an optional portrait, a title, content, a background and an
 * optional arrow. The portrait source comes from the bean's group string: a local file path is
 * used when that file exists, otherwise a default image is chosen by the stored device_type.
 */
package com.dornezo.lagenio.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.BaseItemBean;
import com.dornezo.lagenio.bean.SectionItem;
import com.dornezo.lagenio.utils.ImageLoadUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;

import java.io.File;
import java.util.List;

public class BabyInfoAdapter extends BaseSectionQuickAdapter<SectionItem, BaseViewHolder> {

    public BabyInfoAdapter(List<SectionItem> data) {
        super(R.layout.item_baby_info, R.layout.item_space_section, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionItem item) {
        BaseItemBean itemBean = item.t;
        // An imgDrawable of 0 means the row has no portrait, so the image is cleared and the view
        // is removed from the layout.
        if (itemBean.getImgDrawable() == 0) {
            helper.setImageDrawable(R.id.ivPortrait, null);
            helper.getView(R.id.ivPortrait).setVisibility(View.GONE);
        } else {
            // With an empty group there is nothing to resolve, so imgDrawable itself is passed as
            // the fallback image.
            if (TextUtils.isEmpty(itemBean.getGroup())) {
                ImageLoadUtils.loadImageWithDeviceType(mContext, itemBean.getGroup(), itemBean.getImgDrawable(), (ImageView) helper.getView(R.id.ivPortrait));
            } else {
                // A group string that names an existing file is decoded straight into a bitmap
                // instead of going through the loader.
                if (new File(itemBean.getGroup()).exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(itemBean.getGroup());
                    helper.setImageBitmap(R.id.ivPortrait, bitmap);
                } else {
                    int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
                    int resource;
                    // Device types 0, 2, 3, 4 and 7 get ic_device_portrait as the fallback, and
                    // every other value gets ic_name_type_tenth; an unset preference reads as 0.
                    if (deviceType == 0 || deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 7) {
                        resource = R.mipmap.ic_device_portrait;
                    } else {
                        resource = R.mipmap.ic_name_type_tenth;
                    }
                    ImageLoadUtils.loadImageWithDeviceType(mContext, itemBean.getGroup(), resource, (ImageView) helper.getView(R.id.ivPortrait));
                }
            }
            helper.r(R.id.ivPortrait, true);
        }
        helper.setText(R.id.tvTitle, itemBean.getTitle());
        helper.setText(R.id.tvContent, itemBean.getContent());
        if (itemBean.getBgDrawable() == 0) {
            helper.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
        } else {
            helper.setBackgroundRes(R.id.rootView, itemBean.getBgDrawable());
        }
        helper.getView(R.id.ivArrow).setVisibility(itemBean.isHasArrow() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionItem item) {
    }
}
