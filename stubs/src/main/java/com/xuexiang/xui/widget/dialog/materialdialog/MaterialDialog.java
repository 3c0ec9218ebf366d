// Stand-in for XUI's MaterialDialog: an android Dialog built in code with title, content, optional input or progress, and positive/negative/neutral buttons.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    public enum DialogAction {POSITIVE, NEGATIVE, NEUTRAL}

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    private final Builder builder;
    private EditText inputView;
    private Button positiveButton;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }
        setContentView(buildView());
    }

    private View buildView() {
        Context context = builder.context;
        int pad = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, dp(8));
        root.setMinimumWidth(dp(280));

        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setTextColor(Color.parseColor("#222222"));
            title.setPadding(0, 0, 0, dp(12));
            root.addView(title);
        }
        if (builder.progress) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ProgressBar bar = builder.horizontalProgress
                    ? new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
                    : new ProgressBar(context);
            bar.setIndeterminate(builder.indeterminate);
            if (!builder.indeterminate) {
                bar.setMax(builder.progressMax);
            }
            row.addView(bar);
            if (!TextUtils.isEmpty(builder.content)) {
                TextView content = new TextView(context);
                content.setText(builder.content);
                content.setPadding(dp(16), 0, 0, 0);
                row.addView(content);
            }
            root.addView(row);
        } else if (!TextUtils.isEmpty(builder.content)) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            content.setTextColor(Color.parseColor("#555555"));
            root.addView(content);
        }
        if (builder.inputCallback != null) {
            inputView = new EditText(context);
            inputView.setHint(builder.inputHint);
            if (builder.inputType != 0) {
                inputView.setInputType(builder.inputType);
            }
            if (builder.inputMax > 0) {
                inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(builder.inputMax)});
            }
            if (builder.inputPrefill != null) {
                inputView.setText(builder.inputPrefill);
                inputView.setSelection(inputView.getText().length());
            }
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updatePositiveEnabled();
                }
            });
            root.addView(inputView);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, dp(12), 0, 0);
        addButton(buttons, builder.neutralText, DialogAction.NEUTRAL);
        addButton(buttons, builder.negativeText, DialogAction.NEGATIVE);
        positiveButton = addButton(buttons, builder.positiveText, DialogAction.POSITIVE);
        root.addView(buttons);
        updatePositiveEnabled();
        return root;
    }

    private Button addButton(LinearLayout parent, CharSequence text, final DialogAction which) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Button button = new Button(builder.context, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(which);
            }
        });
        parent.addView(button);
        return button;
    }

    private void onButton(DialogAction which) {
        SingleButtonCallback callback = which == DialogAction.POSITIVE ? builder.onPositive
                : which == DialogAction.NEGATIVE ? builder.onNegative : builder.onNeutral;
        if (which == DialogAction.POSITIVE && inputView != null) {
            builder.inputCallback.onInput(this, inputView.getText());
        }
        if (callback != null) {
            callback.onClick(this, which);
        }
        dismiss();
    }

    private void updatePositiveEnabled() {
        if (positiveButton != null && inputView != null) {
            int length = inputView.getText().length();
            positiveButton.setEnabled(length >= builder.inputMin && (builder.inputMax <= 0 || length <= builder.inputMax));
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, builder.context.getResources().getDisplayMetrics());
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private CharSequence neutralText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private SingleButtonCallback onNeutral;
        private boolean cancelable = true;
        private DialogInterface.OnDismissListener dismissListener;
        private boolean progress;
        private boolean indeterminate;
        private int progressMax;
        private boolean horizontalProgress;
        private InputCallback inputCallback;
        private CharSequence inputHint;
        private CharSequence inputPrefill;
        private int inputType;
        private int inputMin;
        private int inputMax;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        /** Title from a string resource. */
        public Builder F(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        /** Content from a string resource. */
        public Builder f(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        /** Negative button text from a string resource. */
        public Builder r(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder neutralText(CharSequence text) {
            this.neutralText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            this.onNeutral = callback;
            return this;
        }

        /** Shows a progress bar: indeterminate, or determinate up to max. */
        public Builder C(boolean indeterminate, int max) {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        /** Whether the progress bar is horizontal (false: a spinner). */
        public Builder D(boolean horizontal) {
            this.horizontalProgress = horizontal;
            return this;
        }

        /** Whether back / outside touches cancel the dialog. */
        public Builder d(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Listener run whenever the dialog is dismissed. */
        public Builder j(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /** Adds a text input; the callback gets the text when the positive button is pressed. */
        public Builder input(CharSequence hint, CharSequence prefill, InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputCallback = callback;
            return this;
        }

        public Builder inputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        /** The positive button is enabled only while the input length is within [min, max]. */
        public Builder inputRange(int min, int max) {
            this.inputMin = min;
            this.inputMax = max;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        /** Builds and shows the dialog. */
        public MaterialDialog E() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
