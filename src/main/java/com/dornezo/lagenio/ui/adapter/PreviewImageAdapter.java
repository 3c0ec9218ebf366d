/*
 * Shows PhotoBean images, each with a selection check mark that appears only in edit mode. On each
 * bind a loader is chosen by URL: URLs containing a decrypted marker string go through GlideUtils
 * with a default placeholder, and all others go straight to Glide. The editable flag is read only
 * at bind time, so rows already on screen keep their old check visibility until they are bound
 * again.
 */
package com.dornezo.lagenio.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xui.widget.imageview.IconImageView;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.PhotoBean;
import com.dornezo.lagenio.ui.widget.imageview.preview.GlideMediaLoader;
import com.dornezo.lagenio.utils.AesUtil;
import com.dornezo.lagenio.utils.GlideUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PreviewImageAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {
    /**
     * Set by the caller through setEditable and read in convert to show or hide ivCheck.
     */
    private boolean editable;
    public PreviewImageAdapter(List<PhotoBean> data) {
        super(R.layout.item_preview_image, data);
    }

    public void setEditable(boolean editable){
        this.editable = editable;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull PhotoBean item) {
        IconImageView ivImage = holder.getView(R.id.ivImage);
        // The marker is decrypted on every bind. Null or empty URLs skip this branch and take the
        // plain Glide path.
        if (!TextUtils.isEmpty(item.getUrl()) && item.getUrl().contains(AesUtil.decrypt("3c3c42yxMxmNKxxC8xHtS733e5731b9b06af8c5b624e2987c0615b2655cd073aeee38f8ebcbf7263b1dfcb2780de72104c3b869060cb917e360093d85918242eee7ea7c6830e0ad3f97ac22051b7a562288e47c3420723160092992ff7e861ba55c4b0213b8a71bafbc6669f4ab7a42da2f2f"))) {
            GlideUtils.getInstance().loadImage(ivImage.getContext(), item.getUrl(), GlideMediaLoader.getRequestOptions(), ivImage, R.drawable.xui_ic_default_img);
        } else {
            // Plain http links are rewritten to https before loading, and a null URL is passed on
            // unchanged.
            Glide.with(ivImage.getContext())
                    .load(item.getUrl() == null ? item.getUrl() : item.getUrl().replace("http://", "https://"))
                    .apply(GlideMediaLoader.getRequestOptions())
                    .into(ivImage);
        }
        // The URL is stored on the image view as a tag keyed by the ivImage id, readable later
        // through getTag(R.id.ivImage).
        ivImage.setTag(R.id.ivImage, item.getUrl());

        holder.getView(R.id.ivCheck).setVisibility(editable ? View.VISIBLE : View.GONE);
        // The selected state follows the item's select flag even while the check mark is hidden.
        holder.getView(R.id.ivCheck).setSelected(item.isSelect());
        holder.c(R.id.ivCheck);
    }
}
