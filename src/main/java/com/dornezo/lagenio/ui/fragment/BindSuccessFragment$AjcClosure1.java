/*
 * Closure passed to the SingleClick aspect by BindSuccessFragment.onClick; its state holds the
 * fragment, clicked view and join point, and run calls handleConfirmClick with them.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindSuccessFragment$AjcClosure1 extends AroundClosure {
    public BindSuccessFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BindSuccessFragment.handleConfirmClick((BindSuccessFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
