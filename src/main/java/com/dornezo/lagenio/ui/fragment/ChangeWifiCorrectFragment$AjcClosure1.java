/*
 * A closure whose state array holds the fragment, the clicked view and the join point, in that
 * order; run passes them to handleSwitchClick and returns null because the handler returns
 * nothing.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChangeWifiCorrectFragment$AjcClosure1 extends AroundClosure {
    public ChangeWifiCorrectFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ChangeWifiCorrectFragment.handleSwitchClick((ChangeWifiCorrectFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
