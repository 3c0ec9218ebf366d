// Stand-in for XUI's BottomSheet: a dialog at the bottom of the screen listing items; a tap reports the item to the listener.
package com.xuexiang.xui.widget.dialog.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomSheet extends Dialog {

    public BottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static class BottomListSheetBuilder {

        public interface OnSheetItemClickListener {
            void a(BottomSheet dialog, View itemView, int position, String tag);
        }

        private final Context context;
        private final List<String> items = new ArrayList<>();
        private CharSequence title;
        private boolean center;
        private OnSheetItemClickListener listener;

        public BottomListSheetBuilder(Context context) {
            this.context = context;
        }

        /** Title from a string resource. */
        public BottomListSheetBuilder r(int titleRes) {
            this.title = context.getText(titleRes);
            return this;
        }

        /** Adds an item; its text is also its tag. */
        public BottomListSheetBuilder h(String item) {
            items.add(item);
            return this;
        }

        /** Whether item texts are centred. */
        public BottomListSheetBuilder p(boolean center) {
            this.center = center;
            return this;
        }

        public BottomListSheetBuilder q(OnSheetItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the sheet. */
        public BottomSheet j() {
            final BottomSheet sheet = new BottomSheet(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            int pad = dp(16);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextColor(Color.GRAY);
                titleView.setPadding(pad, pad, pad, pad);
                root.addView(titleView);
            }
            for (int i = 0; i < items.size(); i++) {
                final int position = i;
                final String item = items.get(i);
                TextView itemView = new TextView(context);
                itemView.setText(item);
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                itemView.setTextColor(Color.parseColor("#333333"));
                itemView.setGravity(center ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
                itemView.setPadding(pad, pad, pad, pad);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.a(sheet, v, position, item);
                        } else {
                            sheet.dismiss();
                        }
                    }
                });
                root.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            sheet.setContentView(root);
            return sheet;
        }

        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }
    }
}
