package com.dornezo.lagenio.ui.fragment;

/**
 * Daily heart-rate averages of the last 7 days.
 */
public class HeartRateWeekFragment extends HeartRateDayFragment {

    @Override
    protected int getDays() {
        return 7;
    }
}
