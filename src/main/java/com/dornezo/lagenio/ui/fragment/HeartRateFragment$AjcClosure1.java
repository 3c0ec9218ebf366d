/*
 * Around-closure that keeps the fragment, the clicked view and the join point in its state array;
 * run unpacks them and calls HeartRateFragment.handleClick, returning null because that method is
 * void.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HeartRateFragment$AjcClosure1 extends AroundClosure {
    public HeartRateFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] args0 = this.state;
        HeartRateFragment.handleClick((HeartRateFragment) args0[0], (View) args0[1], (JoinPoint) args0[2]);
        return null;
    }
}
