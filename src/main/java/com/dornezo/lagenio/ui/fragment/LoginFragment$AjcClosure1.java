/*
 * An AspectJ around-closure that keeps the fragment, clicked view and join point in its state
 * array and, when run, passes them to LoginFragment.handleViewClick and returns null.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginFragment$AjcClosure1 extends AroundClosure {
  public LoginFragment$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    LoginFragment.handleViewClick((LoginFragment)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
