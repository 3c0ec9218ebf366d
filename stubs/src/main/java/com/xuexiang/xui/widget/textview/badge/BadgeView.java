// Stand-in for XUI's BadgeView: a small red count (or dot) laid over a target view.
package com.xuexiang.xui.widget.textview.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

    private int badgeGravity = Gravity.END | Gravity.TOP;
    private int offsetX;
    private int offsetY;
    private int number;
    private String text;

    public BadgeView(Context context) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp(9));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    /**
     * Lays the badge over the target: a FrameLayout target takes the badge as a child; any other
     * target is put into a new FrameLayout, in its place, together with the badge.
     */
    public BadgeView bindTarget(View target) {
        ViewParent current = getParent();
        if (current instanceof ViewGroup) {
            ((ViewGroup) current).removeView(this);
        }
        if (target == null) {
            return this;
        }
        FrameLayout host;
        if (target instanceof FrameLayout) {
            host = (FrameLayout) target;
        } else {
            ViewGroup parent = (ViewGroup) target.getParent();
            host = new FrameLayout(getContext());
            if (parent != null) {
                int index = parent.indexOfChild(target);
                ViewGroup.LayoutParams params = target.getLayoutParams();
                parent.removeView(target);
                parent.addView(host, index, params);
            }
            host.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        host.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        applyLayout();
        return this;
    }

    public BadgeView setBadgeGravity(int gravity) {
        this.badgeGravity = gravity;
        applyLayout();
        return this;
    }

    /** Moves the badge from its corner; values are dp when isDp is true, else px. */
    public BadgeView setGravityOffset(float x, float y, boolean isDp) {
        this.offsetX = isDp ? dp(x) : (int) x;
        this.offsetY = isDp ? dp(y) : (int) y;
        applyLayout();
        return this;
    }

    /** Shows the number (99+ above 99); 0 hides the badge, a negative number shows a dot. */
    public BadgeView setBadgeNumber(int number) {
        this.number = number;
        this.text = null;
        refresh();
        return this;
    }

    /** Shows the text; an empty text shows a dot, null hides the badge. */
    public BadgeView setBadgeText(String text) {
        this.text = text;
        this.number = 0;
        refresh();
        return this;
    }

    private void refresh() {
        boolean dot = (text != null && text.isEmpty()) || (text == null && number < 0);
        boolean visible = dot || text != null || number > 0;
        if (dot) {
            setText("");
            setPadding(0, 0, 0, 0);
            setMinWidth(dp(8));
            setMinHeight(dp(8));
            setMinimumWidth(dp(8));
            setMinimumHeight(dp(8));
        } else {
            setText(text != null ? text : (number > 99 ? "99+" : String.valueOf(number)));
            setPadding(dp(5), 0, dp(5), 0);
            setMinWidth(dp(16));
            setMinHeight(dp(16));
            setMinimumWidth(dp(16));
            setMinimumHeight(dp(16));
        }
        setVisibility(visible ? VISIBLE : GONE);
    }

    private void applyLayout() {
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.gravity = badgeGravity;
            params.setMargins(offsetX, offsetY, offsetX, offsetY);
            setLayoutParams(params);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
