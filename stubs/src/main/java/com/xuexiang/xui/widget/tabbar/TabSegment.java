// Stand-in for XUI's TabSegment: a row of text tabs with an underline indicator, kept in step with a ViewPager.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabSegment extends LinearLayout {

    public static class Tab {
        private final CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }

        public CharSequence getText() {
            return text;
        }
    }

    private final List<TextView> tabViews = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private final int normalColor = Color.parseColor("#666666");
    private final int selectedColor;
    private boolean indicatorWidthAdjustContent = true;
    private int selectedIndex = -1;
    private ViewPager viewPager;

    public TabSegment(Context context) {
        this(context, null);
    }

    public TabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        TypedValue value = new TypedValue();
        selectedColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true) && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.parseColor("#299EE3");
        indicatorPaint.setColor(selectedColor);
    }

    /** Adds a tab. */
    public TabSegment I(Tab tab) {
        final int index = tabViews.size();
        TextView view = new TextView(getContext());
        view.setText(tab.getText());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = dp(10);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        tabViews.add(view);
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (selectedIndex < 0) {
            selectTab(0);
        } else {
            updateTabs();
        }
        return this;
    }

    /**
     * Links the tabs with the pager: a tab tap turns the page and a page change selects its tab.
     * With useAdapterTitle the tabs are rebuilt from the adapter's page titles.
     */
    public void setupWithViewPager(ViewPager pager, boolean useAdapterTitle) {
        this.viewPager = pager;
        if (pager == null) {
            return;
        }
        if (useAdapterTitle && pager.getAdapter() != null) {
            removeAllViews();
            tabViews.clear();
            selectedIndex = -1;
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                I(new Tab(pager.getAdapter().getPageTitle(i)));
            }
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(pager.getCurrentItem());
    }

    /** Whether the indicator is as wide as the tab's text (true) or the whole tab (false). */
    public void setIndicatorWidthAdjustContent(boolean adjustContent) {
        this.indicatorWidthAdjustContent = adjustContent;
        invalidate();
    }

    private void selectTab(int index) {
        if (index < 0 || index >= tabViews.size()) {
            return;
        }
        selectedIndex = index;
        updateTabs();
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(i == selectedIndex ? selectedColor : normalColor);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedIndex < 0 || selectedIndex >= tabViews.size()) {
            return;
        }
        TextView tab = tabViews.get(selectedIndex);
        int left = tab.getLeft();
        int right = tab.getRight();
        if (indicatorWidthAdjustContent) {
            Rect bounds = new Rect();
            CharSequence text = tab.getText();
            tab.getPaint().getTextBounds(text.toString(), 0, text.length(), bounds);
            int center = (left + right) / 2;
            left = center - bounds.width() / 2;
            right = center + bounds.width() / 2;
        }
        canvas.drawRect(left, getHeight() - dp(2), right, getHeight(), indicatorPaint);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
