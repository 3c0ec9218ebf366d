/*
 * Callback for a click on a timetable time item, giving the clicked view and its bean.
 */
package com.dornezo.lagenio.ui.listener;

import android.view.View;

import com.dornezo.lagenio.bean.BaseItemBean;

public interface TimeTableTimeListener {
    public void onTimeItemClick(View view, BaseItemBean itemBean);
}
