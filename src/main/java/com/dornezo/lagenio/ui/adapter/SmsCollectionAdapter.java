/*
 * Lists stored SMS messages. Each row shows a sender label, the message text, the receive time and
 * a background, plus a check mark in edit mode. The sender label is the contact name from the
 * optional phoneNames map, looked up by normalized number, or the raw number when there is no
 * match. The time format depends on the device_type setting, which is read from SettingSPUtils on
 * every bind.
 */
package com.dornezo.lagenio.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.dbflow.SmsModel;
import com.dornezo.lagenio.utils.PhoneNumberUtils;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.TimeUtils;

import java.util.HashMap;
import java.util.List;

public class SmsCollectionAdapter extends BaseQuickAdapter<SmsModel, BaseViewHolder> {
    private boolean editable;
    /**
     * Keys are normalized phone numbers. The field stays null when the one-argument constructor is
     * used, and then raw numbers are shown.
     */
    HashMap<String,String> phoneNames ;
    public SmsCollectionAdapter(List<SmsModel> data,HashMap<String,String>phoneNames) {
       this(data);
       this.phoneNames = phoneNames;
    }

    public SmsCollectionAdapter(List<SmsModel> data) {
        super(R.layout.item_sms_collection, data);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    protected void convert(BaseViewHolder holder, SmsModel item) {
        holder.getView(R.id.ivCheck).setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.getView(R.id.ivCheck).setSelected(item.isSelect());
        //优先显示号码对应的名称
        String normalizePhone = PhoneNumberUtils.normalizePhoneNumber(item.getPhone());
        // A number with no entry in the map, or no map at all, falls back to the phone number as
        // stored.
        if (phoneNames != null && phoneNames.containsKey(normalizePhone)){
            holder.setText(R.id.tvTitle, phoneNames.get(normalizePhone));
        }else{
            holder.setText(R.id.tvTitle, item.getPhone());
        }

        holder.setText(R.id.tvContent, item.getRmsg());

        // Device types 0, 1 and 7 use formatTimeCompat and all others use formatTime. A missing
        // setting reads as 0 and so also gets the compat format.
        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
        if (deviceType ==  0 ||
                deviceType ==  1 ||
                deviceType ==  7){
            holder.setText(R.id.tvTime, TimeUtils.formatTimeCompat(mContext, item.getGet_time()));
        }else{
            holder.setText(R.id.tvTime, TimeUtils.formatTime(mContext, item.getGet_time()));
        }


        // A zero background id means none was set, and plain white is used.
        if (item.getBgDrawable() == 0) {
            holder.setBackgroundRes(R.id.rootView, R.drawable.bg_white);
        } else {
            holder.setBackgroundRes(R.id.rootView, item.getBgDrawable());
        }
    }
}
