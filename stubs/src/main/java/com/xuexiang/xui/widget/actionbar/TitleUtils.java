// Stand-in for XUI's TitleUtils: puts a TitleBar at the top of a view group.
package com.xuexiang.xui.widget.actionbar;

import android.view.View;
import android.view.ViewGroup;

public class TitleUtils {

    /** Adds a title bar with the title as the first child of the group; the left button runs the listener. */
    public static TitleBar a(ViewGroup group, String title, View.OnClickListener backListener) {
        TitleBar titleBar = new TitleBar(group.getContext());
        titleBar.s(title);
        titleBar.m(backListener);
        group.addView(titleBar, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return titleBar;
    }
}
