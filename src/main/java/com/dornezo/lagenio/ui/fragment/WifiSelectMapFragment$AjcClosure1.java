/*
 * AspectJ around-closure for the map fragment's click handler. run unpacks the fragment, the view
 * and the join point from the state array, in the order onClick packs them, and calls
 * handleControlClick.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WifiSelectMapFragment$AjcClosure1 extends AroundClosure {
    public WifiSelectMapFragment$AjcClosure1(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        WifiSelectMapFragment.handleControlClick((WifiSelectMapFragment) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
