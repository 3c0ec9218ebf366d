// Stand-in for XUI's TimePickerBuilder: collects columns, labels, texts and start date for a TimePickerView.
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;

import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, false, false, false};
    private String[] labels;
    private String title;
    private String cancelText;
    private String submitText;
    private Calendar date;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Which columns show: year, month, day, hour, minute, second. */
    public TimePickerBuilder g(boolean year, boolean month, boolean day, boolean hour, boolean minute, boolean second) {
        this.type = new boolean[]{year, month, day, hour, minute, second};
        return this;
    }

    /** Labels after the year..second columns. */
    public TimePickerBuilder d(String year, String month, String day, String hour, String minute, String second) {
        this.labels = new String[]{year, month, day, hour, minute, second};
        return this;
    }

    /** Title. */
    public TimePickerBuilder f(String title) {
        this.title = title;
        return this;
    }

    /** Cancel button text. */
    public TimePickerBuilder b(String text) {
        this.cancelText = text;
        return this;
    }

    /** Confirm button text. */
    public TimePickerBuilder e(String text) {
        this.submitText = text;
        return this;
    }

    /** Date shown when the picker opens. */
    public TimePickerBuilder c(Calendar date) {
        this.date = date;
        return this;
    }

    /** Builds the picker. */
    public TimePickerView a() {
        return new TimePickerView(context, listener, type, labels, title, cancelText, submitText, date);
    }
}
