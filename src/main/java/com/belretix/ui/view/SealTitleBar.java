package com.belretix.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of the IM screens, built in code: a back button on the left, the title in the middle
 * and an image button on the right.
 */
public class SealTitleBar extends RelativeLayout {
    public enum Type {
        NORMAL
    }

    private final TextView btnLeft;
    private final TextView tvTitle;
    private final ImageView btnRight;

    public SealTitleBar(Context context) {
        this(context, null);
    }

    public SealTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setMinimumHeight(padding * 4);

        btnLeft = new TextView(context);
        btnLeft.setGravity(Gravity.CENTER_VERTICAL);
        btnLeft.setPadding(padding, 0, padding, 0);
        LayoutParams left = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_START);
        left.addRule(CENTER_VERTICAL);
        addView(btnLeft, left);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setSingleLine(true);
        LayoutParams title = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title.addRule(CENTER_IN_PARENT);
        addView(tvTitle, title);

        btnRight = new ImageView(context);
        btnRight.setPadding(padding, 0, padding, 0);
        LayoutParams right = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_END);
        right.addRule(CENTER_VERTICAL);
        addView(btnRight, right);
    }

    public void setType(Type type) {
        btnLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getBtnLeft() {
        return btnLeft;
    }

    public ImageView getBtnRight() {
        return btnRight;
    }

    public void setOnBtnLeftClickListener(OnClickListener listener) {
        btnLeft.setOnClickListener(listener);
    }

    public void setOnBtnRightClickListener(OnClickListener listener) {
        btnRight.setOnClickListener(listener);
    }
}
