// Stand-in for CosmoCalendar: receives the days picked in a CalendarDialog.
package com.applikeysolutions.cosmocalendar.dialog;

import com.applikeysolutions.cosmocalendar.model.Day;

import java.util.List;

public interface OnDaysSelectionListener {
    void a(List<Day> selectedDays);
}
