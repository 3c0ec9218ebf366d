// Stand-in for CosmoCalendar: one calendar day; a() gives it as a Calendar.
package com.applikeysolutions.cosmocalendar.model;

import java.util.Calendar;

public class Day {
    private final Calendar calendar;

    public Day(Calendar calendar) {
        this.calendar = (Calendar) calendar.clone();
    }

    public Calendar a() {
        return calendar;
    }
}
