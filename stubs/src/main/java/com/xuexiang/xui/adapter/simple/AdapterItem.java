// Stand-in for XUI's AdapterItem: one row (title, optional icon) of a simple list.
package com.xuexiang.xui.adapter.simple;

import android.graphics.drawable.Drawable;

public class AdapterItem {

    private final CharSequence title;
    private Drawable icon;
    private int iconRes;

    public AdapterItem(CharSequence title) {
        this.title = title;
    }

    public AdapterItem(CharSequence title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public AdapterItem(CharSequence title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public CharSequence getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getIconRes() {
        return iconRes;
    }
}
