/*
 * Binds PortraitModel entries to group member tiles. An entry marked as the add tile shows the add
 * icon. Every other entry gets a portrait chosen by comparing its userId with its imei and by the
 * stored device_type, then a name that falls back to a single space.
 */
package com.dornezo.lagenio.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.dbflow.PortraitModel;
import com.dornezo.lagenio.utils.AesUtil;
import com.dornezo.lagenio.utils.ImageLoadUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 群成员
 */
public class ChatGroupMemberAdapter extends BaseQuickAdapter<PortraitModel, BaseViewHolder> {

    public ChatGroupMemberAdapter(List<PortraitModel> data) {
        super(R.layout.item_chat_group_member, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull PortraitModel item) {
        // The add tile is marked by a url equal to the decimal string of the ic_add_member
        // resource id.
        if (String.valueOf(R.mipmap.ic_add_member).equals(item.getUrl())) {
            helper.setImageResource(R.id.ivPortrait, R.mipmap.ic_add_member);
        } else {
            int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
            // When userId equals imei, the portrait is loaded with a default picked by
            // device_type: 0, 2, 3, 4 and 7 use ic_device_portrait, and all other values use
            // ic_name_type_tenth.
            if (item.getUserId().equals(item.getImei())) {
                int resource;
                if (deviceType == 0 || deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 7) {
                    resource = R.mipmap.ic_device_portrait;
                } else {
                    resource = R.mipmap.ic_name_type_tenth;
                }
                ImageLoadUtils.loadImageWithDeviceType(mContext, item.getUrl(), resource, (ImageView) helper.getView(R.id.ivPortrait));
            } else {
                // Other members follow the same rules as in BindMemberAdapter. For device types 2
                // to 6 an empty url shows the default, and an 11-character url, or a 10-character
                // one beginning with FFFF, goes to the device loader. Anything else becomes a png
                // path.
                if (deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 5 || deviceType == 6) {
                    if (TextUtils.isEmpty(item.getUrl())) {
                        helper.setImageResource(R.id.ivPortrait, R.mipmap.ic_name_type_tenth);
                    } else if (!TextUtils.isEmpty(item.getUrl()) && item.getUrl().length() == 11) {
                        ImageLoadUtils.loadImageForCurrentDevice(mContext, item.getUrl(), (ImageView) helper.getView(R.id.ivPortrait));
                    } else if (!TextUtils.isEmpty(item.getUrl()) && 10 == item.getUrl().length() && item.getUrl().startsWith("FFFF")) {
                        ImageLoadUtils.loadImageForCurrentDevice(mContext, item.getUrl(), (ImageView) helper.getView(R.id.ivPortrait));
                    } else {
                        String key = AesUtil.decrypt("3c3c1MQxRx3xExxxuGaMF5fc82dc29f41425534f35513925969619c32f5e04c2375617aed5522ca55edc7d9e265083e401f7e82d879b3b5bc802844db04c6d40653f56d2cb6882614c6ed9ff0ece9f7938beaec2129cae40ab064292f2f");
                        // The path joins the decrypted prefix, userId, a slash, the url and .png;
                        // userId u1 with url p gives the prefix followed by u1/p.png.
                        String str = key + item.getUserId() + "/" + item.getUrl() + ".png";
                        ImageLoadUtils.showImage(mContext, str, (ImageView) helper.getView(R.id.ivPortrait));
                    }
                } else {
                    ImageLoadUtils.loadImageForCurrentDevice(mContext, item.getUrl(), (ImageView) helper.getView(R.id.ivPortrait));
                }
            }
        }
        String name = item.getName();
        if (name == null) {
            name = " ";
        }
        helper.setText(R.id.tvTitle, name);
    }
}
