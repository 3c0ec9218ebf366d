/*
 * Binds each ContactBean to an item_address_book row in a draggable list. Each row gets a
 * portrait, the name with an optional highlighted SOS tag read from the pipe-separated contact
 * string, the phone number, a background, and a trailing icon chosen by arrowMode. arrowMode is
 * one field shared by every row, so one setting applies to the whole list.
 */
package com.dornezo.lagenio.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xui.utils.DensityUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.ContactBean;
import com.dornezo.lagenio.utils.ImageLoadUtils;
import com.dornezo.lagenio.utils.TextColorSizeHelper;

import java.util.ArrayList;
import java.util.List;

public class AddressBookAdapter extends BaseItemDraggableAdapter<ContactBean, BaseViewHolder> {

    /**
     * 箭头图标  0：箭头 -1：隐藏 其他：拖拽
     */
    private int arrowMode;

    public AddressBookAdapter(List<ContactBean> listBeans) {
        super(R.layout.item_address_book, listBeans);
    }

    /**
     * Only stores the mode. Rows already bound keep their previous icon until they are bound
     * again, and the default of 0 picks the arrow icon.
     */
    public void setArrowMode(int arrowMode) {
        this.arrowMode = arrowMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBean item) {
        ImageLoadUtils.loadImageWithDeviceType(mContext, item.getPortrait(), item.getPortraitId(), (ImageView) helper.getView(R.id.ivPortrait));
        // The pipe is escaped because split takes a regular expression; for example "a|b|c|d|1"
        // yields five fields, and strings[4] is "1".
        String[] strings = item.getContactString().split("\\|");
        String name = item.getName();
        if (name == null) {
            name = "";
        }
        TextView tvTitle = helper.getView(R.id.tvTitle);
        // Fewer than five fields, or a fifth field other than "1", falls through to the plain
        // name.
        if ((strings.length >= 5 && "1".equals(strings[4]))) {
            String sos = String.format(" %s ", mContext.getString(R.string.sos));
            // If the label were "SOS", the name "Tom" would give "Tom   SOS ": two separator
            // spaces plus the padding added around the label.
            String content = String.format("%s  %s", name, sos);

            List<TextColorSizeHelper.SpanInfo> spans = new ArrayList<>();
            spans.add(new TextColorSizeHelper
                    .SpanInfo(sos, DensityUtils.h(14),
                    ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.orange), DensityUtils.a(2), true));
            tvTitle.setText(TextColorSizeHelper.getSpanText(mContext, content, spans));
        } else {
            helper.setText(R.id.tvTitle, name);
        }

        helper.setText(R.id.tvContent, item.getPhone());
        // A bgDrawable of 0 means no resource was chosen, since 0 is never a valid resource id, so
        // the shared selector drawable is used instead.
        if (item.getBgDrawable() == 0) {
            helper.setBackgroundRes(R.id.rootView, R.drawable.btn_custom_item_selector);
        } else {
            helper.setBackgroundRes(R.id.rootView, item.getBgDrawable());
        }
        int arrowResId;
        if (arrowMode == 0) {
            arrowResId = R.mipmap.ic_arrow;
            helper.r(R.id.ivArrow, true);
            helper.setImageResource(R.id.ivArrow, arrowResId);
        } else if (arrowMode == -1) {
            helper.r(R.id.ivArrow, false);
        } else {
            arrowResId = R.mipmap.ic_drag;
            helper.r(R.id.ivArrow, true);
            helper.setImageResource(R.id.ivArrow, arrowResId);
        }
    }
}
