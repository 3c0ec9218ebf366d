/*
 * Carries the fragment, the clicked view and the join point as state, and when the around advice
 * proceeds, calls DeviceWifiFragment.onSwitchClicked with them.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnSwitchClickedClosure extends AroundClosure{
    public OnSwitchClickedClosure(Object[] args) {
        super(args);
    }
    public Object run(Object[] args) {
        // Arguments passed to run are ignored; only the values captured at construction are used,
        // and null is returned.
        Object[] state = this.state;
        DeviceWifiFragment _this=(DeviceWifiFragment)state[0];
        DeviceWifiFragment.onSwitchClicked(_this,(View)state[1],(JoinPoint) state[2]);
        return null;

    }}
