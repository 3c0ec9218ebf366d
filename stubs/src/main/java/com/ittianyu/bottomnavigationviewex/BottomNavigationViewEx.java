// Stand-in for BottomNavigationViewEx over material's BottomNavigationView: i(index) gives an item's
// view, f/h/g switch off label animation, shifting mode and item shifting, t/s set the large/small
// label text size (sp), q(index, w, h) an item's icon size (dp), p(index, px) an item's icon top margin.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

public class BottomNavigationViewEx extends BottomNavigationView {
    private boolean animation = true;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ViewGroup menuView() {
        return (ViewGroup) getChildAt(0);
    }

    /** The view of the item at index (for badges), or null. */
    public View i(int index) {
        ViewGroup menu = menuView();
        if (menu == null || index < 0 || index >= menu.getChildCount()) {
            return null;
        }
        return menu.getChildAt(index);
    }

    /** With animation off the selected label keeps the size of the others. */
    public BottomNavigationViewEx f(boolean enable) {
        animation = enable;
        if (!enable) {
            ViewGroup menu = menuView();
            for (int k = 0; menu != null && k < menu.getChildCount(); k++) {
                TextView small = label(k, false);
                TextView large = label(k, true);
                if (small != null && large != null) {
                    large.setTextSize(TypedValue.COMPLEX_UNIT_PX, small.getTextSize());
                }
            }
        }
        return this;
    }

    /** Shifting mode off: every label is always shown. */
    public BottomNavigationViewEx h(boolean enable) {
        setLabelVisibilityMode(enable ? NavigationBarView.LABEL_VISIBILITY_SELECTED : NavigationBarView.LABEL_VISIBILITY_LABELED);
        return this;
    }

    /** Item shifting off: items keep their place when selected. */
    public BottomNavigationViewEx g(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    /** Text size (sp) of the selected item's label. */
    public BottomNavigationViewEx t(float sp) {
        forEachLabel(true, sp);
        return this;
    }

    /** Text size (sp) of the other items' labels. */
    public BottomNavigationViewEx s(float sp) {
        forEachLabel(false, sp);
        if (!animation) {
            forEachLabel(true, sp);
        }
        return this;
    }

    /** Icon size (dp) of the item at index. */
    public BottomNavigationViewEx q(int index, float widthDp, float heightDp) {
        ImageView icon = icon(index);
        if (icon != null) {
            ViewGroup.LayoutParams lp = icon.getLayoutParams();
            lp.width = dp(widthDp);
            lp.height = dp(heightDp);
            icon.setLayoutParams(lp);
        }
        return this;
    }

    /** Top margin (px) of the icon of the item at index. */
    public BottomNavigationViewEx p(int index, int marginTop) {
        ImageView icon = icon(index);
        if (icon != null && icon.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) icon.getLayoutParams();
            lp.topMargin = marginTop;
            icon.setLayoutParams(lp);
        }
        return this;
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private ImageView icon(int index) {
        View item = i(index);
        return item == null ? null : (ImageView) item.findViewById(com.google.android.material.R.id.navigation_bar_item_icon_view);
    }

    private TextView label(int index, boolean large) {
        View item = i(index);
        if (item == null) {
            return null;
        }
        return item.findViewById(large ? com.google.android.material.R.id.navigation_bar_item_large_label_view
                : com.google.android.material.R.id.navigation_bar_item_small_label_view);
    }

    private void forEachLabel(boolean large, float sp) {
        ViewGroup menu = menuView();
        for (int k = 0; menu != null && k < menu.getChildCount(); k++) {
            TextView label = label(k, large);
            if (label != null) {
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            }
        }
    }
}
