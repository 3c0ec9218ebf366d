/*
 * Holds the arguments of one click in the order fragment, view, join point. When the single-click
 * aspect proceeds, run unpacks that same array (the state AroundClosure keeps from the
 * constructor) and calls InputImeiFragment.handleClick.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InputImeiFragment$AjcClosure1 extends AroundClosure {

    public InputImeiFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureArgs = this.state;
        InputImeiFragment.handleClick((InputImeiFragment) closureArgs[0], (View) closureArgs[1], (JoinPoint) closureArgs[2]);
        return null;
    }
}
