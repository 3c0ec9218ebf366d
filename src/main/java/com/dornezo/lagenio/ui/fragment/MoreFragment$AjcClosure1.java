/*
 * Wraps the state array that MoreFragment.onClick builds, and run casts its three entries back to
 * the fragment, the view and the join point, calls MoreFragment.handleViewClick with them and
 * returns null.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MoreFragment$AjcClosure1 extends AroundClosure {
    public MoreFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MoreFragment.handleViewClick((MoreFragment) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
