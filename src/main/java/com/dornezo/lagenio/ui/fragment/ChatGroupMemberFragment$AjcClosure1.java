/*
 * Closure the SingleClick advice proceeds through: run ignores its argument and unpacks the
 * fragment, view and join point stored by onClick, in that order, to call onClearButtonClicked.
 */
package com.dornezo.lagenio.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatGroupMemberFragment$AjcClosure1 extends AroundClosure {
  public ChatGroupMemberFragment$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ChatGroupMemberFragment.onClearButtonClicked((ChatGroupMemberFragment) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
