package com.dornezo.lagenio.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;

import java.util.List;

/**
 * Styles parts of a text: each SpanInfo's text (its last occurrence) gets its own size, text
 * colour and background; with rounded set the background is a rounded badge.
 */
public class TextColorSizeHelper {

    public static class SpanInfo {
        final String text;
        final int textSize;
        final int textColor;
        final int backgroundColor;
        final int radius;
        final boolean rounded;

        /** textSize and radius in px; colours as ARGB. */
        public SpanInfo(String text, int textSize, int textColor, int backgroundColor, int radius, boolean rounded) {
            this.text = text;
            this.textSize = textSize;
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
            this.radius = radius;
            this.rounded = rounded;
        }
    }

    public static CharSequence getSpanText(Context context, String content, List<SpanInfo> spans) {
        SpannableString result = new SpannableString(content);
        if (spans == null) {
            return result;
        }
        for (SpanInfo info : spans) {
            if (info == null || info.text == null || info.text.isEmpty()) {
                continue;
            }
            int start = content.lastIndexOf(info.text);
            if (start < 0) {
                continue;
            }
            int end = start + info.text.length();
            if (info.rounded) {
                result.setSpan(new RoundBackgroundSpan(info), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                result.setSpan(new AbsoluteSizeSpan(info.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                result.setSpan(new ForegroundColorSpan(info.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                result.setSpan(new BackgroundColorSpan(info.backgroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }

    /** Draws the text at its own size on a rounded rectangle, centred on the line. */
    private static class RoundBackgroundSpan extends ReplacementSpan {
        private final SpanInfo info;

        RoundBackgroundSpan(SpanInfo info) {
            this.info = info;
        }

        private Paint textPaint(Paint paint) {
            Paint p = new Paint(paint);
            if (info.textSize > 0) {
                p.setTextSize(info.textSize);
            }
            return p;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return Math.round(textPaint(paint).measureText(text, start, end));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint p = textPaint(paint);
            Paint.FontMetrics metrics = p.getFontMetrics();
            float width = p.measureText(text, start, end);
            float centre = (top + bottom) / 2f;
            float height = metrics.descent - metrics.ascent;
            RectF rect = new RectF(x, centre - height / 2f, x + width, centre + height / 2f);
            int oldColor = p.getColor();
            p.setColor(info.backgroundColor);
            canvas.drawRoundRect(rect, info.radius, info.radius, p);
            p.setColor(info.textColor);
            canvas.drawText(text, start, end, x, centre - (metrics.ascent + metrics.descent) / 2f, p);
            p.setColor(oldColor);
        }
    }
}
