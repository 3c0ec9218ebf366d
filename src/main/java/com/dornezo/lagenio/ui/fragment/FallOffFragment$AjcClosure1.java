/*
 * Holds the fragment, the clicked view and the join point in its state array, in that order. When
 * run, it passes them to FallOffFragment.handleSwitchClick and returns null.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FallOffFragment$AjcClosure1 extends AroundClosure {
    public FallOffFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FallOffFragment.handleSwitchClick((FallOffFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
