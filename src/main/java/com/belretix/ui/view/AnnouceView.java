package com.belretix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornezo.lagenio.R;

/**
 * Announcement banner built in code: an icon (iv_announce), the text and an arrow (iv_announce_arrow).
 * A tap on the banner or the arrow reports the announcement to the listener.
 */
public class AnnouceView extends LinearLayout {
    public interface OnAnnounceClickListener {
        void onAnnounceClick(View view, String content);
    }

    private final TextView tvAnnounce;
    private String content;
    private OnAnnounceClickListener listener;

    public AnnouceView(Context context) {
        this(context, null);
    }

    public AnnouceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        ImageView icon = new ImageView(context);
        icon.setId(R.id.iv_announce);
        icon.setImageResource(android.R.drawable.ic_dialog_info);
        addView(icon);

        tvAnnounce = new TextView(context);
        tvAnnounce.setPadding(padding, 0, padding, 0);
        addView(tvAnnounce, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        ImageView arrow = new ImageView(context);
        arrow.setId(R.id.iv_announce_arrow);
        arrow.setVisibility(GONE);
        addView(arrow);

        OnClickListener click = v -> {
            if (listener != null) {
                listener.onAnnounceClick(AnnouceView.this, content);
            }
        };
        setOnClickListener(click);
        arrow.setOnClickListener(click);
    }

    /** Shows the announcement text; the banner has no link, so url is not used. */
    public void setAnnounce(String content, String url) {
        this.content = content;
        tvAnnounce.setText(content);
    }

    public void setOnAnnounceClickListener(OnAnnounceClickListener listener) {
        this.listener = listener;
    }
}
