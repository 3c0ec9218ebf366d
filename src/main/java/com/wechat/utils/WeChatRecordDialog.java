package com.wechat.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Floating box shown while a voice clip is recorded: the seconds so far and the loudness, in red
 * when releasing would cancel.
 */
public class WeChatRecordDialog {
    private final Dialog dialog;
    private final TextView label;

    public WeChatRecordDialog(Context context) {
        dialog = new Dialog(context);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        label.setPadding(padding, padding, padding, padding);
        dialog.setContentView(label);
        dialog.setCancelable(false);
    }

    public void showRecording() {
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (RuntimeException ignored) {
                // no window to show in (activity going away)
            }
        }
        label.setTextColor(Color.BLACK);
    }

    public void showWantToCancel() {
        label.setTextColor(Color.RED);
    }

    public void update(int seconds, int level) {
        StringBuilder bars = new StringBuilder();
        for (int i = 0; i < level; i++) {
            bars.append('|');
        }
        label.setText(seconds + "\"  " + bars);
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
