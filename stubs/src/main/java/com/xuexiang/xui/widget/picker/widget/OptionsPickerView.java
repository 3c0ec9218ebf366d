// Stand-in for XUI's OptionsPickerView: a one-column option picker dialog that reports the chosen index.
package com.xuexiang.xui.widget.picker.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final String label;
    private int selected;
    private NumberPicker picker;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, String cancelText,
                             String submitText, String label, int selected) {
        super(context);
        this.listener = listener;
        this.label = label;
        this.selected = selected;
        build(title, cancelText, submitText);
    }

    @Override
    protected void addPickers(LinearLayout row) {
        picker = addPicker(row, label);
        picker.setWrapSelectorWheel(false);
    }

    /** Sets the options from an array. */
    public void F(Object[] items) {
        String[] texts = new String[items == null ? 0 : items.length];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items[i]);
        }
        setTexts(texts);
    }

    /** Sets the options from a list. */
    public void D(List<?> items) {
        F(items == null ? null : items.toArray());
    }

    private void setTexts(String[] texts) {
        picker.setDisplayedValues(null);
        if (texts.length == 0) {
            picker.setMinValue(0);
            picker.setMaxValue(0);
            picker.setEnabled(false);
            return;
        }
        picker.setEnabled(true);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
    }

    @Override
    protected void onSubmit(View clickView) {
        if (listener != null && picker.isEnabled()) {
            selected = picker.getValue();
            listener.onOptionsSelect(clickView, selected, 0, 0);
        }
    }
}
