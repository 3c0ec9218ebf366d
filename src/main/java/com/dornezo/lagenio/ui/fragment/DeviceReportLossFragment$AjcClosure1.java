/*
 * Holds the fragment, the clicked view and the join point as closure state, so that when the click
 * aspect proceeds, run unpacks them in that order and calls handleSwitchClick.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceReportLossFragment$AjcClosure1 extends AroundClosure {
    public DeviceReportLossFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        DeviceReportLossFragment.handleSwitchClick((DeviceReportLossFragment) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
