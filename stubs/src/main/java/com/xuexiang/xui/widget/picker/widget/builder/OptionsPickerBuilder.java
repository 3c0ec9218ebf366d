// Stand-in for XUI's OptionsPickerBuilder: collects title, button texts, label and default index for an OptionsPickerView.
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;

import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title;
    private String cancelText;
    private String submitText;
    private String label;
    private int selected;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Title. */
    public OptionsPickerBuilder g(String title) {
        this.title = title;
        return this;
    }

    /** Confirm button text. */
    public OptionsPickerBuilder f(String text) {
        this.submitText = text;
        return this;
    }

    /** Cancel button text. */
    public OptionsPickerBuilder b(String text) {
        this.cancelText = text;
        return this;
    }

    /** Index selected when the picker opens. */
    public OptionsPickerBuilder d(int index) {
        this.selected = index;
        return this;
    }

    /** Labels shown after the option columns (only the first column exists here). */
    public OptionsPickerBuilder c(String label1, String label2, String label3) {
        this.label = label1;
        return this;
    }

    /** Builds the picker. */
    public OptionsPickerView a() {
        return new OptionsPickerView(context, listener, title, cancelText, submitText, label, selected);
    }
}
