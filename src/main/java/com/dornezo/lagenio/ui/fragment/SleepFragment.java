/*
 * Shows sleep data in a three-tab pager for day, week and month, under a coloured title bar whose
 * note action opens a calendar dialog. The dialog is built on the first tap and reused after that.
 * Tabs and pages are linked only by the order in which they are added, so both lists must stay in
 * the same order.
 */
package com.dornezo.lagenio.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.applikeysolutions.cosmocalendar.dialog.CalendarDialog;
import com.applikeysolutions.cosmocalendar.dialog.OnDaysSelectionListener;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.tabbar.TabSegment;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.adapter.MainFragmentAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * sleep data ui
 */
@Page(name = "Sleep")
@SuppressLint("NonConstantResourceId")
public class SleepFragment extends BaseFragment {
    @BindView(R.id.tabSegment)
    TabSegment mTabSegment;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Left null until the note action is first tapped, then kept so later taps reuse the same
     * dialog.
     */
    private CalendarDialog calendarDialog;
    MainFragmentAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.u(ContextCompat.getColor(activity, R.color.white));
        titleBar.o(R.drawable.ic_back_white);
        titleBar.setBackgroundResource(R.color.health_sleep);
        titleBar.r(R.string.sleep_title);
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_note) {
            @Override
            public void performAction(View view) {
                if(calendarDialog==null){
                    calendarDialog = new CalendarDialog(activity, new OnDaysSelectionListener() {
                        @Override
                        public void a(List<Day> list) {
                        }
                    });

                    // This listener runs on every showing, so its settings are applied again each
                    // time, not just the first.
                    calendarDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            calendarDialog.d(0);
                            calendarDialog.c(ContextCompat.getColor(activity, R.color.red));
                        }
                    });
                }

                // Skips show() while the dialog is already open, so repeated taps do not stack it.
                if(!calendarDialog.isShowing()){
                    calendarDialog.show();
                }
            }
        });
        return titleBar;
    }

    @Override
    protected void initViews() {
        mTabSegment.I(new TabSegment.Tab(getString(R.string.picker_day)));
        mTabSegment.I(new TabSegment.Tab(getString(R.string.week_unit)));
        mTabSegment.I(new TabSegment.Tab(getString(R.string.picker_month)));
        // Pages are added in the same order as the tabs above: index 0 pairs with the day tab, 1
        // with week and 2 with month.
        fragments.add(new HeartRateDayFragment());
        fragments.add(new HeartRateWeekFragment());
        fragments.add(new HeartRateMonthFragment());

        pagerAdapter = new MainFragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Opens on the first page with no scroll animation.
        mViewPager.setCurrentItem(0, false);

        // Links the tab bar to the pager so that selecting a tab and swiping pages stay in step.
        mTabSegment.setupWithViewPager(mViewPager, false);
        mTabSegment.setIndicatorWidthAdjustContent(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sleep;
    }
}
