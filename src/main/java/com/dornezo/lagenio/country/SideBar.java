/*
 * Draws a vertical strip of index letters and turns touches on it into letter choices.
 * dispatchTouchEvent maps the touch height to a slot in letters and reports a newly entered slot
 * to the listener. It also shows that letter in the optional TextView and stores the slot so that
 * onDraw highlights it. Lifting the finger clears the highlight and hides that view. Drawing and
 * hit-testing both split the height evenly among the letters.
 */
package com.dornezo.lagenio.country;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dornezo.lagenio.R;

/**
 * 右边字母排序
 */
public class SideBar extends View {
    private OnTouchingLetterChangedListener listener;
    /**
     * Public and static, so a change here affects every SideBar; the last of the 28 slots is a
     * blank.
     */
    public static String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", " "};
    /**
     * -1 means no letter is highlighted.
     */
    private int m_nCurrentIndex = -1;
    private Paint paint = new Paint();
    private TextView mTextDialog;

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldChoose = m_nCurrentIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // E.g. on a 560 px tall bar with 28 slots, y = 110 gives (int)(110 / 560 * 28) = (int) 5.5
        // = 5, which is "E".
        final int ix = (int) (y / this.getHeight() * letters.length);

        switch (action) {
            // Lifting the finger restores the transparent background, clears the highlight and
            // hides the letter view.
            case MotionEvent.ACTION_UP:
                this.setBackgroundColor(Color.TRANSPARENT);
                m_nCurrentIndex = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                setBackgroundResource(R.drawable.country_select_bar_bg);
                // The listener fires only when the slot changes, so dragging inside one letter's
                // band reports it once.
                if (oldChoose != ix) {
                    // Indices outside the array are ignored, so the highlight stays on the last
                    // valid letter.
                    if (ix >= 0 && ix < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[ix]);
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(letters[ix]);
                            mTextDialog.setVisibility(View.VISIBLE);
                        }

                        m_nCurrentIndex = ix;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true marks the event as consumed, so this view keeps getting the rest of the
        // gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int nHeight = this.getHeight();
        int nWidth = this.getWidth();
        // Each letter gets an equal band, the same division dispatchTouchEvent uses to map a touch
        // to a slot.
        float itemHeight = nHeight * 1.0f / letters.length;
        for (int i = 0; i < letters.length; i++) {
            // The paint is set up again for each letter because reset() at the end of the loop
            // clears it.
            paint.setColor(Color.rgb(23, 122, 126));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(getResources().getDimension(R.dimen.small_font));
            if (i == m_nCurrentIndex) {
                paint.setColor(Color.BLUE);
                paint.setFakeBoldText(true);
            }
            // Centers each letter horizontally by its measured width.
            float xPos = nWidth / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of the letter's band, e.g. with 20 px bands slot 0
            // draws at y = 20 and slot 1 at y = 40.
            float yPos = itemHeight * i + itemHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Clearing the paint stops the blue, fake-bold style of the highlighted letter from
            // carrying over to the next one.
            paint.reset();
        }

    }

    /**
     * Optional view that echoes the touched letter; while it is null that display is skipped.
     */
    public void setTextView(TextView textView) {
        this.mTextDialog = textView;
    }
}
