/*
 * Holds the fragment, the clicked view and the join point captured in onClick, so the single-click
 * aspect can run the click later through run, which ignores its arguments and forwards the stored
 * state to handleSwitchClick.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FallReminderFragmentClickClosure extends AroundClosure {
    public FallReminderFragmentClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FallReminderFragment.handleSwitchClick((FallReminderFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
