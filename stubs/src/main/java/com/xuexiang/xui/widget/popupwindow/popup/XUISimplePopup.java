// Stand-in for XUI's XUISimplePopup: a PopupWindow listing AdapterItems under an anchor; a tap reports the item and closes the popup.
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XUISimplePopup<T extends AdapterItem> {

    public interface OnPopupItemClickListener {
        void onItemClick(XUISimpleAdapter adapter, AdapterItem item, int position);
    }

    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_BOTTOM = 1;

    private final Context context;
    private final XUISimpleAdapter<T> adapter;
    private OnPopupItemClickListener listener;
    private boolean hasDivider;
    private int width;
    private int direction = DIRECTION_BOTTOM;
    private PopupWindow window;

    public XUISimplePopup(Context context, List<T> items) {
        this.context = context;
        this.adapter = new XUISimpleAdapter<>(context, items == null ? new ArrayList<T>() : items);
        this.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, context.getResources().getDisplayMetrics());
    }

    public XUISimplePopup(Context context, T[] items) {
        this(context, items == null ? null : new ArrayList<>(Arrays.asList(items)));
    }

    /** Sets the popup width (px) and the item listener. */
    public XUISimplePopup<T> B(int width, OnPopupItemClickListener listener) {
        this.width = width;
        this.listener = listener;
        return this;
    }

    /** Sets the item listener. */
    public XUISimplePopup<T> C(OnPopupItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Whether rows are separated by a divider line. */
    public XUISimplePopup<T> E(boolean hasDivider) {
        this.hasDivider = hasDivider;
        return this;
    }

    /** Creates the popup window. */
    public XUISimplePopup<T> D() {
        ListView list = new ListView(context);
        list.setBackgroundColor(Color.WHITE);
        if (!hasDivider) {
            list.setDivider(null);
            list.setDividerHeight(0);
        }
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(adapter, adapter.getItem(position), position);
                }
                window.dismiss();
            }
        });
        window = new PopupWindow(list, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
        window.setElevation(8f);
        return this;
    }

    /** Preferred side of the anchor: DIRECTION_BOTTOM (1) or DIRECTION_TOP (0). */
    public XUISimplePopup<T> m(int direction) {
        this.direction = direction;
        return this;
    }

    /** Shows the popup at the anchor, right-aligned with it. */
    public void v(View anchor) {
        if (window == null) {
            D();
        }
        if (direction == DIRECTION_TOP) {
            window.getContentView().measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            int height = window.getContentView().getMeasuredHeight();
            window.showAsDropDown(anchor, 0, -anchor.getHeight() - height, Gravity.END);
        } else {
            window.showAsDropDown(anchor, 0, 0, Gravity.END);
        }
    }
}
