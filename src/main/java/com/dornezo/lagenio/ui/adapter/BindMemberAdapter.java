/*
 * Binds member UserBeans to item_bind_member rows. A row whose imgDrawable equals ic_add_member
 * shows the add icon. Every other row picks a portrait source from its url field according to the
 * stored device_type, then shows the name, tagged as manager and/or the current user. It also
 * passes tvContent a flag that is true only for status 0.
 */
package com.dornezo.lagenio.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xui.utils.DensityUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.UserBean;
import com.dornezo.lagenio.utils.AesUtil;
import com.dornezo.lagenio.utils.ImageLoadUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.TextColorSizeHelper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 绑定成员
 */
public class BindMemberAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    public BindMemberAdapter(List<UserBean> data) {
        super(R.layout.item_bind_member, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull UserBean item) {
        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
        // The add-member row is recognised by its resource id being stored as imgDrawable, so no
        // url is consulted for it.
        if (item.getImgDrawable() == R.mipmap.ic_add_member) {
            helper.setImageResource(R.id.ivPortrait, R.mipmap.ic_add_member);
        } else {
            // For device types 2 to 6 the url is classified by shape. An empty url uses the
            // default portrait, and 11 characters, or 10 characters starting with FFFF, go to the
            // device loader. Anything else is treated as a file name under a per-user path.
            if (deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 5 || deviceType == 6) {
                if (TextUtils.isEmpty(item.getUrl())) {
                    helper.setImageResource(R.id.ivPortrait, R.mipmap.ic_name_type_tenth);
                } else if (!TextUtils.isEmpty(item.getUrl()) && item.getUrl().length() == 11) {
                    ImageLoadUtils.loadImageForCurrentDevice(mContext, item.getUrl(), (ImageView) helper.getView(R.id.ivPortrait));
                } else if (!TextUtils.isEmpty(item.getUrl()) && 10 == item.getUrl().length() && item.getUrl().startsWith("FFFF")) {
                    ImageLoadUtils.loadImageForCurrentDevice(mContext, item.getUrl(), (ImageView) helper.getView(R.id.ivPortrait));
                } else {
                    // The path prefix comes from decrypting a constant, and the url is built as
                    // prefix + user_id + "/" + url + ".png"; user_id 42 and url abc give the
                    // prefix followed by 42/abc.png.
                    String key = AesUtil.decrypt("3c3c1MQxRx3xExxxuGaMF5fc82dc29f41425534f35513925969619c32f5e04c2375617aed5522ca55edc7d9e265083e401f7e82d879b3b5bc802844db04c6d40653f56d2cb6882614c6ed9ff0ece9f7938beaec2129cae40ab064292f2f");
                    String str = key + item.getUser_id() + "/" + item.getUrl() + ".png";
                    ImageLoadUtils.showImage(mContext, str, (ImageView) helper.getView(R.id.ivPortrait));
                }
            } else {
                ImageLoadUtils.loadImageForCurrentDevice(mContext, item.getUrl(), (ImageView) helper.getView(R.id.ivPortrait));
            }
        }
        String name = item.getName();
        if (name == null) {
            // A null name becomes a single space, not an empty string.
            name = " ";
        }
        TextView textView = helper.getView(R.id.tvTitle);
        // Status 1 adds the manager label and isMe adds the my label; with both, the two labels
        // are joined by one space inside a single padded tag.
        if (item.isMe() || item.getStatus() == 1) {
            String tagString = "";
            if (item.getStatus() == 1 && item.isMe()) {
                tagString = String.format("%s %s", mContext.getString(R.string.manager), mContext.getString(R.string.my));
            } else if (item.getStatus() == 1) {
                tagString = mContext.getString(R.string.manager);
            } else {
                tagString = mContext.getString(R.string.my);
            }
            tagString = String.format(" %s ", tagString);
            // The same padded tag string goes into both content and SpanInfo.
            String content = String.format("%s %s", name, tagString);
            List<TextColorSizeHelper.SpanInfo> spans = new ArrayList<>();
            spans.add(new TextColorSizeHelper
                    .SpanInfo(tagString, DensityUtils.h(14),
                    ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.colorTexNormal), DensityUtils.a(2), true));
            textView.setText(TextColorSizeHelper.getSpanText(mContext, content, spans));
        } else {
            helper.setText(R.id.tvTitle, name);
        }
        helper.r(R.id.tvContent, item.getStatus() == 0);
        helper.c(R.id.ivPortrait);
    }
}
