/*
 * Around-advice closure for CountryCodeSelectFragment.onClick: run unpacks the fragment, the
 * clicked view and the join point from state, in that order, and calls handleClick.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CountryCodeSelectFragment$AjcClosure1 extends AroundClosure {
    public CountryCodeSelectFragment$AjcClosure1(Object[] args){
        super(args);
    }

    @Override
    public Object run(Object[] args){
        Object[] state = this.state;
        CountryCodeSelectFragment.handleClick((CountryCodeSelectFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
