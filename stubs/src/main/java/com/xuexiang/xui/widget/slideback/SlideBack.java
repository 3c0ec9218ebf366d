// Stand-in for XUI's SlideBack: a swipe inwards from the screen's left edge (and, unless left-only, the right edge) calls back, e.g. to go back.
package com.xuexiang.xui.widget.slideback;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlideBack {

    public interface SlideBackCallBack {
        void onSlideBack();
    }

    private final Activity activity;
    private boolean onlyLeft;
    private SlideBackCallBack callBack;

    private SlideBack(Activity activity) {
        this.activity = activity;
    }

    /** Starts a slide-back setup for the activity. */
    public static SlideBack b(Activity activity) {
        return new SlideBack(activity);
    }

    /** Whether only the left edge takes the swipe (else both edges). */
    public SlideBack f(boolean onlyLeft) {
        this.onlyLeft = onlyLeft;
        return this;
    }

    /** What a completed swipe does. */
    public SlideBack d(SlideBackCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /** Installs thin edge strips over the activity's content that detect the swipe. */
    public void g() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        addEdge(content, true);
        if (!onlyLeft) {
            addEdge(content, false);
        }
    }

    private void addEdge(ViewGroup content, final boolean left) {
        final float density = activity.getResources().getDisplayMetrics().density;
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getResources().getDisplayMetrics());
        View strip = new View(activity) {
            private float startX;
            private float startY;

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getRawX();
                        startY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        float dx = (event.getRawX() - startX) * (left ? 1 : -1);
                        float dy = Math.abs(event.getRawY() - startY);
                        if (dx > 80 * density && dx > dy && callBack != null) {
                            callBack.onSlideBack();
                        }
                        return true;
                    default:
                        return true;
                }
            }
        };
        content.addView(strip, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT,
                left ? Gravity.START : Gravity.END));
    }
}
