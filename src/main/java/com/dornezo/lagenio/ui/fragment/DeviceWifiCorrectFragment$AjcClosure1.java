/*
 * Run when the SingleClick aspect lets a switch click proceed: unpacks the fragment, the clicked
 * view and the join point from the closure state and calls handleSwitchClick.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceWifiCorrectFragment$AjcClosure1 extends AroundClosure {
   public DeviceWifiCorrectFragment$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      DeviceWifiCorrectFragment.handleSwitchClick((DeviceWifiCorrectFragment)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
