/*
 * Holds the fragment, the clicked view and the join point in its state array and, when the around
 * advice proceeds, runs WifiCorrectFragment.handleZoomClick with them, returning null because the
 * click returns nothing.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WifiCorrectFragment$AjcClosure1 extends AroundClosure {
    public WifiCorrectFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        WifiCorrectFragment.handleZoomClick((WifiCorrectFragment) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
