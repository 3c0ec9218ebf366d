// Stand-in for XUI's TitleBar: a title bar view built in code (left back button/text, centred title, right-hand actions).
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class TitleBar extends FrameLayout {

    /** A title bar action: text or image on the right; performAction runs on click. */
    public interface Action {
        String getText();

        int getTextRes();

        int getDrawable();

        void performAction(View view);
    }

    public static abstract class TextAction implements Action {
        private final String text;
        private final int textRes;

        public TextAction(String text) {
            this.text = text;
            this.textRes = 0;
        }

        public TextAction(int textRes) {
            this.text = null;
            this.textRes = textRes;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public int getTextRes() {
            return textRes;
        }

        @Override
        public int getDrawable() {
            return 0;
        }
    }

    public static abstract class ImageAction implements Action {
        private final int drawable;

        public ImageAction(int drawable) {
            this.drawable = drawable;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getTextRes() {
            return 0;
        }

        @Override
        public int getDrawable() {
            return drawable;
        }
    }

    private final TextView leftText;
    private final TextView centerText;
    private final LinearLayout rightLayout;
    private final Map<Action, View> actionViews = new LinkedHashMap<>();
    private int textColor = Color.parseColor("#333333");

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        int pad = dp(12);

        leftText = new TextView(context);
        leftText.setGravity(Gravity.CENTER_VERTICAL);
        leftText.setPadding(pad, 0, pad, 0);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        leftText.setTextColor(textColor);
        leftText.setCompoundDrawablePadding(dp(4));
        leftText.setCompoundDrawablesWithIntrinsicBounds(new BackArrow(dp(24)), null, null, null);
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        centerText = new TextView(context);
        centerText.setGravity(Gravity.CENTER);
        centerText.setSingleLine(true);
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerText.setTextColor(textColor);
        addView(centerText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(52), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Sets the centred title. */
    public TitleBar s(CharSequence title) {
        centerText.setText(title);
        return this;
    }

    /** Sets the centred title from a string resource. */
    public TitleBar r(int titleRes) {
        centerText.setText(titleRes);
        return this;
    }

    /** Sets the left text from a string resource. */
    public TitleBar p(int textRes) {
        leftText.setText(textRes);
        return this;
    }

    /** Sets the left image from a drawable resource; 0 removes it. */
    public TitleBar o(int drawableRes) {
        leftText.setCompoundDrawablesWithIntrinsicBounds(drawableRes == 0 ? null : getContext().getDrawable(drawableRes), null, null, null);
        return this;
    }

    /** Sets the left image; null removes it. */
    public TitleBar n(Drawable drawable) {
        leftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    /** Sets the left (back) click listener. */
    public TitleBar m(View.OnClickListener listener) {
        leftText.setOnClickListener(listener);
        return this;
    }

    /** Sets the left text size in pixels. */
    public TitleBar q(float sizePx) {
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        return this;
    }

    /** Sets the colour of the bar's texts (left, title, text actions). */
    public TitleBar u(int color) {
        textColor = color;
        leftText.setTextColor(color);
        centerText.setTextColor(color);
        for (View v : actionViews.values()) {
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(color);
            }
        }
        return this;
    }

    public TextView getLeftText() {
        return leftText;
    }

    public TextView getCenterText() {
        return centerText;
    }

    /** Adds an action on the right and returns its view. */
    public View addAction(final Action action) {
        View view;
        if (action.getDrawable() != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(action.getDrawable());
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setPadding(dp(10), 0, dp(10), 0);
            view = image;
        } else {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(textColor);
            text.setPadding(dp(12), 0, dp(12), 0);
            if (action.getText() != null) {
                text.setText(action.getText());
            } else if (action.getTextRes() != 0) {
                text.setText(action.getTextRes());
            }
            view = text;
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        rightLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        actionViews.put(action, view);
        return view;
    }

    /** Returns the view shown for the action, or null if it was not added. */
    public View d(Action action) {
        return actionViews.get(action);
    }

    /** Removes every action. */
    public void k() {
        rightLayout.removeAllViews();
        actionViews.clear();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The default back arrow, drawn as a chevron in the bar's text colour. */
    private class BackArrow extends Drawable {
        private final int size;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BackArrow(int size) {
            this.size = size;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size / 10f);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            paint.setColor(textColor);
            android.graphics.Rect b = getBounds();
            Path path = new Path();
            path.moveTo(b.left + b.width() * 0.62f, b.top + b.height() * 0.2f);
            path.lineTo(b.left + b.width() * 0.32f, b.centerY());
            path.lineTo(b.left + b.width() * 0.62f, b.top + b.height() * 0.8f);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
