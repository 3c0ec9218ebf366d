/*
 * ViewPager with swiping turned off by default. Both touch interception and touch handling return
 * false unless setScanScroll(true) has been called. In that case the stock ViewPager handling
 * runs.
 */
package com.dornezo.lagenio.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * @作用： 禁止滑动的ViewPager
 *
 */

public class NoScrollViewPager extends ViewPager {
    private boolean scanScrollEnabled = false;
    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while scrolling is off the superclass never sees the gesture.
        return scanScrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScrollEnabled && super.onTouchEvent(ev);
    }

    public void setScanScroll(boolean enableScroll) {
        this.scanScrollEnabled = enableScroll;
    }

}
