// Stand-in for XUI's XUISimpleAdapter: a ListView adapter showing AdapterItems as icon + title rows.
package com.xuexiang.xui.adapter.simple;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XUISimpleAdapter<T extends AdapterItem> extends BaseAdapter {

    private final Context context;
    private final List<T> items;

    public XUISimpleAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<T>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        T item = getItem(position);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(Color.parseColor("#333333"));
        view.setCompoundDrawablePadding(pad);
        view.setText(item.getTitle());
        Drawable icon = item.getIcon();
        if (icon == null && item.getIconRes() != 0) {
            icon = context.getDrawable(item.getIconRes());
        }
        view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        return view;
    }
}
