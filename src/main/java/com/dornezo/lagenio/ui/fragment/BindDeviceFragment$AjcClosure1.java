/*
 * Holds the fragment, the clicked view and the join point that onClick packs into its state, and
 * calls onClickBody with them when the SingleClick advice proceeds.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindDeviceFragment$AjcClosure1 extends AroundClosure {
  public BindDeviceFragment$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // Reads the stored state; the args passed to run are not used.
    Object[] state = this.state;
    BindDeviceFragment.onClickBody((BindDeviceFragment) state[0],
      (View) state[1],
      (JoinPoint) state[2]
    );
    return null;
  }
}
