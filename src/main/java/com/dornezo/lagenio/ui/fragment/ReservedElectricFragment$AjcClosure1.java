/*
 * Keeps the fragment, clicked view and join point in its state array; run ignores its argument and
 * passes those three to ReservedElectricFragment.handleSwitchClick, returning null.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReservedElectricFragment$AjcClosure1 extends AroundClosure {
   public ReservedElectricFragment$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ReservedElectricFragment.handleSwitchClick((ReservedElectricFragment)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
