/*
 * Binds stored call records to item_call_record rows. Each row shows a direction icon and a title
 * of nickname, or an unknown-number label, with the phone number. Below come a status line
 * prefixed by a command-type label, a time whose format depends on the stored device_type, and a
 * background.
 */
package com.dornezo.lagenio.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.dbflow.CallRecordModel;
import com.dornezo.lagenio.utils.SettingSPUtils;
import com.dornezo.lagenio.utils.TimeUtils;

import java.util.List;

public class CallRecordAdapter extends BaseQuickAdapter<CallRecordModel, BaseViewHolder> {

    public CallRecordAdapter(List<CallRecordModel> listBeans) {
        super(R.layout.item_call_record, listBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallRecordModel item) {
        // Only phone_type 1 gets the outgoing icon; every other value shows the incoming icon.
        if (item.getPhone_type() == 1) {
            helper.setImageResource(R.id.ivIcon, R.mipmap.ic_outgoing_call);
        } else {
            helper.setImageResource(R.id.ivIcon, R.mipmap.ic_incoming_call);
        }
        // An empty nickname is replaced by the strange_number string, so the title always reads
        // label(phone), for example Mom(12345).
        if (TextUtils.isEmpty(item.getNick_name())) {
            helper.setText(R.id.tvTitle, String.format("%s(%s)", mContext.getString(R.string.strange_number), item.getPhone()));
        } else {
            helper.setText(R.id.tvTitle, String.format("%s(%s)", item.getNick_name(), item.getPhone()));
        }
        String cmdType;
        // cmdType 2, 3 and 4 each have their own label; any other value, including 0 or 1, uses
        // cmd_type_first.
        if (item.getCmdType() == 2) {
            cmdType = mContext.getString(R.string.cmd_type_second);
        } else if (item.getCmdType() == 3) {
            cmdType = mContext.getString(R.string.cmd_type_third);
        } else if (item.getCmdType() == 4) {
            cmdType = mContext.getString(R.string.cmd_type_fourth);
        } else {
            cmdType = mContext.getString(R.string.cmd_type_first);
        }
        // Status 1 and 3 both show call_duration passed as a string to formatDuration, for example
        // (label) followed by formatDuration("65"). Status 2 shows the call-started text, and any
        // other status shows the no-answer text.
        if (item.getPhone_status() == 1) {
            helper.setText(R.id.tvContent, String.format("(%s)%s", cmdType, TimeUtils.formatDuration(mContext, String.valueOf(item.getCall_duration()))));
        } else if (item.getPhone_status() == 2) {
            helper.setText(R.id.tvContent, String.format("(%s)%s", cmdType, mContext.getString(R.string.rc_voip_call_started)));
        } else if (item.getPhone_status() == 3) {
            helper.setText(R.id.tvContent, String.format("(%s)%s", cmdType, TimeUtils.formatDuration(mContext, String.valueOf(item.getCall_duration()))));
        } else {
            helper.setText(R.id.tvContent, String.format("(%s)%s", cmdType, mContext.getString(R.string.no_answer)));
        }

        int deviceType = SettingSPUtils.getInstance().getInt("device_type", 0);
        // Device types 0, 1 and 7 format phone_time with formatTimeCompat; all other types use
        // formatTime.
        if (deviceType == 0 || deviceType == 1 || deviceType == 7) {
            helper.setText(R.id.tvTime, TimeUtils.formatTimeCompat(mContext, item.getPhone_time()));
        } else {
            helper.setText(R.id.tvTime, TimeUtils.formatTime(mContext, item.getPhone_time()));
        }
        // A bgDrawable of 0 falls back to bg_white here instead of the selector used by the other
        // adapters.
        if (item.getBgDrawable() == 0) {
            helper.setBackgroundRes(R.id.rootView, R.drawable.bg_white);
        } else {
            helper.setBackgroundRes(R.id.rootView, item.getBgDrawable());
        }
    }
}
