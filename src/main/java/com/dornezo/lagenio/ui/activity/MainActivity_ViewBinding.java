/*
 * Connects MainActivity's view pager and bottom navigation fields to views in the given root view,
 * and clears them again later. The constructor looks up each view by id and type and fails when
 * one is absent. unbind sets both fields to null and drops the activity reference, so a second
 * unbind throws IllegalStateException.
 */
package com.dornezo.lagenio.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.dornezo.lagenio.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity activity;

    @UiThread
    public MainActivity_ViewBinding(MainActivity activity, View Unbinder) {
        this.activity = activity;
        activity.mViewPager = Utils.findRequiredViewAsType(Unbinder, R.id.viewPager, "field 'mViewPager'",
                ViewPager.class);
        activity.mBottomNavigation = Utils.findRequiredViewAsType(Unbinder, R.id.bottomNavigation, "field " +
                "'mBottomNavigation'", BottomNavigationViewEx.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.mViewPager = null;
        activity.mBottomNavigation = null;
    }
}
