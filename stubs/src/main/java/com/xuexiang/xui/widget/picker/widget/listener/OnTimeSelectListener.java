// Stand-in for XUI's OnTimeSelectListener: told the picked date when the time picker is confirmed.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void a(Date date, View view);
}
