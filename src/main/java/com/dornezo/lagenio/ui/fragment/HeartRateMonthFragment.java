package com.dornezo.lagenio.ui.fragment;

/**
 * Daily heart-rate averages of the last 30 days.
 */
public class HeartRateMonthFragment extends HeartRateDayFragment {

    @Override
    protected int getDays() {
        return 30;
    }
}
