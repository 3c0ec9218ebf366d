/*
 * Around closure for AppSettingsFragment.onClick: run ignores its argument, unpacks its stored
 * state (fragment, clicked view, join point) to call showLogoutDialog, and returns null because
 * the method is void.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppSettingsFragment$AjcClosure1 extends AroundClosure {
    public AppSettingsFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AppSettingsFragment.showLogoutDialog((AppSettingsFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
