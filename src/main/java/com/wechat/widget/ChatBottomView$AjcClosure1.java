/*
 * Lets the SingleClick aspect proceed into ChatBottomView.handleClick: run reads the view, the
 * clicked view and the join point back out of the saved state array and returns null.
 */
package com.wechat.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/* synthetic */
public class ChatBottomView$AjcClosure1 extends AroundClosure {
  public ChatBottomView$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ChatBottomView.handleClick((ChatBottomView)state[0],(android.view.View)state[1],(JoinPoint)state[2]);
    return null;
  }
}
